/*
 * A base bottom-sheet dialog that records when it becomes visible and reports an analytics event
 * when a subclass calls sendAnalyticsDialogEvent. onStart stamps the start time.
 * sendAnalyticsDialogEvent builds a DialogAnalyticsEvent from the host name, the class's simple
 * name, the overridable title and text, and that time. It then sends the event both as a nested
 * Bundle and as a nested map. No event is sent automatically on dismiss.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.DialogAnalyticsEvent
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

abstract class BaseAnalyticBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until onStart runs, so an event sent before then carries a null start time.
     */
    private var timeStartDialog: Long? = null

    override fun onStart() {
        timeStartDialog = Calendar.getInstance().timeInMillis
        super.onStart()
    }

    /**
     * Subclasses override these two to fill the title and message fields; by default both resolve
     * the R.string.empty resource.
     */
    open val titleAnalytics: String
        get() = getString(R.string.empty)
    open val textAnalytics: String
        get() = getString(R.string.empty)

    fun sendAnalyticsDialogEvent(action: String) {
        val dialogAnalytics = dialogAnalyticsEvent
        Analytics.sendAnalyticsEvent(
            dialogAnalytics.dialogName, createAnalyticsBundle(action, dialogAnalytics),
            createAnalyticsMap(action, dialogAnalytics)
        )
    }

    private val dialogAnalyticsEvent: DialogAnalyticsEvent
        get() {
            val hostFragmentName = getHostFragmentName()
            return DialogAnalyticsEvent(
                hostFragmentName,
                this.javaClass.getSimpleName(), titleAnalytics, textAnalytics, timeStartDialog
            )
        }

    /**
     * Returns an empty string when no target fragment is set, and that string then becomes the
     * outer key of both the Bundle and the map.
     */
    private fun getHostFragmentName() = targetFragment?.javaClass?.simpleName ?: ""


    private fun createAnalyticsMap(
        action: String,
        eventAnalytics: DialogAnalyticsEvent
    ): HashMap<String, Any> {
        val infoMap: HashMap<String, Any> = hashMapOf()
        infoMap["message"] = eventAnalytics.message
        infoMap["title"] = eventAnalytics.title
        // Only a BaseFragment target contributes its bundleInfo, converted to a map and stored
        // under info.
        if (targetFragment != null && targetFragment is BaseFragment) {
            infoMap["info"] = Analytics.bundleToMap((targetFragment as BaseFragment).bundleInfo)
        }
        infoMap["time_life_sec"] =
            TimeUtils.differenceSec(eventAnalytics.timeStart, Calendar.getInstance().timeInMillis)
        // Here the action flag sits inside the nested map, whereas the Bundle variant puts it at
        // the top level beside the nested bundle.
        infoMap[action] = true
        return hashMapOf(eventAnalytics.fragmentName to infoMap)
    }

    private fun createAnalyticsBundle(action: String, eventAnalytics: DialogAnalyticsEvent): Bundle {
        val infoBundle = Bundle()
        infoBundle.putString("message", eventAnalytics.message)
        infoBundle.putString("title", eventAnalytics.title)
        if (targetFragment != null && targetFragment is BaseFragment) {
            infoBundle.putBundle("info", (targetFragment as BaseFragment).bundleInfo)
        }
        // The lifetime is measured at send time, from onStart until now, and stored as a string.
        infoBundle.putString(
            "time_life_sec",
            TimeUtils.differenceSec(eventAnalytics.timeStart, Calendar.getInstance().timeInMillis)
        )
        return Bundle().apply {
            putBoolean(action, true)
            putBundle(eventAnalytics.fragmentName, infoBundle)
        }
    }
}
