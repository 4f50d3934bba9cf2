/*
 * Holds map screen state as three read-only LiveData streams, each backed by a private
 * MutableLiveData that only this class writes. The setters assign through value, so they must be
 * called on the main thread, and an observer that subscribes later receives the latest value.
 */
package ru.taltavia.faktura.multibank.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MapViewModel : ViewModel() {

    val hasPointsMap: LiveData<Boolean>
        get() = _hasPointsMap
    private val _hasPointsMap = MutableLiveData<Boolean>()

    val needUpdateMapFragment: LiveData<Boolean>
        get() = _needUpdateMapFragment
    private val _needUpdateMapFragment = MutableLiveData<Boolean>()

    fun checkPoints(hasPoints: Boolean) {
        _hasPointsMap.value = hasPoints
    }

    val tariffInformationUrl: LiveData<String>
        get() = _tariffInformationUrl
    private val _tariffInformationUrl = MutableLiveData<String>()

    /**
     * Emits true on every call, and the class never sets false, so an observer that attaches later
     * also receives true.
     */
    fun needUpdateMap() {
        _needUpdateMapFragment.value = true
    }

    fun updateTariffInformationUrl(url: String) {
        _tariffInformationUrl.value = url
    }
}
