/*
 * Shows the selected bank's exchange rates in a list and loads them only once per activity.
 * onCreateView builds the list and the progress view state. onViewCreated takes the
 * activity-scoped CoursesViewModel and either shows the rates it already holds or sends
 * GetCoursesRequest for the selected bank's BIC. CoursesListener stores the result in the view
 * model and then shows it, so a later view of this screen in the same activity skips the request.
 * The adapter gets the view model's flag map to draw each currency's flag.
 */
package ru.taltavia.faktura.multibank.ui.fragment.courses_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCoursesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentRecyclerBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.CurrencyRate
import ru.taltavia.faktura.multibank.ui.adapter.CoursesAdapter
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * All exchange rates of the selected bank, with the Central Bank rate where the bank shows it.
 */
class CoursesFragment : DataDroidFragment() {

    private lateinit var binding: FragmentRecyclerBinding
    private lateinit var viewModel: CoursesViewModel
    /**
     * Built in onCreateView from the activity and handed to the base class through getViewState.
     */
    private var viewState: ProgressDialogViewState? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerBinding.inflate(inflater, container, false)
        binding.content.layoutManager = LinearLayoutManager(context)
        viewState = ProgressDialogViewState(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so rates loaded once survive this fragment's view being rebuilt.
        viewModel = ViewModelProviders.of(requireActivity()).get(CoursesViewModel::class.java)
        val rates = viewModel.rates
        if (rates != null) {
            showRates(rates)
        } else {
            val settings = BanksHelper.getSelectedBankSettings()
            val bic = BanksHelper.getBankInfo(BanksHelper.getSelectedBankId())?.bic
            // A missing settings object counts as not showing the Central Bank rate, and the BIC
            // is null when there is no bank info.
            sendRequest(GetCoursesRequest(bic, false, settings?.isShowCBRate == true).addListener(CoursesListener(this)))
        }
    }

    override fun setTitle() {
        setTitle(R.string.courses_title)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_courses", null)
    }

    private fun showRates(rates: ArrayList<CurrencyRate>) {
        binding.content.adapter = CoursesAdapter(context, rates, viewModel.flagsMap)
    }

    private class CoursesListener(fragment: CoursesFragment) : OverContentRequestListener<CoursesFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // A result without the list shows an empty list. That empty list is stored too, so the
            // next view shows it instead of asking again.
            val rates = resultData.getParcelableArrayList<CurrencyRate>(GetCoursesRequest.BUNDLE_EXTRA_CURRENCY_RATE_RESPONSE) ?: arrayListOf()
            fragment.viewModel.rates = rates
            fragment.showRates(rates)
        }
    }
}
