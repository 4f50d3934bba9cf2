/*
 * Holds the currently selected SMS rate plan in a StateFlow. The change fragment writes it after a
 * successful change, the view model clears it on reload, and collectors of stream see each new
 * value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings

class SmsCurrentRatePlanRepository(initialValue: CardSmsInformingSettings.SmsInformingRateSettings? = null) {

    private val stateFlow: MutableStateFlow<CardSmsInformingSettings.SmsInformingRateSettings?> =
        MutableStateFlow(initialValue)

    var value: CardSmsInformingSettings.SmsInformingRateSettings?
        get() = stateFlow.value
        set(value) {
            stateFlow.value = value
        }

    /**
     * Exposed as a read-only Flow, so callers can only change the plan through value.
     */
    val stream: Flow<CardSmsInformingSettings.SmsInformingRateSettings?> = stateFlow
}
