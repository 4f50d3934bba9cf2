package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * Contract for loading the phone-transfer alias of the selected bank.
 */
interface ITransferByPhoneSettingsFragmentViewModel {
    /**
     * Loads the alias for the selected bank; failures arrive through customErrorData.
     */
    fun getAlias()

    fun customErrorData(): LiveData<CustomRequestException>
}
