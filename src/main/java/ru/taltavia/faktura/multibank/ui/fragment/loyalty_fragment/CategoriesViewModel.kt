/*
 * Serves the categories screen of one card, which gets its card and data from LoyaltyViewModel or,
 * for a deep link, through setCard and a load of its own. getCategories and activateCategory both
 * build the card parameters and run through load. load calls the repository on an IO thread and
 * stores a good result both here and in the parent view model. It reports Progress, Success or
 * Error through categoriesLiveData, along with separate error, network and progress streams.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * Bonus categories of one card: those already loaded by the loyalty screen, or loaded here when the
 * screen comes from a deep link, and the activation of a category.
 */
class CategoriesViewModel : ViewModel() {

    private val repository = LoyaltyRepository()
    /**
     * Set only by setLoyaltyViewModel; it stays null for a deep link, and then loaded categories
     * are kept here alone.
     */
    private var parentViewModel: LoyaltyViewModel? = null
    /**
     * Null until setLoyaltyViewModel or setCard runs; without a card, requests carry no card ids.
     */
    private var card: Card? = null
    /**
     * Once this is set, getCategories loads nothing more.
     */
    private var loyaltyCategories: LoyaltyCategories? = null
    /**
     * The code of the last activation, reused when activateCategory gets null.
     */
    private var lastCategoryCode: String? = null
    /**
     * Only the categories load is kept here; activations are not, so they never block
     * getCategories.
     */
    private var loadJob: Job? = null

    private val categoriesMutableLiveData = MutableLiveData<LoadListOfCategories>()
    private val customErrorMutableLiveData = MutableLiveData<CustomRequestException>()
    private val networkErrorMutableLiveData = MutableLiveData<Boolean>()
    private val progressMutableLiveData = MutableLiveData<Boolean>()
    private val deeplinkMutableLiveData = MutableLiveData<Card>()

    val categoriesLiveData: LiveData<LoadListOfCategories> get() = categoriesMutableLiveData
    val customErrorLiveData: LiveData<CustomRequestException> get() = customErrorMutableLiveData
    val networkErrorLiveData: LiveData<Boolean> get() = networkErrorMutableLiveData
    val progressLiveData: LiveData<Boolean> get() = progressMutableLiveData

    /**
     * The card found for a deep link; it comes again to a screen whose view is made anew.
     */
    val deeplinkLiveData: LiveData<Card> get() = deeplinkMutableLiveData

    fun setLoyaltyViewModel(loyaltyViewModel: LoyaltyViewModel) {
        parentViewModel = loyaltyViewModel
        card = loyaltyViewModel.card
        // Categories are copied only when the parent has them initialized; otherwise this stays
        // null and getCategories will load them.
        if (loyaltyViewModel.isLoyaltyCategoriesInitialized()) {
            loyaltyCategories = loyaltyViewModel.loyaltyCategories
        }
    }

    fun setCard(card: Card) {
        // The card is published to deeplinkLiveData only while no card is set yet, that is, when
        // setLoyaltyViewModel has not supplied one; the stored card is replaced in every case.
        if (this.card == null) {
            deeplinkMutableLiveData.value = card
        }
        this.card = card
    }

    /**
     * Before anything is loaded it returns a LoyaltyCategories made of three nulls, never null.
     */
    fun getLoyaltyCategories(): LoyaltyCategories = loyaltyCategories ?: LoyaltyCategories(null, null, null)

    /**
     * Loads the categories of the card once; a load in progress or done is not repeated.
     */
    fun getCategories() {
        // Example: a second call while the first load runs, or after it succeeded, returns at
        // once; after a failed load the categories stay null and the job has ended, so a new call
        // loads again.
        if (loadJob?.isActive == true || loyaltyCategories != null) return
        loadJob = load(cardParams()) { repository.getLoyaltyCategories(it) }
    }

    /**
     * A null code repeats the last activation, e.g. after the user accepted its warning.
     */
    fun activateCategory(code: String?) {
        // Example: activateCategory("A") sends A and remembers it, then activateCategory(null)
        // sends A again; a null code with nothing remembered does nothing.
        val categoryCode = code ?: lastCategoryCode ?: return
        lastCategoryCode = categoryCode
        val params = cardParams()
        params["categoryCode"] = categoryCode
        load(params) { repository.activateCategory(it) }
    }

    /**
     * Common request info plus the application code; the card's product id and its loyalty id, or
     * an empty string when it has none, are added only when a card is set.
     */
    private fun cardParams(): MutableMap<String, String> = ApiProvider.generateCommonInfo().apply {
        put("applicationCode", FakturaApp.applicationCode)
        card?.let {
            put("loyaltyId", it.loyaltyId?.toString() ?: "")
            put("cardId", it.productId)
        }
    }

    private fun load(params: Map<String, String>, call: suspend (Map<String, String>) -> ApiResponse<LoyaltyCategories>): Job {
        // Both values are set synchronously, so load must be called on the main thread; the
        // results come back through postValue from the IO thread.
        progressMutableLiveData.value = true
        categoriesMutableLiveData.value = LoadListOfCategories.Progress()
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = call(params)
                val categories = response.`object`
                // Success needs both result code 0 and a non-null object; an activation reply also
                // carries categories, and they replace the stored ones.
                if (response.resultCode == 0 && categories != null) {
                    loyaltyCategories = categories
                    // The loyalty screen shows the active category too.
                    parentViewModel?.loyaltyCategories = categories
                    categoriesMutableLiveData.postValue(LoadListOfCategories.Success())
                } else {
                    // For any other reply ErrorHandler reads the raw text, and a
                    // CustomRequestException it throws lands in the first catch.
                    ErrorHandler.processErrors(response.raw)
                }
            } catch (e: CustomRequestException) {
                customErrorMutableLiveData.postValue(e)
                categoriesMutableLiveData.postValue(LoadListOfCategories.Error(e))
            } catch (e: IOException) {
                // Connection failures raise the network flag instead of customError; both branches
                // also post an Error state.
                networkErrorMutableLiveData.postValue(true)
                categoriesMutableLiveData.postValue(LoadListOfCategories.Error(e))
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope is not reported as an Error by the
                // generic branch below.
                throw e
            } catch (e: Exception) {
                categoriesMutableLiveData.postValue(LoadListOfCategories.Error(e))
            } finally {
                // Runs on every outcome, including cancellation, so the progress flag always ends
                // as false.
                progressMutableLiveData.postValue(false)
            }
        }
    }
}
