/*
 * Plain fields with no LiveData, so readers see values only when they read them. Both start as
 * null, and null products mean not yet loaded.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.CardProduct

/**
 * Shared by the product showcase screens of one activity: the card products, loaded once, and the
 * card the user chose to issue.
 */
class ProductShowcaseViewModel : ViewModel() {
    var cardsProductList: ArrayList<CardProduct>? = null
    var chosenCard: CardProduct? = null
}
