/*
 * Shows the drawer menu items in a RecyclerView, hides rows whose item is not shown for the
 * current login state, and highlights the row at currentSelectedPos. The row is highlighted with
 * the accent colour and a selection mark. Assigning items, currentSelectedPos or logged redraws
 * every row. Clicking a visible row reports its item to the Callback and then moves the selection
 * to that row.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.DrawerMenuItem
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.setVisibility

class DrawerMenuAdapter(private val callback: Callback) : RecyclerView.Adapter<DrawerMenuAdapter.DrawerMenuHolder>() {

    /**
     * Only assigning a new list redraws the rows. Changing the list in place does not, which is
     * why clear() notifies on its own.
     */
    var items = arrayListOf<DrawerMenuItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Index into items of the highlighted row. With -1 no position matches, so no row is
     * highlighted.
     */
    var currentSelectedPos = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Passed to each item's isShown check during bind, so changing it re-evaluates which rows are
     * visible.
     */
    var logged = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerMenuHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.drawer_list_item, parent, false)
        return DrawerMenuHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DrawerMenuHolder, position: Int) {
        val item = items[position]

        with(holder.itemView) {

            // An item that is not shown keeps its position in items. Only its row view is hidden.
            if (item.isShown(logged)) {

                setVisibility(this, true)

                // The callback runs before the selection moves, so it still sees the previous
                // currentSelectedPos. The position used is the one captured when the row was
                // bound.
                setOnClickListener {
                    callback.selectItem(item)
                    currentSelectedPos = position
                    notifyDataSetChanged()
                }

                findViewById<ImageView>(R.id.drawer_image).setImageResource(item.logo)
                findViewById<TextView>(R.id.drawer_text).setText(item.name)

                // Each branch sets the text colour, icon tint and mark explicitly, because a
                // recycled view arrives with whatever the previous row left.
                if (position == currentSelectedPos) {

                    setBackgroundResource(R.drawable.drawer_selectable_bg)

                    val color = FakturaApp.getContext().resources.getColor(R.color.accent_color)
                    findViewById<TextView>(R.id.drawer_text).setTextColor(color)

                    // SRC_IN paints the colour only where the icon has pixels, so the icon keeps
                    // its shape.
                    findViewById<ImageView>(R.id.drawer_image).setColorFilter(
                        color,
                        PorterDuff.Mode.SRC_IN
                    )
                    setVisibility(findViewById(R.id.selected_mark), true)

                } else {
                    val color = FakturaApp.getContext().resources.getColor(R.color.drawer_text_color)

                    findViewById<TextView>(R.id.drawer_text).setTextColor(color)
                    findViewById<ImageView>(R.id.drawer_image).setColorFilter(
                        color,
                        PorterDuff.Mode.SRC_IN
                    )
                    setVisibility(findViewById(R.id.selected_mark), false)
                }
            } else {
                setVisibility(this, false)
            }
        }
    }

    class DrawerMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Being a fun interface, it can be passed as a lambda.
     */
    fun interface Callback {
        fun selectItem(selectItem: DrawerMenuItem)
    }
}
