/*
 * Contract for the main page view model. Callers push new data in through update methods such as
 * product info, accounts, stories and the unread flag, and read results back through LiveData
 * getters. Most fetch and update methods return Unit, so their outcome reaches the screen only
 * through the matching LiveData streams. onDestroy is part of the contract, so implementations
 * have a hook for tearing down their work.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes

interface IMainPageViewModel {
    fun updateProductInfo(productsInfo: ProductsInfo)
    fun documentsToSignData(): LiveData<ArrayList<DocToSign>>
    fun getDocumentsForSignList()
    fun getDocumentsResponse()
    fun makeEmptyDocumentsList()
    fun updateNotifications()
    fun needToPayLoan(dateNow: String): LiveData<ArrayList<Product>>
    fun addHiddenPayLoanProducts(hiddenProduct: Product)
    fun eventUpdateFinances(): LiveData<Unit>
    fun needGetMyFinancesPageData(): LiveData<Unit>
    fun updateAccounts(accounts: ArrayList<Account>?)

    fun bonusTotalData(): LiveData<BonusTotal>

    fun getStoriesListData(): LiveData<List<Story>>

    fun getHaveUnread(): LiveData<Boolean>

    /**
     * The only member that builds and returns a plain list instead of LiveData or Unit; entries of
     * the result may be null.
     */
    fun createSubscriptionNotes(subscriptionChargeList: ArrayList<SubscriptionCharges>?): ArrayList<SubscriptionNotes?>

    fun updateHaveUnread(haveUnread: Boolean)

    fun getSwitchedToPush(): LiveData<Boolean>

    fun updateStoriesList(stories: List<Story>)

    fun onDestroy()
}
