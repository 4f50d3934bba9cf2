/*
 * Filters a card product list down to plastic, digital or virtual cards, keeping their order in a
 * new list; a null input gives null.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.CardProduct

class ProductShowcaseInteractor : IProductShowcaseInteractor {

    override fun getCardProductList(cardProductList: ArrayList<CardProduct>?): ArrayList<CardProduct>? =
        cardProductList?.let {
            val result = arrayListOf<CardProduct>()
            it.forEach { product ->
                if (product.isPlasticCard || product.isDigitalCard || product.isVirtual)
                    result.add(product)
            }

            result
    }
}
