/*
 * Holds state shared by the product detail screens: the previous and last pay products, an
 * observable list of chosen pay products, and a counter whose text is used as a suffix for
 * transition names.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.PayProduct

class ProductDetaliViewModel : ViewModel() {

    var previousPayProduct: PayProduct? = null
    var lastPayProduct: PayProduct? = null
    val choosenPayProduct: MutableLiveData<ArrayList<PayProduct>?> =
        MutableLiveData<ArrayList<PayProduct>?>()
    private var transitionCount = 0
    /**
     * Text of the counter, so after two calls to incrementTransitionCount it is "2".
     */
    val transitionNamePostfix: String
        get() = transitionCount.toString()

    fun incrementTransitionCount() {
        transitionCount++
    }

    init {
        // Setting the value, even to null, marks it as set, so observers get an initial null at
        // once.
        choosenPayProduct.value = null
    }
}
