/*
 * Loads a card's SMS-informing settings on the IO dispatcher and publishes Progress, Success or
 * Error through liveData; it also exposes the shared current-plan stream. Each call to
 * getCardSmsSettings clears the shared plan, cancels any load still running and starts a new one.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.network.exception.CustomRequestException

class SmsInformingFragmentViewModel(
    private val currentRatePlanRepository: SmsCurrentRatePlanRepository
) : ViewModel() {

    /**
     * Keeps the running load so that a later call can cancel it.
     */
    private var job: Job? = null

    internal val liveData = MutableLiveData<GetCardSmsSettingsResult>()

    sealed class GetCardSmsSettingsResult {
        object Progress : GetCardSmsSettingsResult()
        class Success(val cardSmsInformingSettings: CardSmsInformingSettings) :
            GetCardSmsSettingsResult()

        class Error(val exception: Exception) : GetCardSmsSettingsResult()
    }

    fun observeLiveData(
        owner: LifecycleOwner,
        observer: Observer<GetCardSmsSettingsResult>
    ) {
        liveData.observe(owner, observer)
    }

    fun getCurrentRatePlanFlow(): Flow<CardSmsInformingSettings.SmsInformingRateSettings?> {
        return currentRatePlanRepository.stream
    }

    fun getCardSmsSettings(card: Card) {
        // Clearing the plan first means collectors of getCurrentRatePlanFlow see null while the
        // settings reload.
        currentRatePlanRepository.value = null
        // Set synchronously with value, so this has to run on the main thread; the coroutine below
        // uses postValue because it runs on the IO dispatcher.
        liveData.value = GetCardSmsSettingsResult.Progress
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                val queries = ApiProvider.generateCommonInfo()
                // The same mutable map, with the product id added, both selects the api instance
                // and is sent as the request parameters.
                queries["product"] = card.productId
                val api = ApiProvider[queries]
                val response = api.getCardSmsSettings(queries)
                // A result code of 0 is treated as success; if getObject returns some other type,
                // the cast throws and the outer catch posts it as an Error.
                if (response.resultCode == 0) {
                    liveData.postValue(
                        GetCardSmsSettingsResult.Success(response.getObject() as CardSmsInformingSettings)
                    )
                } else {
                    // If the error response has no raw body, or processErrors does not throw,
                    // a generic error is posted so liveData does not stay on Progress.
                    response.raw?.let { raw ->
                        try {
                            ErrorHandler.processErrors(raw)
                        } catch (e: CustomRequestException) {
                            liveData.postValue(GetCardSmsSettingsResult.Error(e))
                            // Leaves the coroutine so the generic error below is not posted as
                            // well.
                            return@launch
                        }
                    }
                    liveData.postValue(
                        GetCardSmsSettingsResult.Error(IllegalStateException("Result code ${response.resultCode}"))
                    )
                }
            } catch (e: Exception) {
                // Cancellation caused by a newer call to job?.cancel() is not reported as an
                // error.
                if (e !is CancellationException) {
                    liveData.postValue(GetCardSmsSettingsResult.Error(e))
                }
            }
        }
    }
}
