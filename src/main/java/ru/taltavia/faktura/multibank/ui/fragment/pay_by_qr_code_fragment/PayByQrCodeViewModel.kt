package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Вью модель для фрагмента сканирования QR кода
 */
class PayByQrCodeViewModel : ViewModel() {

    //успешно ли распознан QR код
    private val _decodeSuccess = MutableLiveData<Boolean>()

    /**
     * Успешно ли распознан QR код
     */
    val decodeSuccess: LiveData<Boolean> = _decodeSuccess

    /**
     * Сигнал об окончании сканирования
     *
     * @param isSuccess Удалось ли распознать QR код
     */
    fun scanEnd(isSuccess: Boolean?) {
        // Setting the result and then null right away makes this an event rather than state:
        // observers see the value once, and a re-subscribing observer gets only null, so it does
        // not re-handle an old scan.
        _decodeSuccess.value = isSuccess
        _decodeSuccess.value = null
    }
}
