/*
 * Holds exchange rates and a lazily filled flag cache for one activity's screens; CoursesFragment
 * stores rates here and passes flagsMap to its adapter.
 */
package ru.taltavia.faktura.multibank.ui.fragment.courses_fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ru.taltavia.faktura.multibank.model.CurrencyRate

/**
 * Exchange rates shared by the screens of one activity: the rates last loaded, and the flags of
 * currencies by code. A flag is the drawable "flag_<code>"; a currency without one has none.
 */
class CoursesViewModel(application: Application) : AndroidViewModel(application) {

    var rates: ArrayList<CurrencyRate>? = null

    val flagsMap: Map<String, Int> = object : HashMap<String, Int>() {
        // Looks the code up on first use, so "USD" becomes flag_usd. An id of 0 means there is no
        // such drawable: nothing is cached, null is returned, and the lookup runs again next time.
        override fun get(key: String): Int? {
            if (!containsKey(key)) {
                val resources = getApplication<Application>().resources
                val id = resources.getIdentifier("flag_" + key.lowercase(), "drawable", getApplication<Application>().packageName)
                if (id != 0) put(key, id)
            }
            return super.get(key)
        }
    }
}
