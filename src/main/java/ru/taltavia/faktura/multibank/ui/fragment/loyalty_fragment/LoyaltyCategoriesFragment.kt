/*
 * Shows a list of loyalty categories and lets the user activate one by tapping it, in one of two
 * modes. Built through newInstance, the fragment reads its categories from a CategoriesViewModel
 * that onAttach links to the parent LoyaltyViewModel. Built through newInstanceDeepLink, it
 * carries an is_deeplink argument and first sends an accounts request whose listener reports the
 * found card to endSearchCard. A card with a loyaltyId makes the view model fetch categories, and
 * a Success on categoriesLiveData refreshes the adapter; otherwise the screen is replaced by
 * FinancesFragment. Errors and the progress bar are likewise driven by the view model's LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchBonusCardHost
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchBonusCardInAccountsListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentBonusCategoriesBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

class LoyaltyCategoriesFragment : DataDroidFragment, SearchBonusCardHost {

    /**
     * Scoped to this fragment; in normal mode onAttach gives it the parent view model.
     */
    private val viewModel: CategoriesViewModel by viewModels()
    /**
     * Replaced by a new adapter in initAdapter each time a view is created.
     */
    private var categoriesAdapter by autoCleared<LoyaltyCategoriesAdapter>()
    /**
     * Only this instance's constructor sets it. A fragment recreated by the system through the
     * no-argument constructor leaves it unset, and onAttach then keeps the view model it already has.
     */
    lateinit var parentViewModel: LoyaltyViewModel
    protected var viewState: ProgressDialogViewState? = null
    private var isDeeplink = false
    private var bundle: Bundle? = null
    /**
     * Kept across view recreations, because onCreateView inflates it only once and then returns
     * the same root.
     */
    private lateinit var binding: FragmentBonusCategoriesBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are read here as well as in the constructor, because newInstanceDeepLink sets
        // them only after construction; a missing flag counts as false.
        bundle = arguments
        isDeeplink = bundle?.getBoolean("is_deeplink", false) ?: false
        if (!isDeeplink && ::parentViewModel.isInitialized) {
            viewModel.setLoyaltyViewModel(parentViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers values only once the view lifecycle is started, so by then initAdapter
        // has already set categoriesAdapter.
        observe()
        initAdapter()
        if (!isDeeplink) {
            // Normal mode shows the categories the view model already holds, with no request.
            categoriesAdapter.updateCategories(viewModel.getLoyaltyCategories())
        } else {
            // Deep-link mode first looks for the bonus card among the accounts; the listener calls
            // back through this fragment as its SearchBonusCardHost.
            sendRequest(
                GetFinancesRequest.newAccountsRequest().addListener(
                    SearchBonusCardInAccountsListener(
                        this
                    )
                )
            )
        }
        binding.backButton.setOnClickListener { onBackPressed() }
    }


    private fun initAdapter() {
        categoriesAdapter = LoyaltyCategoriesAdapter(
            { codeCategory ->
                onClickListener(codeCategory)
            },
            requireContext()
        )
        binding.recycler.adapter = categoriesAdapter
        // Same view as binding.recycler, looked up by id to give it a vertical layout manager.
        val recyclerView = view?.findViewById<View>(R.id.recycler) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun onClickListener(codeCategory: String) {
        viewModel.activateCategory(codeCategory)
    }

    private fun observe() {
        viewModel.customErrorLiveData.observe(viewLifecycleOwner) {
            showCustomErrorDialog(it as CustomRequestException)
        }
        viewModel.networkErrorLiveData.observe(viewLifecycleOwner) { networkError ->
            if (networkError) showRequestErrorDialog(getString(R.string.error_no_network), 1)
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) { showProgress ->
            binding.progress.setVisibility(showProgress)
        }

        viewModel.categoriesLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is LoadListOfCategories.Success -> {
                    categoriesAdapter.updateCategories(viewModel.getLoyaltyCategories())
                }
                is LoadListOfCategories.Error -> {}
            }
        }

        viewModel.deeplinkLiveData.observe(viewLifecycleOwner) {
            endSearchCard(it)
        }
    }

    override fun endSearchCard(selectCard: Card?) {
        // A null card skips setCard and, like a card without a loyaltyId, falls through to
        // FinancesFragment.
        if (selectCard != null) viewModel.setCard(selectCard)
        if (selectCard?.loyaltyId != null) {
            setTitle(R.string.bonus_categories)
            invalidateOptionsMenu()
            viewModel.getCategories()
        } else {
            replaceLastFragment(FinancesFragment())
        }
    }

    override fun clickPositiveButton(reqId: Int) {

        // Both ApiProvider values are set before activateCategory is called again, so that call
        // runs with them in place; the dialog's reqId is stored as a string.
        ApiProvider.setSure(true)
        ApiProvider.setReqId(reqId.toString())
        viewModel.activateCategory(null)
    }


    companion object {
        /**
         * Sets no arguments, so the fragment runs in normal mode.
         */
        fun newInstance(viewModel: LoyaltyViewModel) = LoyaltyCategoriesFragment(viewModel)
        fun newInstanceDeepLink(): Fragment {
            val bundle = Bundle()
            bundle.putBoolean("is_deeplink", true)
            val deeplinkFragment = LoyaltyCategoriesFragment()
            deeplinkFragment.arguments = bundle
            return deeplinkFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding =
                FragmentBonusCategoriesBinding.inflate(
                    inflater,
                    container,
                    false
                )
        }
        return binding.root
    }

    constructor()

    constructor(loyaltyViewModel: LoyaltyViewModel) : this() {
        // When called from newInstance no arguments have been set yet, so bundle is null,
        // isDeeplink is false and the view model is stored.
        bundle = arguments
        isDeeplink = bundle?.getBoolean("is_deeplink", false) ?: false
        if (!isDeeplink) {
            parentViewModel = loyaltyViewModel
        }
    }
}
