/*
 * Shows a short horizontal row of bank logos in a RecyclerView and reports a tap on any row
 * through Callback.selectItem. Assigning items trims the list to six entries and reverses it.
 * getItemViewType then picks one of three layouts from the list size and position,
 * onCreateViewHolder inflates the matching view and onBindViewHolder fills it. One ImageWorker
 * field is passed into and returned from every logo load. OverlapDecoration pulls rows left by a
 * dimension so the logos overlap.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class HorizontalBankLogoAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ICON, ICON_WITH_NAME and ICON_MORE_ITEM are the view type codes returned by getItemViewType.
     * A list longer than MAX_COUNT_ITEMS turns its first position into the more entry.
     */
    companion object {
        const val MAX_COUNT_ITEMS = 5
        const val ICON = 0
        const val ICON_WITH_NAME = 1
        const val ICON_MORE_ITEM = 2
    }

    /**
     * Stays null until the first logo bind and is then replaced by whatever each load returns.
     */
    private var imageWorker: ImageWorker? = null

    // Keeps at most MAX_COUNT_ITEMS + 1 items and stores them in reverse order
    var items: ArrayList<SelectItem> = ArrayList()
        set(value) {
            // Six or more inputs are copied by index 0 to 5, so with eight inputs the last two are
            // dropped. Five or fewer are kept as given.
            field = if (value.size >= MAX_COUNT_ITEMS + 1) {
                val list = ArrayList<SelectItem>()
                for (v in 0..MAX_COUNT_ITEMS) {
                    list.add(value[v])
                }
                list
            } else value
            field.reverse()
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ICON_WITH_NAME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_me2me_bank_logo_with_name,
                        parent, false
                    )
                SearchHolder(view)
            }
            ICON_MORE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bank, parent, false)
                BankHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bank, parent, false)
                BankHolder(view)
            }
        }

    /**
     * Size is checked first, so a single item always gets the named layout. Otherwise only
     * position 0 of a list longer than five gets the more icon. With eight inputs trimmed to six
     * and reversed, position 0 holds original index 5, and positions 1 to 5 show original indices
     * 4 to 0 as plain icons.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            items.size == 1 -> ICON_WITH_NAME
            position == 0 && items.size > MAX_COUNT_ITEMS -> ICON_MORE_ITEM
            else -> ICON
        }

    override fun getItemCount(): Int = items.size

    /**
     * The item is captured when the row is bound, so its click listener reports the item at that
     * position then. The view type is recomputed here rather than taken from the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            ICON -> {
                val itemView = holder.itemView
                itemView.setOnClickListener { callback.selectItem(item) }
                if (item is BankSelectItem) {
                    // The worker from the previous load is handed in and the returned one is kept,
                    // so all rows share this one field.
                    imageWorker = ImageWorker.loadBankLogo(
                        imageWorker, itemView.findViewById(R.id.bankLogo),
                        item.icon, R.drawable.ic_another_bank
                    )
                } else {
                    itemView.findViewById<ImageView>(R.id.bankLogo)
                        .setImageResource(R.drawable.ic_another_bank)
                }
            }
            ICON_WITH_NAME -> {
                // onCreateViewHolder builds a SearchHolder for this type, so this check only
                // guards the cast; if it fails, nothing is bound.
                if (holder !is SearchHolder) return
                holder.itemView.setOnClickListener { callback.selectItem(item) }
                holder.name.text = item.name
                if (item is BankSelectItem) {
                    imageWorker = ImageWorker.loadBankLogo(
                        imageWorker, holder.image,
                        item.icon, R.drawable.ic_another_bank
                    )
                } else {
                    holder.image.setImageResource(R.drawable.ic_another_bank)
                }
            }
            // The tap still passes the real item at this position to the callback. The view shows
            // only the more icon on a total_bg card, centred without scaling.
            ICON_MORE_ITEM -> {
                val itemView = holder.itemView
                itemView.setOnClickListener { callback.selectItem(item) }
                itemView.findViewById<CardView>(R.id.bottomCardView)
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.total_bg
                        )
                    )
                itemView.findViewById<ImageView>(R.id.bankLogo)
                    .scaleType = ImageView.ScaleType.CENTER
                itemView.findViewById<ImageView>(R.id.bankLogo)
                    .setImageResource(
                        R.drawable.ic_more_item_accent_color_small
                    )
            }
        }
    }

    class BankHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById<ImageView>(R.id.logo_me2me_bank_logo_with_name)
        val name: TextView = itemView.findViewById<TextView>(R.id.bankName_me2me_bank_logo_with_name)
    }

    interface Callback {
        fun selectItem(selectItem: SelectItem)
    }

    class OverlapDecoration(context: Context, @DimenRes dimension: Int) : RecyclerView.ItemDecoration() {

        /**
         * getDimension yields pixels as a float, and toInt drops the fraction.
         */
        private val overlap: Int = context.resources.getDimension(dimension).toInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view without an adapter position gives -1, which matches count - 1 only when the
            // count is 0, for example when no adapter is set.
            val position: Int = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: 0
            // Every item except the last one overlaps its left neighbour
            if (position != count - 1) {
                outRect.left = -overlap
            }
        }
    }
}
