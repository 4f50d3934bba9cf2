/*
 * Loads the universal user form from the remote config at most once per view model and keeps the
 * user's checkbox, chip and radio choices next to it for the fragment to read and fill.
 */
package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import ru.taltavia.faktura.multibank.model.forms.FreeDocForm
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * The universal user form and what the user chose in it. The form is described in the remote
 * config as JSON under FORM_KEY; without a valid description there is no form.
 */
class UniversalUserFormViewModel : ViewModel() {

    /**
     * Null until getForm parses a valid description; only this class can assign it.
     */
    var form: FreeDocForm? = null
        private set

    /**
     * Checkbox code to 1 when checked, 0 when not.
     */
    val checkBoxes = HashMap<String, Int>()

    /**
     * Group tag to the text of the chip or radio button last clicked in it.
     */
    val chipGroupAnalyticMap = HashMap<String, String>()
    val radioGroupAnalyticMap = HashMap<String, String>()

    /**
     * Parses only while form is still null, so a valid form is never parsed again. A
     * JsonParseException leaves form null, and the next call tries again. Other exceptions from
     * getStringFromRemote or Gson are not caught here.
     */
    fun getForm() {
        if (form == null) {
            form = try {
                Gson().fromJson(getStringFromRemote(FORM_KEY), FreeDocForm::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }

    companion object {
        const val FORM_KEY = "universal_user_form"
    }
}
