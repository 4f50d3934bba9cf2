/*
 * Connects the base activity to shared storage interactors. It exposes the toolbar visibility
 * stream as LiveData and forwards screen tag, bank name and push-switch updates straight to their
 * interactors. Login and logout each touch several interactors in a set order: logout resets a
 * global documents flag, clears data and sets logged to false before recreating the login
 * response, while login sets logged to true before completing it. Apart from that global flag, all
 * state lives in the injected interactors.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class BaseActivityViewModel(private val newToolbarVisibilityInteractor: INewToolbarVisibilityInteractor,
                            private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
                            private val loggedInteractor: ILoggedInteractor,
                            private val loginResponseInteractor: ILoginResponseInteractor,
                            private val selectedBankNameInteractor: ISelectedBankNameInteractor,
                            private val clearDataInteractor: IClearDataInteractor,
                            private val loginSwitchedToPushInteractor: LoginSwitchedToPushInteractor) : IBaseActivityViewModel {

    /**
     * With BackpressureStrategy.LATEST only the newest value is kept if the observer falls behind,
     * and LiveDataReactiveStreams subscribes only while the LiveData has active observers. Each
     * call builds a new LiveData.
     */
    override fun getNewToolbarVisibility(): LiveData<Boolean> = newToolbarVisibilityInteractor
            .get()
            .toFlowable(BackpressureStrategy.LATEST)
            .let(LiveDataReactiveStreams::fromPublisher)

    override fun updateElementsVisibility(currentScreenTag: String) = currentScreenTagInteractor.update(currentScreenTag)

    override fun onLogout() {
        FakturaApp.IS_DOCUMENTS_ALREADY_LOAD = false
        clearDataInteractor.execute()
        loggedInteractor.update(false)
        loginResponseInteractor.recreate()
    }

    override fun onLogin() {
        loggedInteractor.update(true)
        loginResponseInteractor.complete()
    }

    override fun updateSelectedBankName(selectedBankName: String) = selectedBankNameInteractor.update(selectedBankName)

    override fun isLogged() = loggedInteractor.value()

    override fun updateSwitchedToPush(switchedToPush: Boolean) = loginSwitchedToPushInteractor.update(switchedToPush)

}
