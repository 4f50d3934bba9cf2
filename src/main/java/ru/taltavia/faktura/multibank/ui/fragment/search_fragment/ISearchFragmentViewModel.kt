/*
 * Declares the view model contract for a payment-search screen: query input and clearing, the
 * filtered PaymentItem list, an unread flag, and LiveData for progress, network state, errors,
 * result visibility and the search result.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult
import ru.taltavia.faktura.network.exception.CustomRequestException

interface ISearchFragmentViewModel {

    fun searchChange(searchData: String)

    fun selectItemsData(): LiveData<List<PaymentItem>>

    fun searchData(): LiveData<String>

    fun clickClearSearchButton()

    /**
     * Read-only property; updateHaveUnread is the declared way to change it.
     */
    val haveUnread: LiveData<Boolean>

    fun updateHaveUnread(haveUnread: Boolean)

    fun progressData(): LiveData<Boolean>

    fun networkData(): LiveData<Boolean>

    fun customErrorData(): LiveData<CustomRequestException>

    fun searchResultVisibility(): LiveData<Boolean>

    fun response(): LiveData<Unit>

    /**
     * The result type is nullable, so observers must handle null.
     */
    fun searchPaymentsResultData(): LiveData<SearchPaymentsResult?>
}
