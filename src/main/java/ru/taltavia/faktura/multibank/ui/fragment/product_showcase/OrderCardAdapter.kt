/*
 * Lists every card product on offer, one row per entry with its design image, name and HTML
 * description. Each row sends its CardProduct to clickListener when the row or its description is
 * tapped.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_order_card.view.*
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class OrderCardAdapter(
    private val productList: ArrayList<CardProduct>,
    private val clickListener: (cardProduct: CardProduct) -> Unit
) : RecyclerView.Adapter<OrderCardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_card, parent, false)
        return ViewHolder(v, clickListener)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cardProduct = productList[position]
        holder.bindView(cardProduct)
    }

    inner class ViewHolder(itemView: View,
                           private val clickListener: (cardProduct: CardProduct) -> Unit): RecyclerView.ViewHolder(itemView) {

        private var imageWorker: ImageWorker? = null

        fun bindView(cardProduct: CardProduct) = with(itemView) {
            // Loads the design into both the image and blur views. Each call gets the worker
            // returned by the previous one, and the last worker is kept for the next bind.
            imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.logo, image)
            imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.logo, blur)

            text_product_name.text = cardProduct.name
            // LinkMovementMethod makes links in the HTML description tappable. The description
            // also gets the product click listener, like the whole row.
            text_product_detali.movementMethod = LinkMovementMethod.getInstance()
            text_product_detali.text = UiUtils.getHtmlFromString(cardProduct.description)

            text_product_detali.setOnClickListener { clickListener(cardProduct) }
            itemView.setOnClickListener { clickListener(cardProduct) }
        }
    }
}
