/*
 * Shows the outcome of a subscription attempt and decides where the user goes next. `newInstance`
 * must supply the arguments bundle before the view is created, because `onViewCreated` reads the
 * `SubscriptionInfo` from it. That step fills the texts, picks the icon and button label by
 * status, and wires both buttons. For `CONTROL` a click only goes back. For `NEW_SUBSCRIPTION` a
 * click opens `redirectUrl` in an external app through the launcher, logs when no app can handle
 * it, and then replaces this screen with `MainPageFragment`. `onOkBackPressed` always follows that
 * redirect path.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionOkBinding
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint(BaseFragment::class)
class SubscriptionsOkFragment : Hilt_SubscriptionsOkFragment() {

    /**
     * Kept across view recreation; `onCreateView` reuses it instead of inflating again.
     */
    private var binding: FragmentSubscriptionOkBinding? = null

    /**
     * Set only in `onViewCreated` from the arguments. Until then it is null, so `fromWhere` gives
     * its default and the redirect uses a null URL string.
     */
    private var subscriptionInfo: SubscriptionInfo? = null

    // The result of the redirect is not needed, the launcher only opens the external page
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Falls back to `NEW_SUBSCRIPTION` while no info has been read, for example before
     * `onViewCreated` runs.
     */
    val fromWhere: FromWhere
        get() = subscriptionInfo?.fromWhere ?: FromWhere.NEW_SUBSCRIPTION

    companion object {
        /**
         * The bundle must hold a `SubscriptionInfo` parcelable under
         * `SubscriptionInfo.SUBSCRIPTION_INFO`; otherwise the view stays unfilled and the buttons
         * get no listeners.
         */
        fun newInstance(subscriptionInfo: Bundle) = SubscriptionsOkFragment().apply {
            this.arguments = subscriptionInfo
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A binding left from an earlier `onCreateView` is returned as is, so the same view tree
        // is shown again.
        binding = binding ?: FragmentSubscriptionOkBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments or no parcelable under the key, nothing below runs, so texts stay
        // empty and clicks do nothing.
        arguments?.let { bundle ->
            subscriptionInfo = bundle.getParcelable(SubscriptionInfo.SUBSCRIPTION_INFO)

            subscriptionInfo?.let { subInfo ->
                binding!!.tradeName.text = subInfo.tradeName
                binding!!.legalName.text = subInfo.legalName
                binding!!.purpose.text = subInfo.purpose
                // `SUCCESS` shows the ok icon; any other status, including a null one, shows the
                // bad icon.
                binding!!.okIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        if (subInfo.status == Status.SUCCESS) {
                            R.drawable.ic_ok_subscription
                        } else {
                            R.drawable.ic_subscription_bad
                        }, null
                    )
                )
                // Only the label depends on status ("done" for `SUCCESS`, "close" otherwise); what
                // a click does depends only on `fromWhere`.
                binding!!.actionButton.text = getString(
                    if (subInfo.status == Status.SUCCESS) {
                        R.string.text_done
                    } else {
                        R.string.close
                    }
                )

                binding!!.message.text = subInfo.message

                binding!!.actionButton.setOnClickListener {
                    // `subscriptionInfo` is read at click time. A null `fromWhere`, or any value
                    // other than these two, reaches the empty else branch, and the click has no
                    // effect.
                    when (subscriptionInfo?.fromWhere) {
                        FromWhere.CONTROL -> {
                            onBackPressed()
                        }
                        FromWhere.NEW_SUBSCRIPTION -> {
                            try {
                                // `ACTION_VIEW` on the parsed `redirectUrl` lets the system pick
                                // an app, such as a browser or a bank app, to open it.
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse(subscriptionInfo?.redirectUrl)
                                }

                                activityResultLauncher.launch(intent)
                            } catch (e: ActivityNotFoundException) {
                                // The failed URL is sent with the event, so the log shows which
                                // redirect had no handler.
                                Analytics.logEventWithInfo("cant_redirect_after_subscription", subscriptionInfo?.redirectUrl)
                            }

                            // Runs after the try/catch, so the main page replaces this screen
                            // whether or not the redirect opened.
                            replaceLastFragment(MainPageFragment())
                        }
                        else -> {}
                    }
                }

                // Same branches as the action button, so closing and confirming behave alike for
                // each `fromWhere`.
                binding!!.closeBtn.setOnClickListener {
                    when (subscriptionInfo?.fromWhere) {
                        FromWhere.CONTROL -> {
                            onBackPressed()
                        }
                        FromWhere.NEW_SUBSCRIPTION -> {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse(subscriptionInfo?.redirectUrl)
                                }

                                activityResultLauncher.launch(intent)
                            } catch (e: ActivityNotFoundException) {
                                Analytics.logEventWithInfo("cant_redirect_after_subscription", subscriptionInfo?.redirectUrl)
                            }

                            replaceLastFragment(MainPageFragment())
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Takes the redirect path without checking `fromWhere`, unlike the two button listeners.
     */
    fun onOkBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(subscriptionInfo?.redirectUrl)
            }

            activityResultLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Analytics.logEventWithInfo("cant_redirect_after_subscription", subscriptionInfo?.redirectUrl)
        }

        replaceLastFragment(MainPageFragment())
    }

}
