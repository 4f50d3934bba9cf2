/*
 * Lists the results of cross services on the completion screen. A state of 0 shows an error
 * message and error marker, and any other state shows a done mark with the service amount. The
 * icon is chosen from substrings of the icon URL, with coloured variants for success and "_off"
 * variants for failure. Assigning items redraws the whole list.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_cross_service_on_completed_screen.view.*
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CrossServiceState

class CrossServiceAdapterOnCompletedScreen() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter stores the caller's list itself, not a copy. So clear() also empties the list
     * that was passed in.
     */
    var items = ArrayList<CrossServiceState>()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_cross_service_on_completed_screen, parent, false)
        return CrossServiceHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val v = holder.itemView

        with(v.crossServicesText) {
            // Only 0 means failure, and every other value is treated as success.
            if (item.state == 0) {
                text = v.resources.getString(R.string.cross_service_on_completed_screen_text_placeholder_error, item.name)
                v.crossServicesError.visibility = View.VISIBLE
                v.crossServicesImageDone.visibility = View.GONE
            } else {
                v.crossServicesError.visibility = View.GONE
                // A missing amount is formatted as 0.0.
                text = v.resources.getString(R.string.cross_service_on_completed_screen_text_placeholder, item.name, item.serviceAmount ?: 0.0)
                v.crossServicesImageDone.visibility = View.VISIBLE
            }
        }

        setCrossServicesImage(v, item)
    }

    private fun setCrossServicesImage(view: View, item: CrossServiceState) {
        val imageUrl = item.icon.orEmpty()

        // An empty URL gives the "_off" umbrella whatever the state, and so does an unmatched URL
        // in either branch.
        val img = if (imageUrl.isEmpty())
            R.drawable.ic_umbrella_off
        else
            if (item.state == 0) {
                when {
                    imageUrl.contains(CrossServiceAdapter.CARD) -> R.drawable.ic_umbrella_off
                    imageUrl.contains(CrossServiceAdapter.LIFE) -> R.drawable.ic_health_off
                    imageUrl.contains(CrossServiceAdapter.REALTY) -> R.drawable.ic_safety_keyhole_off
                    else -> R.drawable.ic_umbrella_off // error image
                }
            } else
                when {
                    imageUrl.contains(CrossServiceAdapter.CARD) -> R.drawable.ic_umbrella
                    imageUrl.contains(CrossServiceAdapter.LIFE) -> R.drawable.ic_health
                    imageUrl.contains(CrossServiceAdapter.REALTY) -> R.drawable.ic_safety_keyhole
                    else -> R.drawable.ic_umbrella_off // error image
                }

        view.crossServicesImage.setImageResource(img)
    }

    class CrossServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
