/*
 * Shows a fixed list of ChatOptions as tappable rows with an icon and a name, and highlights the
 * row whose idForClick equals selectedItemId. A tap logs an analytics event with the option's name
 * and passes its id to SelectPropListener. The adapter does not change the selection itself; the
 * owner sets selectedItemId, and that redraws every row with the new colours.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import android.content.res.Resources
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class ChoosePropsAdapter(
    val listItems: ArrayList<ChatOptions>,
    val listener: SelectPropListener) : RecyclerView.Adapter<ChoosePropsAdapter.ViewHolder>() {
//===========================================FIELDS=============================================
//==============================================================================================
    var selectedItemId: Int? = null
        set(value) {
            // The whole list is redrawn because both the previously selected row and the newly
            // selected row must change colour.
            field = value
            this.notifyDataSetChanged()
        }
//==============================================================================================
//==============================BINDING VIEW HOLDER=============================================
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ChoosePropsAdapter.ViewHolder {
        val chatItemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.choose_props_item, parent, false)

        return ViewHolder(chatItemView)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listItems[position].data
        holder.bind(item)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up on each bind, and the click listener and colours are set again
         * every time, so a recycled row never keeps the state of the option it showed before.
         */
        fun bind(item: SimpleImgAndTextRecourseModel) = itemView.run {
            val applyImage: ImageView = findViewById(R.id.prop_image)
            applyImage.apply {
                setImageResource(item.logoId)
            }
            (findViewById(R.id.prop_text) as TextView).text = item.name

            val id = item.idForClick

            // Only the id is passed on; the listener decides whether to update selectedItemId.
            findViewById<ConstraintLayout>(R.id.prop_item).setOnClickListener {
                Analytics.logEventWithInfo("service_prop_click", item.name)
                listener.clickProp(id)
            }

            (findViewById(R.id.prop_image) as ImageView).setColorFilter(getColorImage(resources, id), PorterDuff.Mode.SRC_IN)
            (findViewById(R.id.prop_text) as TextView).setTextColor(getColorText(resources, id))
            (findViewById(R.id.prop_item) as ConstraintLayout).setBackgroundColor(getColorBackground(resources, id))
        }

        /**
         * The three colour helpers share one rule. Example: with selectedItemId = 3, the row whose
         * id is 3 gets a white icon and white text on an accent background, and every other row
         * gets an accent icon and dark text on white.
         */
        private fun getColorImage(resources: Resources, id: Int) = let {
            // While selectedItemId is null, no row is highlighted.
            if (selectedItemId != null && selectedItemId == id) {
                resources.getColor(R.color.white)
            } else resources.getColor(R.color.accent_color)
        }

        private fun getColorText(resources: Resources, id: Int) = let {
            if (selectedItemId != null && selectedItemId == id) {
                resources.getColor(R.color.white)
            } else resources.getColor(R.color.text_3D4047)
        }

        private fun getColorBackground(resources: Resources, id: Int) = let {
            if (selectedItemId != null && selectedItemId == id) {
                resources.getColor(R.color.accent_color)
            } else resources.getColor(R.color.white)
        }

    }
}
