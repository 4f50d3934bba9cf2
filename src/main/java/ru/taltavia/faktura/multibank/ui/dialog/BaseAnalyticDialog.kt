/*
 * A base dialog that stamps its start time in onStart and sends one analytics event when
 * dismissed, unless a subclass declares a custom action and calls sendAnalyticsDialogEvent itself.
 * The event combines a host name chosen by getHostFragmentName, the dialog's simple class name,
 * the overridable title and text, and the start time. For push dialogs only, it also includes
 * getLastFragment(). isPush() must be called before dismissal for the push branches to apply.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.DialogAnalyticsEvent
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

abstract class BaseAnalyticDialog : DialogFragment() {

    private var timeStartDialog: Long? = null
    /**
     * Set only through isPush(); it changes the host-name fallback and decides whether
     * last_fragment gets a value.
     */
    private var isPush = false

    // Marks the dialog as shown from a push notification
    fun isPush() {
        isPush = true
    }

    public override fun onStart() {
        timeStartDialog = Calendar.getInstance().timeInMillis
        super.onStart()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // On this default path the reported action is always CLICK, however the dialog was
        // dismissed.
        if (!isCustomAnalyticsAction()) {
            val action = Analytics.ACTION.CLICK.value
            sendAnalyticsDialogEvent(action)
        }
        super.onDismiss(dialog)
    }

    protected fun sendAnalyticsDialogEvent(action: String) {
        val dialogAnalytics = dialogAnalyticsEvent
        Analytics.sendAnalyticsEvent(
            dialogAnalytics.dialogName, createAnalyticsBundle(action, dialogAnalytics),
            createAnalyticsMap(action, dialogAnalytics)
        )
    }

    protected open fun getHostFragmentName(): String {
        val targetFragment = targetFragment
        // Order matters here. A PaymentFragment target supplies its own screen name, and any other
        // target supplies its class name. The push flag is consulted only when there is no target,
        // so a push dialog that has a target still reports that target.
        return when {
            targetFragment is PaymentFragment -> targetFragment.getAnalyticsScreenName()
            targetFragment != null -> targetFragment.javaClass.getSimpleName()
            isPush -> "push dialog"
            else -> getString(R.string.empty)
        }
    }

    abstract fun isCustomAnalyticsAction(): Boolean
    open fun getTitleAnalytics(): String {
        return getString(R.string.empty)
    }

    open fun getTextAnalytics(): String {
        return getString(R.string.empty)
    }

    /**
     * Read only when isPush is set; otherwise last_fragment is null.
     */
    open fun getLastFragment(): String? = ""

    private val dialogAnalyticsEvent: DialogAnalyticsEvent
        get() {
            val hostFragmentName = getHostFragmentName()
            return DialogAnalyticsEvent(
                hostFragmentName, this.javaClass.getSimpleName(),
                getTitleAnalytics(), getTextAnalytics(), timeStartDialog, if (isPush) getLastFragment() else null
            )
        }

    private fun createAnalyticsBundle(
        action: String,
        eventAnalytics: DialogAnalyticsEvent
    ): Bundle {
        val infoBundle = Bundle()
        infoBundle.putString("message", eventAnalytics.message)
        infoBundle.putString("last_fragment", eventAnalytics.lastFragment)
        infoBundle.putString("title", eventAnalytics.title)
        if (targetFragment != null && targetFragment is BaseFragment) {
            infoBundle.putBundle("info", (targetFragment as BaseFragment).bundleInfo)
        }
        infoBundle.putString(
            "time_life_sec",
            TimeUtils.differenceSec(eventAnalytics.timeStart, Calendar.getInstance().timeInMillis)
        )
        // The action flag goes at the top level, beside the details bundle keyed by host name.
        return Bundle().apply {
            putBoolean(action, true)
            putBundle(eventAnalytics.fragmentName, infoBundle)
        }
    }

    private fun createAnalyticsMap(
        action: String,
        eventAnalytics: DialogAnalyticsEvent
    ): HashMap<String, Any> {
        val infoMap: HashMap<String, Any> = hashMapOf(
            "message" to eventAnalytics.message,
            "last_fragment" to (eventAnalytics.lastFragment ?: ""),
            "title" to eventAnalytics.title,
        )

        if (targetFragment != null && targetFragment is BaseFragment) {
            infoMap["info"] = Analytics.bundleToMap((targetFragment as BaseFragment).bundleInfo)
        }
        // The duration runs from onStart to this call; a null start time is passed straight to
        // TimeUtils.
        infoMap["time_life_sec"] =
            TimeUtils.differenceSec(eventAnalytics.timeStart, Calendar.getInstance().timeInMillis)
        // The map variant nests the action flag inside the host's map, unlike the Bundle.
        infoMap[action] = true
        return hashMapOf<String, Any>().apply {
            set(eventAnalytics.fragmentName, infoMap)
        }
    }
}
