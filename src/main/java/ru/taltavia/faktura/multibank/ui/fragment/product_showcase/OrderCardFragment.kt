/*
 * Shows the card products that can be ordered and opens the chosen product's screen. The list
 * comes from ProductShowcaseViewModel if it already holds one; otherwise a
 * GetCardIssueProductsRequest fetches it, and its listener stores the result and builds the
 * adapter. A tap on a card records it in chosenCard before CardIssueProductsFragment opens. The
 * selected bank's isEnableMpiSettings decides whether the add-card entry shows, and that entry
 * opens CardWebViewFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_order_card.*
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCardIssueProductsRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class OrderCardFragment : DataDroidFragment() {

    /**
     * Read once when the fragment is constructed. When it is null, the add-card views keep their
     * layout state and get no click handlers.
     */
    private val bankSettings = BanksHelper.getSelectedBankSettings()
    private var listProduct: ArrayList<CardProduct>? = null
    private lateinit var viewModel: ProductShowcaseViewModel

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity so the chosen card survives the switch to
        // CardIssueProductsFragment; with no activity, viewModel stays uninitialised and reading
        // cardsProductList below throws.
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(ProductShowcaseViewModel::class.java)
        }

        recycler_order_card.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Must follow the view model setup above. A non-null list skips the network request.
        listProduct = viewModel.cardsProductList

        if (listProduct == null) {
            sendRequest(GetCardIssueProductsRequest()
                .addListener(ProductsRequestListener((this))))
        } else {
            initAdapter()
        }

        bankSettings?.let {
            image_add_card.setVisibility(it.isEnableMpiSettings)
            text_add_card.setVisibility(it.isEnableMpiSettings)

            image_add_card.setOnClickListener { addCardClick() }
            text_add_card.setOnClickListener { addCardClick() }
        }

        orderCardBackButton.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        listProduct?.let {
            // Builds the adapter only when a list is present, with clickCard as the row callback.
            recycler_order_card.adapter = OrderCardAdapter(it, ::clickCard)
        }
    }

    private fun clickCard(cardProduct: CardProduct) {
        viewModel.chosenCard = cardProduct
        innerClick(CardIssueProductsFragment())
    }

    private fun addCardClick() {
        bankSettings?.let {
            // Casts mpiSettings to CardWebViewFragment.AddCardImpl, so a settings object of any
            // other type throws ClassCastException here.
            innerClick(CardWebViewFragment.newInstance(it.mpiSettings as CardWebViewFragment.AddCardImpl))
        }
    }

    private class ProductsRequestListener(fragment: OrderCardFragment) :
            OverContentRequestListener<OrderCardFragment>(fragment) {

        /**
         * Reads the product list from the result bundle under the request's URL key. If it is
         * absent, nothing changes and the recycler stays without an adapter.
         */
        override fun setBundle(resultData: Bundle) {
            resultData.getParcelableArrayList<CardProduct>(GetCardIssueProductsRequest.URL)?.let {
                fragment.listProduct = it

                fragment.initAdapter()
            }
        }
    }
}
