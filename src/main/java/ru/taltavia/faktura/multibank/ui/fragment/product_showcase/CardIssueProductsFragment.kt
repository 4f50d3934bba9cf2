/*
 * Builds the card-issue form from two loads: the card products and the user's accounts. The card
 * products are kept in the activity-shared view model and are fetched only when it holds none,
 * while the accounts are fetched on every visit. Each listener stores its result and calls
 * onDataLoaded, which hands over to checkForm only when requestList is empty. createForm picks the
 * product and the rouble accounts, throwing when either is missing. createRequest then turns that
 * product, the chosen account and the two text fields into an IssueCardRequest.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCardIssueProductsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.IssueCardRequest
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.AccountsControl
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.network.request.Request

/**
 * Issue of a card: the product (the one chosen on the showcase, the one a link names, or the
 * first virtual one), the account the card is opened to, the holder's name and the codeword.
 */
class CardIssueProductsFragment : FormFragment() {

    /**
     * Scoped to the activity, so this screen and the showcase share the product list and the card
     * chosen there.
     */
    private lateinit var viewModel: ProductShowcaseViewModel
    /**
     * Null until AccountsListener stores the response, and still null when the response carries no
     * ProductsInfo.
     */
    private var accounts: ArrayList<Account>? = null
    /**
     * Set by createForm and read by createRequest; while it is null, createRequest returns no
     * request.
     */
    private var product: CardProduct? = null
    private var accountControl: AccountsControl? = null
    private var nameControl: TextboxControl? = null
    private var codewordControl: TextboxControl? = null

    override fun getLayout(): Int = R.layout.fragment_card_issue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(requireActivity()).get(ProductShowcaseViewModel::class.java)
        view.findViewById<View>(R.id.payBackButton).setOnClickListener { onBackPressed() }
        // viewModel is lateinit and is read by requestData and createForm, so it is assigned
        // before the base class's work runs; reading it unassigned throws.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun requestData(savedInstanceState: Bundle?) {
        // When the showcase has already loaded the products, no request is sent, and only the
        // accounts listener reaches onDataLoaded.
        if (viewModel.cardsProductList == null) {
            sendRequest(GetCardIssueProductsRequest().addListener(ProductsListener(this)))
        }
        sendRequest(GetFinancesRequest.newAccountsRequest().addListener(AccountsListener(this)))
    }

    override fun createForm() {
        // A list that was never loaded (null) fails here. An empty list passes this check and
        // fails at the fallback of the product choice below.
        val products = viewModel.cardsProductList ?: throw NoValidFormException()
        // Only open accounts whose currency code Currency.isRu accepts can pay for the card. Null
        // accounts give null, which isNullOrEmpty rejects just as it rejects an empty result.
        val payAccounts = accounts?.filter { !it.isClose && Currency.isRu(it.currency?.code) }
        if (payAccounts.isNullOrEmpty()) throw NoPayAccountsException()
        // A missing argument, or missing arguments altogether, reads as 0, which means no product
        // was named.
        val productId = arguments?.getLong(ARG_PRODUCT_ID, 0L) ?: 0L
        // An explicit id wins over the virtual flag, which wins over the showcase choice. When the
        // pick finds nothing, the first product is used; for example, id 7 with products [3, 5]
        // gives product 3. Only an empty list throws.
        product = when {
            productId != 0L -> products.firstOrNull { it.id == productId }
            arguments?.getBoolean(ARG_VIRTUAL) == true -> products.firstOrNull { it.isVirtual }
            else -> viewModel.chosenCard
        } ?: products.firstOrNull() ?: throw NoValidFormException()
        // The elvis chain above either yields a product or throws, so the product is non-null
        // here.
        val card = product!!
        requireView().findViewById<TextView>(R.id.title_pay).text = card.name
        requireView().findViewById<TextView>(R.id.top_block).text = UiUtils.getHtmlFromString(card.description)
        ImageWorker.loadCardDesign(null, card.logo, requireView().findViewById<ImageView>(R.id.image))

        formLayout.clearForm()
        // The account control comes from the layout rather than from formLayout, and it defaults
        // to the first eligible account.
        accountControl = requireView().findViewById<AccountsControl>(R.id.account_from_fragment_form).also {
            it.setFragment(this).setField(Field.newCombobox("id", R.string.card_issue_account, AccountComboboxType.OWN_ACC_WRITE_ON, "", false))
            it.setAccountsInfo(PayProductsList(payAccounts))
            // After the isNullOrEmpty check, payAccounts is smart-cast to non-null with at least
            // one element, so first() cannot throw.
            it.setDefValue(payAccounts.first().productId)
        }
        // The values of this box and the codeword box are read only in createRequest.
        nameControl = formLayout.addTextbox(Field.newTextbox("holderName", R.string.card_issue_holder_name, R.string.card_issue_holder_name_hint, null, false, true, false))
        codewordControl = formLayout.addTextbox(Field.newTextbox("codeword", R.string.card_issue_codeword, R.string.card_issue_codeword_hint, null, false, true, false))
        viewsState.setBtnText(R.string.card_issue_button)
        viewsState.setBtnShow()
    }

    /**
     * Returns null when no product has been chosen yet or when the control's payProduct is not an
     * Account.
     */
    override fun createRequest(): Request? {
        val card = product ?: return null
        val account = accountControl?.payProduct as? Account ?: return null
        // A plastic card is sent as PLASTIC and anything else as DIGITAL. The last flag is true
        // for digital or virtual cards, so a virtual non-plastic card goes as DIGITAL with true.
        return IssueCardRequest(
            account.id,
            account.currency?.code,
            card.id.toString(),
            if (card.isPlasticCard) PLASTIC else DIGITAL,
            nameControl?.value,
            codewordControl?.value,
            null,
            null,
            card.isDigitalCard || card.isVirtual
        )
    }

    override fun getConfirmMessage(): String = getString(R.string.card_issue_sent)

    /**
     * Both listeners come here, so the form is checked only when no request is left in
     * requestList.
     */
    private fun onDataLoaded() {
        if (requestList.isEmpty()) checkForm()
    }

    private class ProductsListener(fragment: CardIssueProductsFragment) :
        OverContentRequestListener<CardIssueProductsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // A missing list is stored as empty, which stops later visits from fetching it again
            // and makes createForm throw NoValidFormException.
            fragment.viewModel.cardsProductList =
                resultData.getParcelableArrayList(GetCardIssueProductsRequest.URL) ?: arrayListOf()
            fragment.onDataLoaded()
        }
    }

    private class AccountsListener(fragment: CardIssueProductsFragment) :
        OverContentRequestListener<CardIssueProductsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // When the response holds no ProductsInfo, accounts becomes null and createForm throws
            // NoPayAccountsException.
            fragment.accounts = resultData.getParcelable<ProductsInfo>(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE)?.accounts
            fragment.onDataLoaded()
        }
    }

    companion object {
        private const val ARG_PRODUCT_ID = "card_product_id"
        private const val ARG_VIRTUAL = "focus_on_virtual"
        private const val PLASTIC = "PLASTIC"
        private const val DIGITAL = "DIGITAL"

        /**
         * Opens the form on the product with this id. An id of 0 counts as none, so the form falls
         * back to the showcase choice or to the first product.
         */
        @JvmStatic
        fun newInstance(productId: Long): Fragment =
            CardIssueProductsFragment().apply { arguments = Bundle().apply { putLong(ARG_PRODUCT_ID, productId) } }

        /**
         * Opens the form on the first virtual product, or on the first product when none is
         * virtual.
         */
        @JvmStatic
        fun focusOnVirtual(): Fragment =
            CardIssueProductsFragment().apply { arguments = Bundle().apply { putBoolean(ARG_VIRTUAL, true) } }
    }
}
