/*
 * Reads a SubscriptionInfo from the arguments and shows its merchant fields and message; OK and
 * back both leave the screen. Only an EXIST status shows the button that swaps this screen for the
 * subscriptions list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionErrorBinding
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * A subscription could not be made: the merchant and the server's message. When the client is
 * subscribed already, the existing subscriptions can be opened to change them.
 */
class SubscriptionErrorFragment : BaseFragment() {

    private lateinit var binding: FragmentSubscriptionErrorBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscriptionErrorBinding.inflate(inflater, container, false)
        // Same collapse mapping as the subscription screens: progress is 0 when expanded and 1
        // when fully scrolled.
        binding.fpsSettingsAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            binding.fpsSettingsMotionLayout.progress = -offset.toFloat() / appBar.totalScrollRange
        })
        // Missing arguments leave every text empty and the change button hidden.
        val info = arguments?.getParcelable<SubscriptionInfo>(SubscriptionInfo.SUBSCRIPTION_INFO)
        binding.tradeName.text = info?.tradeName
        binding.legalName.text = info?.legalName
        binding.purpose.text = info?.purpose
        binding.message.text = info?.message
        binding.changeSubscription.setVisibility(info?.status == Status.EXIST)
        // The list takes this screen's place instead of opening on top of it.
        binding.changeSubscription.setOnClickListener { replaceLastFragment(SubscriptionsListFragment()) }
        binding.okButton.setOnClickListener { onBackPressed() }
        binding.fpsSettingsBackButton.setOnClickListener { onBackPressed() }
        return binding.root
    }

    companion object {
        fun newInstance(subscriptionInfo: Bundle) = SubscriptionErrorFragment().apply {
            // The bundle is used as is, so it must hold the info under SUBSCRIPTION_INFO.
            arguments = subscriptionInfo
        }
    }
}
