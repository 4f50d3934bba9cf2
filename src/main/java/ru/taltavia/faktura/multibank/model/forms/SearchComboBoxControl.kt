/*
 * A combo box whose choice is made on a separate search screen. A click opens SearchItemFragment,
 * targeted at the host fragment with this control's id as the request code, and hands it this
 * control so the screen can set the item, the item list and the typed search text directly. While
 * isSearchNow is true, the control's value is the typed text, and otherwise it is the chosen
 * item's id.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.view.View

import ru.taltavia.faktura.multibank.api.datadroid.request.ServiceRequest
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment

class SearchComboBoxControl(context: Context) : SearchItemControl(context) {
    private var items: ArrayList<SelectItem>? = null
    private var searchValue = ""
    var isSearchNow = false

    override fun onClick(view: View) {
        val searchFragment = SearchItemFragment.newInstance(type, getLabel(), hintBtn?.tag?.toString())
        searchFragment.setTargetFragment(fragment, id)
        searchFragment.setSearchComboBoxControl(this)
        fragment.innerClick(searchFragment)
    }

    override fun setField(field: Field) {
        items = field.values as ArrayList<SelectItem>?
        defValue = field.defValue
        // Each item whose name or id equals the default is passed to updateValue, and all of this
        // happens before the superclass handles the field.
        if (defValue?.isNotEmpty() == true) {
            items?.let {
                for (item in items!!) {
                    if (item.name == defValue || item.id == defValue) {
                        updateValue(item)
                    }
                }
            }
        }
        super.setField(field)
    }

    fun getErrorValidatorText(): String {
        return inputLayout.error.toString()
    }

    fun setSelectedItem(item: ComboboxAdapter.IItem) {
        this.item = item
    }

    override fun getValue(): String? {
        return if (isSearchNow) searchValue else item?.id
    }

    fun getSearchValue(): String {
        return searchValue
    }

    fun setSearchValue(s: String) {
        searchValue = s
    }

    /**
     * Both event helpers cast the host to ServicePaymentFragment and throw if it is a different
     * fragment type.
     */
    fun getChangeEventRequest(): ServiceRequest {
        return (fragment as ServicePaymentFragment).getChangeEventRequest(getReqKey())
    }

    fun onChageEvent() {
        (fragment as ServicePaymentFragment)
            .onChangeEvent(getReqKey(), isOnChangeEvent())
    }

    fun getItems(): ArrayList<SelectItem>? {
        return items
    }

    fun setItems(items: ArrayList<SelectItem>?) {
        this.items = items
    }

}
