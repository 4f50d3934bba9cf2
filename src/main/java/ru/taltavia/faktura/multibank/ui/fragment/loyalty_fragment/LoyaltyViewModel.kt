/*
 * Backs the loyalty screen. It builds the list of action rows for a card and loads that card's
 * loyalty categories and info pages in the background, publishing both through LiveData. `setData`
 * must run before `getActions` or `getCategoriesAndInfo`, because both read the lateinit `card`.
 * `getCategoriesAndInfo` stores successful results in `loyaltyCategories` and `loyaltyInfo`, and
 * `createActions` reads those fields when they are set. So calling `getActions` after a `Success`
 * lets the rows include the loaded data.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.model.LoyaltySettings
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class LoyaltyViewModel : ViewModel() {

    /**
     * Serves both the categories request and the info request.
     */
    val repository = LoyaltyRepository()

    /**
     * Only this class writes these backing fields; the views read the LiveData getters below.
     */
    private val actionsMutableLiveData = MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>()
    private val categoriesMutableLiveData = MutableLiveData<LoadListOfCategories>()
    private val customErrorMutableLiveData = MutableLiveData<CustomRequestException>()
    private val progressMutableLiveData = MutableLiveData<Boolean>()
    private val networkErrorMutableLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the running categories/info load, so that a new call can cancel it first.
     */
    private var job: Job? = null

    /**
     * Set by `setData`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var account: Account
    var bonusTotal: BonusTotal? = null
    lateinit var card: Card
    var loyaltySettings: LoyaltySettings? = null

    /**
     * These two are assigned only from successful responses, so code that reads them checks
     * `isInitialized` first.
     */
    lateinit var loyaltyCategories: LoyaltyCategories
    lateinit var loyaltyInfo: LoyaltyInfo

    val actionsLiveData: LiveData<ArrayList<SimpleImgAndTextRecourseModel>>
        get() = actionsMutableLiveData

    val categoriesLiveData: LiveData<LoadListOfCategories>
        get() = categoriesMutableLiveData

    val customErrorLiveData: LiveData<CustomRequestException>
        get() = customErrorMutableLiveData

    val progressLiveData: LiveData<Boolean>
        get() = progressMutableLiveData

    val networkErrorLiveData: LiveData<Boolean>
        get() = networkErrorMutableLiveData

    /**
     * Builds on the IO dispatcher, so the result goes out with `postValue` rather than `setValue`.
     */
    fun getActions() {
        viewModelScope.launch(Dispatchers.IO) {
            actionsMutableLiveData.postValue(createActions())
        }
    }

    /**
     * Rows come in sections: bonus transfer (type 1), bonus category (type 2), then info links
     * (type 3). Each section's title comes from `getTitleForActionLoyalty`, given the rows built
     * so far.
     */
    private fun createActions(): ArrayList<SimpleImgAndTextRecourseModel> {
        val list = ArrayList<SimpleImgAndTextRecourseModel>()
        if (card.canChooseBonusTransfer()) list.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_transfer_or_pay,
                R.string.transfer_bonuses,
                1
            )
        )
        // This is the same gate as in `getCategoriesAndInfo`. Without loyalty settings for the
        // selected bank, the category section is left out.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null && card.canChooseBonusCategories()) {
            // A non-null first element means the list is non-empty, so `last()` below cannot
            // throw. The row shows the last active category.
            if (::loyaltyCategories.isInitialized && loyaltyCategories.activeCategories?.firstOrNull() != null) {
                list.add(
                    SimpleImgAndTextRecourseModel(
                        loyaltyCategories?.activeCategories?.last()?.icon,
                        loyaltyCategories?.activeCategories?.last()?.name,
                        getTitleForActionLoyalty(R.string.bonus_category, list),
                        2
                    )
                )
            } else {
                // If no categories are loaded or none is active, it adds a prompt row and then an
                // explanatory text row. The text row asks for the same title again.
                list.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_choose_bonuses,
                        R.string.select_category,
                        getTitleForActionLoyalty(R.string.bonus_category, list),
                        2
                    )
                )
                list.add(
                    SimpleImgAndTextRecourseModel(
                        R.string.select_category_text,
                        getTitleForActionLoyalty(R.string.bonus_category, list)
                    )
                )
            }
        }
        if (::loyaltyInfo.isInitialized) {
            // Adds one document row per info link, carrying the link's describe text and its link
            // value.
            for (link in loyaltyInfo.links) {
                list.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_doc,
                        link.describe,
                        getTitleForActionLoyalty(R.string.info, list),
                        3,
                        link.link
                    )
                )
            }
            // Adds a closing text row after the links. It is added even when `links` is empty.
            list.add(SimpleImgAndTextRecourseModel(R.string.info_loyalty_text, getTitleForActionLoyalty(R.string.info, list)))
        }
        return list
    }

    // A section title is shown only once: null if an item already carries it
    private fun getTitleForActionLoyalty(title: Int, arrayList: ArrayList<SimpleImgAndTextRecourseModel>): Int? {
        // Does a linear scan; rows whose `hintId` is null never match.
        for (simpleImgAndTextRecourseModel in arrayList) {
            if (simpleImgAndTextRecourseModel.hintId != null && simpleImgAndTextRecourseModel.hintId == title) return null
        }
        return title
    }

    fun setData(card: Card, bonusTotal: BonusTotal?) {
        this.card = card
        account = card.account
        // Captures the settings for the bank selected at this moment. `getCategoriesAndInfo`
        // reuses this value for its info-page check.
        loyaltySettings = card.getLoyaltySettings(BanksHelper.getSelectedBankId())
        this.bonusTotal = bonusTotal
    }


    fun getCategoriesAndInfo() {
        // If this check fails, nothing is posted and no request starts.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null && card.canChooseBonusCategories()) {
            categoriesMutableLiveData.postValue(LoadListOfCategories.Progress())

            // Cancels the earlier load, so the results of an older request are not posted after
            // the newer call starts.
            job?.cancel()
            job = viewModelScope.launch(Dispatchers.IO) {
                try {
                    // An exception from either `async` child cancels this scope and is rethrown
                    // here, where the outer catch turns it into `Error`.
                    coroutineScope {
                    val params = ApiProvider.generateCommonInfo()
                    params["applicationCode"] = FakturaApp.applicationCode
                    params["loyaltyId"] = card.loyaltyId!!.toString()
                    params["cardId"] = card.productId

                    // Starts the categories request, so it runs at the same time as the info
                    // request below.
                    val deferredCategories = async { repository.getLoyaltyCategories(params) }

                    // The info request is made only when the settings say an info page exists.
                    if (loyaltySettings != null && loyaltySettings!!.isAvailablePageInfo) {
                        val params = ApiProvider.generateCommonInfo()
                        params["applicationCode"] = FakturaApp.applicationCode
                        params["loyaltyId"] = card.loyaltyId!!.toString()


                        val deferredInfo = if (card.loyaltyId != null) async { repository.getLoyaltyInfo(params) } else null

                        // Waits for info first; the categories request keeps running meanwhile.
                        val response = deferredInfo?.await()

                        val info: LoyaltyInfo? = response?.`object`
                        if (info != null && response.resultCode == 0) {
                            loyaltyInfo = info
                            // `Success` can be posted twice per load, once for info and once for
                            // categories.
                            categoriesMutableLiveData.postValue(LoadListOfCategories.Success())
                        } else {
                            try {
                                // A `CustomRequestException` thrown here goes to
                                // `customErrorLiveData`; any other exception reaches the outer
                                // catch.
                                ErrorHandler.processErrors(response?.raw)
                            } catch (requestException: CustomRequestException) {
                                customErrorMutableLiveData.postValue(requestException)
                            }
                        }
                    }

                    // Waits for the categories response, which is handled in the same way as the
                    // info response above.
                    val response = deferredCategories.await()

                    val list: LoyaltyCategories? = response.`object`
                    if (response.resultCode == 0 && list != null) {
                        loyaltyCategories = response.`object` as LoyaltyCategories
                        categoriesMutableLiveData.postValue(LoadListOfCategories.Success())
                    } else {
                        try {
                            ErrorHandler.processErrors(response.raw)
                        } catch (requestException: CustomRequestException) {
                            customErrorMutableLiveData.postValue(requestException)
                        }
                    }
                    }
                } catch (e: Exception) {
                    // Cancellation, whether from a newer call or from clearing the ViewModel, is
                    // not reported as an error.
                    if (e !is CancellationException) {
                        categoriesMutableLiveData.postValue(LoadListOfCategories.Error(e))
                    }
                } finally {
                    // Runs on every outcome: success, handled error, exception or cancellation.
                    progressMutableLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * Lets callers check before reading `loyaltyCategories`, which throws if it has not been set.
     */
    fun isLoyaltyCategoriesInitialized(): Boolean {
        return ::loyaltyCategories.isInitialized
    }
}
