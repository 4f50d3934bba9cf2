/*
 * Holds the template list, starting empty, and a flag for whether it still must be fetched. The
 * flag starts true, and setTemplatesLists clears it before publishing a new list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.Template

class TemplatesFragmentViewModel : ViewModel() {
    val templatesList: MutableLiveData<ArrayList<Template>> = MutableLiveData()
    val needStartRequest: MutableLiveData<Boolean> = MutableLiveData()

    init {
        templatesList.value = ArrayList()
        needStartRequest.value = true
    }

    fun setTemplatesLists(newList: ArrayList<Template>) {
        needStartRequest.value = false
        templatesList.value = newList
    }
}
