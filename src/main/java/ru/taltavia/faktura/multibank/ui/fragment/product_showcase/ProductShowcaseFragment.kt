/*
 * Shows a horizontal row of card products, visible only when the selected bank allows card issue,
 * and a vertical list of application kinds filtered by the bank settings. The card products come
 * from the activity-shared view model or, on a first visit, from GetCardIssueProductsRequest,
 * whose listener stores them in both the view model and the adapter. Tapping a card records it as
 * chosenCard and opens CardIssueProductsFragment, which reads it from the same view model. Tapping
 * an application opens its screen. The static goToFilter is set on the deposit path and cleared in
 * onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCardIssueProductsRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.CreditProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFilterFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * Products the user can get: the cards to issue, and applications for the products the bank opens
 * in the app. Products the bank takes only by application are applied for as free documents.
 */
class ProductShowcaseFragment : DataDroidFragment(), ApplicationListener {

    private lateinit var viewModel: ProductShowcaseViewModel
    /**
     * Made with the fragment, before any view exists; its data are set once the products are
     * known.
     */
    private val cardAdapter = NewCardAdapter { clickCard(it) }
    /**
     * Created in onViewCreated, so getViewState returns null before then.
     */
    private var viewState: ProgressDialogViewState? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_product_showcase, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewState = ProgressDialogViewState(requireActivity())
        viewModel = ViewModelProviders.of(requireActivity()).get(ProductShowcaseViewModel::class.java)
        view.findViewById<View>(R.id.product_showcase_back).setOnClickListener { onBackPressed() }
        // With no settings, the cards block stays hidden, no products are requested and
        // applications() returns an empty list.
        val settings = BanksHelper.getSelectedBankSettings()

        view.findViewById<View>(R.id.product_showcase_cards_block).setVisibility(settings?.isCardIssueEnabled == true)
        view.findViewById<View>(R.id.product_showcase_cards_all).setOnClickListener { innerClick(OrderCardFragment()) }
        view.findViewById<RecyclerView>(R.id.product_showcase_cards).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = cardAdapter
        }
        view.findViewById<RecyclerView>(R.id.product_showcase_applications).apply {
            layoutManager = LinearLayoutManager(context)
            // The applications list is computed once per view, so a settings change shows only
            // after the view is made again.
            adapter = NewApplicationAdapter(applications(), this@ProductShowcaseFragment)
        }

        // A list already in the view model is reused. Otherwise the products are requested only
        // when card issue is enabled, so a disabled bank leaves the adapter empty.
        val cards = viewModel.cardsProductList
        if (cards != null) {
            cardAdapter.data = cards
        } else if (settings?.isCardIssueEnabled == true) {
            sendRequest(GetCardIssueProductsRequest().addListener(ProductsRequestListener(this)), false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deposit screens opened from elsewhere follow the bank setting again.
        goToFilter = null
    }

    /**
     * Each kind is kept when its setting allows it, and any kind beyond the three named ones is
     * kept when free documents can be created. For example, a bank with only deposits enabled and
     * no free documents gives [OPEN_DEPOSIT].
     */
    private fun applications(): List<ProductToOpen> {
        val settings = BanksHelper.getSelectedBankSettings() ?: return emptyList()
        return ProductToOpen.values().filter {
            when (it) {
                ProductToOpen.OPEN_LOAN -> settings.isOpenCreditEnabled
                ProductToOpen.OPEN_ACCOUNT -> settings.isOpenAccountEnabled
                ProductToOpen.OPEN_DEPOSIT -> settings.isOpenDepositEnabled
                else -> settings.canCreateFreeDocs()
            }
        }
    }

    /**
     * Kinds other than the three named ones lead to the free document types.
     */
    override fun clickItem(data: ProductToOpen) {
        innerClick(
            when (data) {
                ProductToOpen.OPEN_LOAN -> CreditProductsFragment()
                ProductToOpen.OPEN_ACCOUNT -> AccountProductsFragment()
                ProductToOpen.OPEN_DEPOSIT -> {
                    // From the showcase the deposits are picked first by their filter, which
                    // offers all of them too.
                    goToFilter = true
                    DepositProductsFilterFragment.newInstance(null)
                }
                else -> FreeDocTypesFragment()
            }
        )
    }

    /**
     * CardIssueProductsFragment is opened without arguments, so its createForm falls through to
     * this chosenCard.
     */
    private fun clickCard(cardProduct: CardProduct) {
        viewModel.chosenCard = cardProduct
        innerClick(CardIssueProductsFragment())
    }

    private class ProductsRequestListener(fragment: ProductShowcaseFragment) :
        OverContentRequestListener<ProductShowcaseFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // A missing list is stored as empty, so the products are not requested again while the
            // activity lives.
            val products = resultData.getParcelableArrayList<CardProduct>(GetCardIssueProductsRequest.URL) ?: arrayListOf()
            fragment.viewModel.cardsProductList = products
            fragment.cardAdapter.data = products
        }
    }

    companion object {
        /**
         * Whether the deposit screens show the way to their filter; null leaves it to the bank
         * setting.
         */
        var goToFilter: Boolean? = null
    }
}
