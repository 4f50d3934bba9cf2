/*
 * Shows the bonus page of the loyalty section: a list of actions fed by the shared
 * LoyaltyViewModel, plus a progress indicator. onViewCreated builds the adapter, subscribes to the
 * view model's live data and asks it to load actions and categories. When categories arrive
 * without an error, the actions are requested again and the progress indicator is hidden. Taps on
 * rows come back through clickAction, which maps the action id to an inner screen for bonus
 * transfer, bonus categories or a document web view, and errors from the view model are shown as
 * dialogs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentLoyaltyBonusesBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.personal_cabinet_loyalty.PersonalCabinetLoyaltyWebViewFragment
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

public class LoyaltyBonusesFragment : DataDroidFragment() {

    private lateinit var viewModel: LoyaltyViewModel
    protected var viewState: ProgressDialogViewState? = null
    private lateinit var binding: FragmentLoyaltyBonusesBinding
    /**
     * These are the action ids that clickAction compares against each row's idForClick, which the
     * adapter passes back on a tap.
     */
    val TRANSFER_BONUSES = 1
    val BONUS_CATEGORIES = 2
    val OPEN_DOCUMENT = 3
    private var actionsAdapter: LoyaltyActionsAdapter by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page the system makes anew is handed no view model: it takes the one of its parent,
        // LoyaltyFragment.
        if (!::viewModel.isInitialized) {
            // requireParentFragment throws IllegalStateException if this fragment is not nested
            // inside another fragment.
            viewModel = ViewModelProvider(requireParentFragment()).get(LoyaltyViewModel::class.java)
        }
        viewState = ProgressDialogViewState(getActivity())
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to exist before observe runs, because the actions observer calls it as
        // soon as the live data delivers a value.
        initAdapter()
        observe()
        // Actions are requested here, and again each time categories load without an error.
        viewModel.getActions()
        viewModel.getCategoriesAndInfo()
    }

    private fun initAdapter() {
        actionsAdapter = LoyaltyActionsAdapter({ idListener, url -> clickAction(idListener, url) }, requireContext())
        binding.recycler.adapter = actionsAdapter
        (view?.findViewById<View>(R.id.recycler) as RecyclerView).layoutManager = LinearLayoutManager(getContext())
    }

    private fun observe() {
        viewModel.actionsLiveData.observe(getViewLifecycleOwner()) { actionList ->
            actionsAdapter.updateData(actionList)
        }
        // Any result other than an error reloads the actions and hides the progress indicator. An
        // error leaves both as they are.
        viewModel.categoriesLiveData.observe(getViewLifecycleOwner()) { categories ->
            if (categories !is LoadListOfCategories.Error) {
                viewModel.getActions()
                binding.progress.setVisibility(false)
            }
        }
        viewModel.progressLiveData.observe(getViewLifecycleOwner()) { shouldShow ->
            binding.progress.setVisibility(shouldShow)
        }
        // The value is cast to CustomRequestException, so a value of any other type throws
        // ClassCastException here.
        viewModel.customErrorLiveData.observe(getViewLifecycleOwner()) { e ->
            showCustomErrorDialog(e as CustomRequestException)
        }
        viewModel.networkErrorLiveData.observe(getViewLifecycleOwner()) {
            // Only a true value shows the no-network dialog, and false does nothing.
            if (it) {
                showRequestErrorDialog(getString(R.string.error_no_network), 1)
            }
        }
    }

    public override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only on the first call. Later calls return the same root view
        // with its existing children.
        if (!::binding.isInitialized) {
            binding = FragmentLoyaltyBonusesBinding.inflate(inflater, container, false)
        }
        return binding.getRoot()
    }

    fun clickAction(idListener: Int, url: String?) {
        when (idListener) {
            TRANSFER_BONUSES -> {
                innerClick(TransferInnerFragment.newCardTransferBonusFragment(viewModel.card))
            }

            BONUS_CATEGORIES -> {
                // The tap does nothing unless the view model's categories are initialized and the
                // card has a loyaltyId.
                if (viewModel.isLoyaltyCategoriesInitialized() && viewModel.card.loyaltyId != null) {
                    innerClick(LoyaltyCategoriesFragment.newInstance(viewModel))
                }
            }

            // The programme's information pages open in the loyalty cabinet's web view, which hands
            // the documents (PDF) they link to over to a viewer.
            OPEN_DOCUMENT -> innerClick(PersonalCabinetLoyaltyWebViewFragment.newInstance(url, R.string.info, false))
            else -> {}
        }
    }

    companion object {
        private const val LOYALTY_ID = "LOYALTY_ID"
        private const val CARD_KEY = "CARD_KEY"
        val PRODUCT_KEY = "product_info_key"
        const val CARD_INFO_KEY: String = "card_info_key"
        const val MW_CODE: String = "DOG_CRLIMIT"

        /**
         * card is not used; the card comes from the passed view model, the one LoyaltyFragment
         * owns, which a page the system makes anew takes from it in onCreate.
         */
        fun newInstance(card: Card, viewModel: LoyaltyViewModel): LoyaltyBonusesFragment {
            val fragment = LoyaltyBonusesFragment()
            // Setting the view model before the fragment is added makes the isInitialized check in
            // onCreate skip the lookup through the parent fragment.
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
