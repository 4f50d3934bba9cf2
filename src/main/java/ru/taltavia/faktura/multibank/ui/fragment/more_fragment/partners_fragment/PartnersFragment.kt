/*
 * Shows a vertical list of partner links supplied by an injected view model, and opens the
 * matching screen when an entry is tapped. After the view is created, initUi subscribes to the
 * link list and then builds the adapter. LiveData delivers values only once the fragment is
 * started, so partnerLinkAdapter is already set when showData runs. A tap goes from the adapter
 * callback to getFragmentByName, which picks the fragment, logs analytics for two of the entries
 * and hands the result to innerClick.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.fragment.AdmitadCashbackFragment
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.DiscountsFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class PartnersFragment : BaseFragment() {

    /**
     * These two labels are sent as the item_id parameter of the online discounts event, chosen by
     * getItemIdValue.
     */
    private val IS_AUTHORIZED = "authorized user"
    private val IS_NOT_AUTHORIZED = "not authorized user"
    private lateinit var partnerLinkAdapter: PartnerLinkAdapter
    /**
     * Koin resolves this lazily, on first access inside initUi.
     */
    private val partnersFragmentViewModel: IPartnersFragmentViewModel by inject()

    companion object {
        fun newInstance(): PartnersFragment {
            return PartnersFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_partners, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        // The observer is tied to the fragment itself, not to its view lifecycle, and null values
        // are ignored.
        partnersFragmentViewModel.linksData().observe(this) { value: List<PartnerLink>? ->
            if (value != null) {
                showData(value)
            }
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        partnerLinkAdapter = PartnerLinkAdapter(callback)
        requireView().findViewById<RecyclerView>(R.id.linksList).adapter = partnerLinkAdapter
        // The adapter is attached in every case, but the layout manager is set only when a context
        // is available.
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.linksList)
                .layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Property initialisers run during construction, so this object already exists when
     * initRecyclerView passes it to the adapter.
     */
    private val callback = object : PartnerLinkAdapter.Callback {
        override fun selectItem(link: PartnerLink) {
            innerClick(getFragmentByName(link))
        }
    }

    private fun showData(linksData: List<PartnerLink>) {
        // Copying into a new ArrayList gives the adapter its own list, so its clear cannot touch
        // the view model's list. The items setter then redraws every row.
        partnerLinkAdapter.items = ArrayList(linksData)
    }

    /**
     * The when has no else branch, so every PartnerLink value needs its own branch here.
     */
    private fun getFragmentByName(name: PartnerLink): Fragment {
        return when (name) {
            PartnerLink.SELF_EMPLOYED -> {
                // The more-navigation label, taken in English and lowercased, is sent as the
                // section parameter of the event.
                val s: String =
                    StringUtils.getEnglishLocaleString(R.string.navigation_more).lowercase(Locale.ENGLISH)
                Analytics.logEventPushWithParameter("npd", "section", s)
                // This return leaves getFragmentByName directly with the configured fragment.
                return SelfEmployedWebViewFragment().apply {
                    setNeedInnerNavigation(true)
                }
            }

            PartnerLink.DISCOUNTS_CARD -> DiscountsFragment()
            PartnerLink.ADMITAD_CASHBACK -> AdmitadCashbackFragment()
            PartnerLink.SPECIAL_OFFERS -> WebViewFragment()
            PartnerLink.DISCOUNTS_ONLINE -> {
                // The event is logged before the fragment is built, tagged with whether the user
                // is logged in.
                Analytics.logEventPushWithParameter("discountsOnline", "item_id", getItemIdValue())
                WebViewFragment.newInstance(
                    "https://partners.bank-portal.example/#fbusiness",
                    R.string.discounts_online,
                    false
                ).apply {
                    setNeedInnerNavigation(true)
                    setClientWithPDFAndRedirect(true)
                }
            }
        }
    }

    private fun getItemIdValue(): String {
        // This cast throws if the fragment is hosted by any activity other than MainActivity.
        return (requireActivity() as MainActivity)
            .drawerList
            .run { if (isLogged) IS_AUTHORIZED else IS_NOT_AUTHORIZED }
    }
}
