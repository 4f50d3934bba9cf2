package ru.taltavia.faktura.multibank.util.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.FormParams

/**
 * Hands the form parameters that came with a deep-link error answer to the screen that opens the
 * form. The answer is parsed off the main thread, so the value is posted.
 */
class DeepLinkViewModel : ViewModel() {

    private val formParams = MutableLiveData<FormParams>()

    fun setFormParams(params: FormParams) {
        formParams.postValue(params)
    }

    fun formParams(): LiveData<FormParams> = formParams
}
