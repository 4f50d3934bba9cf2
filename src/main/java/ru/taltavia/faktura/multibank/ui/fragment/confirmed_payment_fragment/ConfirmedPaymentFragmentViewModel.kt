/*
 * Connects the confirmed-payment screen to three interactors. It exposes the rate-scenario flag as
 * LiveData, stores a phone number and pushes a finance-update event when OK is pressed. Each
 * method only forwards to its interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor

class ConfirmedPaymentFragmentViewModel(private val rightScenarioRateInteractor: IRightScenarioRateInteractor,
                                        private val phoneTransferSaveInteractor: IPhoneTransferSaveInteractor,
                                        private val eventUpdateFinanceInteractor: IEventUpdateFinanceInteractor) : IConfirmedPaymentFragmentViewModel {
    /**
     * Each call builds a new LiveData from the interactor's stream. LATEST backpressure keeps only
     * the newest pending value.
     */
    override fun isRightRateScenarioData(): LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(rightScenarioRateInteractor.get().toFlowable(BackpressureStrategy.LATEST))

    override fun savePhoneNumber(phoneNumber: String) {
        phoneTransferSaveInteractor.saveContact(phoneNumber)
    }

    override fun clickOkButton() {
        // Unit carries no data, so the emission itself is the signal.
        eventUpdateFinanceInteractor.update(Unit)
    }
}
