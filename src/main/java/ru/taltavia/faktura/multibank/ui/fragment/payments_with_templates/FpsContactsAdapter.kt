/*
 * Shows fast-payment contacts in a RecyclerView, always led by two fixed entries (enter a number,
 * transfer to yourself in another bank) built from app resources. setItems rebuilds the list from
 * those entries plus the given contacts and redraws everything. Row 0 gets its own layout. A tap
 * on any row sends that row's number and name to FpsListener, so the fixed entries send the
 * FpsPaymentsViewModel action codes instead of phone numbers.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.FpsItem
import ru.taltavia.faktura.multibank.util.FakturaApp

class FpsContactsAdapter(private val fpsListener: FpsListener) : RecyclerView.Adapter<FpsContactsAdapter.ViewHolder>() {

    /**
     * Used both as the view type and as the adapter position it applies to, so only position 0
     * gets the first layout.
     */
    private var FIRST_TYPE: Int = 0
    private val OTHER_TYPE: Int = 1

    private val fpsList = ArrayList<FpsItem>()

    interface FpsListener{
        fun clickFpsItem(number: String, name: String)
    }

    /**
     * Positions 0 and 1 always hold the constant entries, so contacts start at position 2; an
     * empty list still leaves two rows.
     */
    fun setItems(items: ArrayList<FpsItem>) {
        fpsList.clear()
        fpsList.addAll(getConstantItem())
        fpsList.addAll(items)
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == FIRST_TYPE)
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fps_first, parent, false))
        else
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fps, parent, false))

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == FIRST_TYPE)
            FIRST_TYPE
        else
            OTHER_TYPE
    }

    override fun getItemCount(): Int {
        return fpsList.size
    }

    /**
     * Rows are recycled, so both branches reset every view they touch; otherwise a contact row
     * could keep a fixed entry's tint or logo.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = fpsList[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.name).text = item.name
            // A non-zero img marks a fixed entry: its circle is tinted with item.color and its
            // icon is drawn on top. Contacts use img 0 and show their own bitmap.
            if (item.img != 0){
                findViewById<ImageView>(R.id.image).setImageResource(R.drawable.green_circle)
                findViewById<ImageView>(R.id.image).setColorFilter(resources.getColor(item.color), PorterDuff.Mode.SRC_IN)
                findViewById<ImageView>(R.id.logo).setImageDrawable(resources.getDrawable(item.img))
            }
            else {
                // Clears any tint left over from a fixed entry that used this view before.
                findViewById<ImageView>(R.id.image).setColorFilter(null)
                findViewById<ImageView>(R.id.image).setImageBitmap(item.bitmap)
            }
            findViewById<ImageView>(R.id.logo).setVisibility(item.img != 0)
            // item is captured at bind time, so the tap reports whatever this row held when it was
            // last bound.
            setOnClickListener({fpsListener.clickFpsItem(item.number, item.name)})

        }


    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Uses the application context's resources, so the labels follow the app-wide locale and not
     * the hosting screen's.
     */
    private fun getConstantItem(): ArrayList<FpsItem> {
        val resources = FakturaApp.getContext().resources
        return arrayListOf(
            FpsItem(
                resources.getString(R.string.by_fps_wrap),
                FpsPaymentsViewModel.FPS_ENTER_NUMBER,
                R.drawable.ic_call,
                R.color.transfer_icon_background_color,
                null
            ),
            FpsItem(
                resources.getString(R.string.myself_in_anoter_bank),
                FpsPaymentsViewModel.FPS_ANOTHER_BANK,
                R.drawable.ic_transfer_myself,
                R.color.transfer_icon_background_color,
                null

            )
        )
    }
}
