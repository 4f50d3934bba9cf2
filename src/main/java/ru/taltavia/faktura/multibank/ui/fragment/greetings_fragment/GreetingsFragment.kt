/*
 * Shows the pre-sign-in greeting screen: a logo, an enter button and a bottom sheet listing links
 * that come from GreetingsFragmentViewModel. onCreateView inflates the binding only once, and
 * onViewCreated places the logo below the status bar before calling initUi. initUi subscribes to
 * the view model's updates, wires the buttons, and sets up the bottom sheet's behavior, its
 * callback and the link list. Sliding the sheet drives animateSlide, and each click hands a new
 * fragment to innerClick. onDestroyView removes the sheet callback that initUi added.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import org.koin.android.viewmodel.ext.android.viewModel
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentGreetingsBinding
import ru.taltavia.faktura.multibank.model.Link
import ru.taltavia.faktura.multibank.ui.FullScreen
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment
import ru.taltavia.faktura.multibank.ui.fragment.TestFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.AbstractSession

class GreetingsFragment : BaseFragment(), FullScreen, AbstractSession.ResetHost {
    /**
     * Koin's viewModel delegate resolves this lazily and scopes it to the fragment, so it survives
     * view recreation.
     */
    private val greetingsFragmentViewModel: GreetingsFragmentViewModel by viewModel()
    private lateinit var binding: FragmentGreetingsBinding
    private lateinit var linkAdapter: LinkAdapter
    private lateinit var bottomSheetCallback: BottomSheetCallback
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view: when the view is recreated, the same inflated root is
        // returned. onViewCreated still runs again, so listeners and the sheet callback are
        // registered once per view creation.
        if (!::binding.isInitialized) {
            binding = FragmentGreetingsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (FakturaApp.isVenets() || FakturaApp.isVesta()) {
            setVisibility(binding.greetingsLogo, false)
        }
        // Falls back to 0 when the fragment has no context, so margins then use only the padding.
        val statusBarHeight = context?.let { Metrics.getStatusBarHeight(it) } ?: 0
        // With the color logo, the status bar offset is added only for a fullscreen background.
        // Otherwise it is always added. For example, padding_small of 8px and a 24px status bar
        // give a 32px top margin.
        if (resources.getBoolean(R.bool.use_color_logo_for_greetings_fragment)) {
            binding.greetingsLogo.setImageResource(R.drawable.menu_header_logo)
            if (resources.getBoolean(R.bool.has_fullscreen_bg)) {
                (binding.greetingsLogo.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    resources.getDimension(R.dimen.padding_small).toInt() + statusBarHeight
            }
        } else {
            (binding.greetingsLogo.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                resources.getDimension(R.dimen.padding_small).toInt() + statusBarHeight
        }
        initUi()
        setContrastTextColor()
    }

    private fun setContrastTextColor() {
        // Defaults to a light theme when there is no context, which selects the dark text color.
        val isLightTheme = context?.resources?.getBoolean(R.bool.is_main_color_light) ?: true
        if (isLightTheme) {
            binding.greetingsWelcomeText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_3D4047)
            )
            binding.fragmentLinks.linksFragmentText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_3D4047)
            )
            binding.fragmentLinks.linksArrow.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.text_3D4047),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Inverts both buttons to a white fill with accent-colored text.
        if (requireContext().resources.getBoolean(R.bool.use_accent_color_enter_button)) {
            binding.apply {
                enterButton.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                enterButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_color))
                greetingsTestButton.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                greetingsTestButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_color))
            }
        }
    }

    override fun isFullScreen(): Boolean = FakturaApp.hasFullscreenBg()

    private fun initUi() {
        if (FakturaApp.isNsOnlinebank()) {
            binding.linkBecomeClient.visibility = View.VISIBLE
            binding.linkBecomeClient.setOnClickListener {
                Analytics.logEvent(BECOME_BANK_CLIENT_EVENT)
                val uri = Uri.parse("https://bank.example/person/biometricheskaya-identifikatsiya/")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
        greetingsFragmentViewModel.apply {
            // The observer is tied to viewLifecycleOwner rather than to the fragment, so its
            // lifetime follows the current view.
            updateState()
            observeGreetingsLiveData(viewLifecycleOwner, Observer {
                it?.let { action ->
                    when (action) {
                        is LoadListOfNewProducts.Success -> {
                            // Success reveals the button and the sheet only when rbiMobileEnabled
                            // is set. Otherwise the screen is left as it was.
                            if (action.rbiSettings.rbiMobileEnabled) {
                                binding.fragmentLinks.ebsButton.visibility = View.VISIBLE
                                showData(action.linkList)
                                binding.fragmentLinks.bottomSheetLayout.visibility = View.VISIBLE
                            }
                        }
                        is LoadListOfNewProducts.Progress -> showData(action.linkList)
                        is LoadListOfNewProducts.Error -> {
                        }
                    }
                }
            })
            linksData()
        }
        // The logo and the logo text take opposite visibility from the same flag.
        setVisibility(binding.greetingsLogo, requireContext().resources.getBoolean(R.bool.show_logo_in_toolbar), false)
        setVisibility(binding.greetingsLogoText, !requireContext().resources.getBoolean(R.bool.show_logo_in_toolbar), true)
        binding.enterButton.setOnClickListener {
            val fragment = EnterModeFragment()
            fragment.setShowLogin(false)
            innerClick(fragment)
        }
        binding.greetingsTestButton.setOnClickListener {
            innerClick(TestFragment())
        }

        binding.greetingsTestButton.visibility = View.GONE
        val statusBarHeight = context?.let { Metrics.getStatusBarHeight(it) } ?: 0
        // Keep the expanded bottom sheet below the status bar
        (binding.fragmentLinks.bottomSheetLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        binding.fragmentLinks.bottomSheetLayout.requestLayout()
        // The collapsed sheet peeks by the base height plus the status bar. For example, 60px plus
        // 24px gives 84px.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.fragmentLinks.bottomSheetLayout).apply {
            peekHeight = resources.getDimension(R.dimen.behavior_peek_height).toInt() + statusBarHeight
        }
        // Any state other than expanded, including dragging or settling, is sent to expanded. Only
        // an expanded sheet collapses.
        binding.fragmentLinks.peekContainer.setOnClickListener {
            if (bottomSheetBehavior.state != STATE_EXPANDED) {
                bottomSheetBehavior.state = STATE_EXPANDED
            } else {
                bottomSheetBehavior.state = STATE_COLLAPSED
            }
        }
        bottomSheetCallback = object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_EXPANDED -> {
                        Analytics.logEvent(BECOME_BANK_CLIENT_EVENT)
                        // The status bar portion is dropped while the sheet is expanded and
                        // restored in the collapsed branch. The extra peek height therefore
                        // applies only while collapsed.
                        bottomSheetBehavior.peekHeight = resources.getDimension(R.dimen.behavior_peek_height).toInt()
                    }

                    STATE_COLLAPSED -> {
                        bottomSheetBehavior.peekHeight =
                            resources.getDimension(R.dimen.behavior_peek_height).toInt() + statusBarHeight
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                animateSlide(slideOffset)
            }
        }
        // This must be removed again in onDestroyView. Because the binding and its layout are
        // reused, each view creation would otherwise stack another callback.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // showData writes to linkAdapter, so list updates must not arrive before this runs at the
        // end of initUi.
        linkAdapter = LinkAdapter(callback)
        binding.fragmentLinks.linksList.apply {
            adapter = linkAdapter
            this@GreetingsFragment.context?.let { layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }
        }

    }

    private fun showData(linksData: List<Link>) {
        // Hands the adapter its own ArrayList copy, so later changes to the caller's list do not
        // reach it.
        linkAdapter.items = ArrayList(linksData)
        // An empty list hides the whole sheet. This also applies to a Progress update.
        setVisibility(binding.fragmentLinks.bottomSheetLayout, linksData.isNotEmpty())

    }

    /**
     * slideOffset runs from 0 (collapsed) to 1 (expanded). The arrow turns by 180 times the offset
     * and moves down by three padding_medium units scaled by the offset, while the text moves up
     * by one unit. For example, with a 16px padding_medium at offset 0.5, the arrow is at 90
     * degrees and 24px down, and the text is 8px up.
     */
    private fun animateSlide(slideOffset: Float) {
        binding.apply {
            fragmentLinks.linksArrow.rotation = 180 * slideOffset
            // getDimension is truncated to an int before it is scaled, so fractional pixel
            // dimensions lose their fraction first.
            fragmentLinks.linksArrow.translationY =
                resources.getDimension(R.dimen.padding_medium).toInt() * 3 * slideOffset
            fragmentLinks.linksFragmentText.translationY =
                -1 * slideOffset * resources.getDimension(R.dimen.padding_medium).toInt()
            greetingsLogo.alpha = 1 - slideOffset
            // The arrow and the text fade out over the first half and fade back in over the second
            // half. The text swaps at the midpoint, where both are invisible. For example, offset
            // 0.25 gives alpha 0.5 with the become_client text, and offset 0.75 gives alpha 0.5
            // with enter_internet_bank.
            if (slideOffset < 0.5f) {
                fragmentLinks.linksArrow.alpha = 1 - 2 * slideOffset
                fragmentLinks.linksFragmentText.alpha = 1 - 2 * slideOffset
                fragmentLinks.linksFragmentText.text = getStringFromRemote(R.string.become_client)
            } else {
                fragmentLinks.linksArrow.alpha = 2 * (slideOffset - 0.5f)
                fragmentLinks.linksFragmentText.alpha = 2 * (slideOffset - 0.5f)
                fragmentLinks.linksFragmentText.text = getStringFromRemote(R.string.enter_internet_bank)
            }
            greetingsLogo.alpha = 1 - slideOffset
        }
    }

    override fun onDestroyView() {
        // bottomSheetBehavior is assigned in initUi, so this relies on onViewCreated having run
        // for this view.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun noNeedResetWhenResumeAndSessionExpired(): Boolean {
        return true
    }

    /**
     * Each selected link opens in a WebViewFragment titled with bank_title. The possibly null link
     * is passed through unchanged.
     */
    private val callback: LinkAdapter.Callback = object : LinkAdapter.Callback {
        override fun selectItem(link: String?) {
            innerClick(WebViewFragment.newInstance(link, R.string.bank_title, false))
        }
    }

    companion object {
        /**
         * This analytics event name is logged both when the become-client link is clicked and when
         * the sheet reaches the expanded state.
         */
        const val BECOME_BANK_CLIENT_EVENT = "BecomeBankClientEvent"
        const val BECOME_CLIENT_PRODUCTS = "BecomeClientProducts"
        const val SHOW_GREETINGS_PAGE = "GreetingsFragmentShowGreetingsPage"
    }
}
