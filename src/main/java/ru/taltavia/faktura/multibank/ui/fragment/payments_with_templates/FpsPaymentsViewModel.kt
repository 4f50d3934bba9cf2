/*
 * Holds the saved fast-payment contacts as LiveData for the screen to observe. Loading goes
 * through a storage interactor resolved from Koin when the view model is created. The action codes
 * in the companion are also used by FpsContactsAdapter as the numbers of its fixed entries.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.model.FpsItem
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor

class FpsPaymentsViewModel: ViewModel() {
    val listFpsItems = MutableLiveData<ArrayList<FpsItem>>()

    private val phoneTransferSaveInteractor: IPhoneTransferSaveInteractor = KoinJavaComponent.get(IPhoneTransferSaveInteractor::class.java)

    /**
     * Sets the LiveData value synchronously, so it must be called on the main thread, and the
     * lookup runs on the caller's thread.
     */
    fun retriveSavedContacts(context: Context, diametr: Int){
        listFpsItems.value = phoneTransferSaveInteractor.getSavedContacts(context, diametr)
    }

    companion object {
        const val FPS_ENTER_NUMBER = "fps_enter_number"
        const val FPS_ANOTHER_BANK = "fps_another_bank"
        const val NUMBER_FOR_BUTON_ALL_VISIBILITY = 2
    }
}
