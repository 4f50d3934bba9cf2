/*
 * Holds product detail data shared by every fragment that gets it from the same owner. Action and
 * settings lists are kept as LiveData, while card info rows are kept as a plain list. setInfoList
 * turns account codes into CardLoanInfo rows that all carry one currency. Readers such as
 * CardInfoFragment read that list directly, so it must be filled before they build their views.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.AccountCode
import ru.taltavia.faktura.multibank.model.CardLoanInfo
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

class ProductDetailViewModelGoogle : ViewModel() {

    /**
     * Created on first access.
     */
    private val _productActionsList: MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>> by lazy {
        MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>()
    }

    private val _productSettingsList: MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>> by lazy {
        MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>()
    }

    /**
     * Exposes the MutableLiveData itself, so callers can also set values without going through
     * setActionsList.
     */
    val productActionsList: MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>
        get() {
            return _productActionsList
        }

    val productSettingsList: MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>
        get() {
            return _productSettingsList
        }

    private val _cardInfoList: ArrayList<CardLoanInfo> = ArrayList()

    /**
     * Returns the backing list itself, not a copy, so earlier holders see later clear and addAll
     * changes.
     */
    val  cardInfoList: ArrayList<CardLoanInfo>
        get() {
            return _cardInfoList
        }

    fun setActionsList(mapList: ArrayList<SimpleImgAndTextRecourseModel>) {
        // Assigning value requires the main thread.
        this._productActionsList.value = mapList
    }

    fun setSettingsList(actionList: ArrayList<SimpleImgAndTextRecourseModel>) {
        this._productSettingsList.value = actionList
    }

    /**
     * Each code becomes one row with the given currency and null as the fourth argument. For
     * example, three codes give three rows in the same order, and duplicate codes are kept.
     */
    fun setInfoList(codes: ArrayList<AccountCode>, currency: Currency){
        val list = ArrayList<CardLoanInfo>()
        codes.forEach { entry ->
            list.add(CardLoanInfo(entry.name, entry.doubleValue, currency, null, entry.value, entry.type))
        }

        // The contents are replaced in place, so references obtained from cardInfoList stay valid.
        // An empty codes list leaves the list empty.
        this._cardInfoList.clear()
        this._cardInfoList.addAll(list)
    }
}
