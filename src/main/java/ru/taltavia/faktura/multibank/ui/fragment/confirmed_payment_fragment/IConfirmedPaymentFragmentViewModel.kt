/*
 * Screen-facing contract, implemented by ConfirmedPaymentFragmentViewModel, for rate data, phone
 * saving and the OK action.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData

interface IConfirmedPaymentFragmentViewModel {
    fun isRightRateScenarioData(): LiveData<Boolean>

    fun savePhoneNumber(phoneNumber: String)

    fun clickOkButton()
}
