/*
 * Displays one deposit product whose terms differ by currency: a title, an optional description,
 * and one tab per term backed by a ViewPager2. The product arrives as a Parcelable under
 * "deposit_product" in the arguments set by newInstance. onCreate reads it, and several later
 * methods assert that it is non-null. onCreateView fills the header and wires MultiTermAdapter to
 * the pager, then TabLayoutMediator creates the tabs and each one gets a custom currency view.
 * Screen views and the product id are also reported to Analytics.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentMultitermLayoutBinding
import ru.taltavia.faktura.multibank.model.DepositProduct
import ru.taltavia.faktura.multibank.ui.adapter.MultiTermAdapter
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen

class DepositProductMultiTerm : BaseFragment(), AnalyticsScreen {

    private lateinit var binding: FragmentMultitermLayoutBinding
    private var deposit: DepositProduct? = null

    override fun setBundleInfoForLogScreen() {
        arguments?.let {
            val depositProduct = it.getParcelable<DepositProduct>("deposit_product")
            // A missing product is logged with id 0.
            bundleInfo.putLong("id", depositProduct?.id ?: 0L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so it must be built through
        // newInstance.
        deposit = arguments!!.getParcelable("deposit_product")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentMultitermLayoutBinding.inflate(inflater, container, false)
        }
        binding.titleDeposit.text = deposit?.name
        // TextUtils.isEmpty treats a null description as empty, and so does a null deposit, so in
        // both cases the description view is hidden.
        if (TextUtils.isEmpty(deposit?.description)) {
            binding.desc.visibility = View.GONE
        } else {
            binding.desc.text = deposit?.description
        }
        setUpTabLayoutWithViewPager()
        return binding.root
    }

    private fun setUpTabLayoutWithViewPager() {
        val viewPager: ViewPager2 = binding.viewPager
        viewPager.adapter = MultiTermAdapter(this, deposit!!)
        val tabLayout: TabLayout = binding.tabLayout
        // attach() creates one tab per adapter page and labels each tab with the display code of
        // the term at the same index.
        TabLayoutMediator(tabLayout, binding.viewPager) { tab: TabLayout.Tab, i: Int ->
            tab.text = deposit?.terms?.get(i)?.currency?.displayCode
        }.attach()
        // Runs after attach so that the tabs already exist; getTabAt returns null for an index
        // with no tab, and a null term list gives no iterations.
        for (i in deposit?.terms?.indices ?: listOf()) {
            val tabTextView: CardView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_title, null) as CardView
            val currencyTextView: SumTextView = tabTextView.findViewById(R.id.currency)
            currencyTextView.setCode(deposit?.terms?.get(i)?.currency)
            binding.tabLayout.getTabAt(i)?.customView = currencyTextView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back_button_deposit_info).setOnClickListener { onBackPressed() }
    }

    override fun setTitle() {
        setTitle(deposit!!.name)
    }

    companion object {
        fun newInstance(deposit: DepositProduct?, position: Int): DepositProductMultiTerm {
            val args = Bundle()
            args.putParcelable(
                    "deposit_product",
                    deposit
            )
            args.putInt(
                    "position_in_product",
                    position
            )
            val fragment =
                    DepositProductMultiTerm()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onScreenView() {
        // Reports a fixed screen name with no extra parameters.
        Analytics.onScreenView("screen_open_deposit_details", null)
    }
}
