/*
 * Hosts the More screen's tabbed pager, then plays its MotionLayout transition to the end state. A
 * mutable titles list starts with the about-bank title and is handed by reference to
 * ViewPagerMoreAdapter, so page order follows that list. Unless FakturaApp.isLanta() holds, a
 * partner-links observer may append the partners title later, refresh the pager and reveal the tab
 * bar and its divider.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.IPartnersFragmentViewModel
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class MoreFragment : BaseFragment() {

    /**
     * Resolved through Koin on first access; only its linksData stream is read here.
     */
    private val partnersFragmentViewModel: IPartnersFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more_fragment_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()

        val motionLayout = requireView().findViewById<MotionLayout>(R.id.motion_more)
        // Runs the motion scene from its start state to its end state each time the view is
        // created.
        motionLayout.transitionToEnd()
    }

    private fun initUi() {
        createViewPager()
    }

    private fun createViewPager() {
        val titles = mutableListOf(getStringFromRemote(R.string.about_bank))

        if (FakturaApp.isLanta().not()) {
            // The partners tab is added only once partner links are available
            partnersFragmentViewModel.linksData().observe(viewLifecycleOwner) {
                // A null or empty link list leaves the screen with only the about-bank page.
                if (it.isNullOrEmpty().not()) {
                    val partnerTitle = getStringFromRemote(R.string.partners)
                    // Without this check, each later non-empty emission would append another
                    // partners tab.
                    if (titles.contains(partnerTitle).not()) {
                        titles.add(partnerTitle)

                        // The adapter holds this same titles list, so notifying it is enough for
                        // the new page to appear.
                        val viewPagerAdapter = requireView().findViewById<ViewPager>(R.id.moreViewPager).adapter
                        viewPagerAdapter?.notifyDataSetChanged()
                        requireView().findViewById<TabLayout>(R.id.moreTabLayout).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.moreTabLayoutDivider).visibility = View.VISIBLE
                    }
                }
            }
        }

        // LiveData delivers values only once the view lifecycle is started, which is after this
        // adapter is attached.
        requireView().findViewById<ViewPager>(R.id.moreViewPager).adapter = ViewPagerMoreAdapter(titles, childFragmentManager)

        requireView().findViewById<TabLayout>(R.id.moreTabLayout).setupWithViewPager(requireView().findViewById(R.id.moreViewPager))
    }

    companion object {
        const val SHOW_DISCOUNTS_ONLINE = "show_discounts_online"
    }
}
