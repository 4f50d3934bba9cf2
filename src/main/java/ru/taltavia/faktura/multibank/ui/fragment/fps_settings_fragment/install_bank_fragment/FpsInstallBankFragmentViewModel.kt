/*
 * Exposes the phone-number and account-list interactor streams to the UI as LiveData. Each stream
 * passes through a Flowable with LATEST backpressure, so only the newest value waits when the
 * observer lags.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor

class FpsInstallBankFragmentViewModel(
        private val fpsPhoneNumberInteractor: IFpsPhoneNumberInteractor,
        private val fpsAccountListInteractor: IFpsAccountListInteractor
) : IFpsInstallBankFragmentViewModel {

    /**
     * Each call builds a new LiveData and subscription. It subscribes only while observers are
     * active, and a stream error is rethrown rather than delivered.
     */
    override fun fpsPhoneNumberData(): LiveData<String> =
            LiveDataReactiveStreams.fromPublisher(
                    fpsPhoneNumberInteractor
                            .get()
                            .toFlowable(BackpressureStrategy.LATEST)
            )

    /**
     * An empty list becomes true and any non-empty list becomes false, on every emission.
     */
    override fun isFpsAccountListEmpty(): LiveData<Boolean> =
            LiveDataReactiveStreams.fromPublisher(
                    fpsAccountListInteractor
                            .get()
                            .map { it.isEmpty() }
                            .toFlowable(BackpressureStrategy.LATEST)
            )
}
