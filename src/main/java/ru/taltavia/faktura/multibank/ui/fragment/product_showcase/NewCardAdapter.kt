/*
 * Shows up to six card products, starting in a placeholder mode before any data arrives. While
 * isStub is true, six rows show only a shimmer. Assigning data leaves that mode for good, rebinds
 * every row, and caps the count at six. A tap on a card sends its CardProduct to clickListener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_new_product_card.view.*
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class NewCardAdapter(
    private val clickListener: (cardProduct: CardProduct) -> Unit
) : RecyclerView.Adapter<NewCardAdapter.ViewHolder>() {

    /**
     * Stays true until the first assignment to data, and nothing sets it back.
     */
    private var isStub = true

    var data: ArrayList<CardProduct> = arrayListOf()
        set(value) {
            isStub = false
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_new_product_card, parent, false)
        return ViewHolder(v, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isStub) {
            holder.bindStub()
        } else {
            val cardProduct = data[position]
            holder.bindViewData(cardProduct)
            // Only the last shown row gets the end margin. With ten products the count is six, so
            // position 5 gets it.
            if (position == itemCount - 1) holder.setLastPadding()
        }
        // Runs in both modes, passing isStub to the shimmer and its negation to the name and card
        // views.
        holder.setVisibilityView(isStub)
    }

    override fun getItemCount(): Int {
        // In stub mode this returns 6. With 10 products it returns 6, so rows past the sixth are
        // never bound. With 3 it returns 3, and with an empty list it returns 0.
        return if (isStub || data.size >= MAX_NUMBER_CARD) {
            MAX_NUMBER_CARD
        } else {
            data.size
        }
    }

    inner class ViewHolder(itemView: View, private val clickListener: (cardProduct: CardProduct) -> Unit)
        : RecyclerView.ViewHolder(itemView) {

        private var imageWorker: ImageWorker? = null

        fun bindViewData(cardProduct: CardProduct) = with(itemView) {
            shimmer_card.stopShimmerAnimation()
            // Keeps the worker that loadCardDesign returns and passes it back on this holder's
            // next bind.
            imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.logo, image)

            product_name.text = cardProduct.name
            card_new_product.setOnClickListener { clickListener(cardProduct) }
        }

        fun setLastPadding() {
            val layoutParams = itemView.card_new_product.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.marginEnd = itemView.context.resources.getDimension(R.dimen.padding_medium).toInt()
        }

        fun bindStub() = with(itemView) {
            shimmer_card.startShimmerAnimation()
        }

        fun setVisibilityView(isStub: Boolean) = with(itemView) {
            shimmer_card.setVisibility(isStub)
            product_name.setVisibility(!isStub, false)
            card_new_product.setVisibility(!isStub)
        }
    }

    companion object {
        private const val MAX_NUMBER_CARD = 6
    }
}
