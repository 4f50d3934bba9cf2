package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone

/**
 * Contract for loading the phone-transfer alias of the selected bank.
 */
interface ITransferByPhoneSettingsFragmentViewModel {
    fun getAlias()
}
