/*
 * Lists the user's accounts with their cards, loans and deposits, plus the investing portfolio,
 * and handles the actions started from the list. onViewCreated shows products restored from the
 * saved state, or from the field kept while the view was gone; with neither it calls onRefresh.
 * onRefresh sends the finances request and the investing request side by side. Their listeners
 * feed setProductsInfo and the myInvesting field, and whichever arrives second adds its data to
 * the other. Detail screens get this fragment so they can call back. Deleting a linked card and
 * joining investing both end in a new onRefresh. Subclasses narrow the list through getTypeMode,
 * getHiddenMode and createAdapter.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONException;
import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ru.taltavia.faktura.multibank.R;
import kotlin.Unit;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteMPICardRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetExchangeTokenRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.MyInvestingPageRequest;
import ru.taltavia.faktura.multibank.databinding.FragmentMyFinancesBinding;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.MyInvesting;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor;
import ru.taltavia.faktura.multibank.ui.adapter.AbstractFinancesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment.IAbstractFinancesViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * The list of the user's products (accounts with their cards, loans, deposits) loaded from the
 * finances page; a product opens its detail screen with this list as the target, so the detail
 * screens can ask it to change the product. The investing portfolio heads the list; a tap on it
 * opens the investing page with a token of the bank, and a client who is no investor yet takes the
 * bank's offer from the investments title.
 */
public abstract class AbstractFinancesFragment extends DataDroidFragment
        implements AbstractFinancesAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key of the loaded ProductsInfo in the saved state, read back in onViewCreated.
     */
    private static final String PRODUCTS_KEY = "saved_bundle_data";

    /**
     * Resolved from Koin when the fragment is constructed; setProductsInfo pushes every loaded
     * product set into it.
     */
    protected final IAbstractFinancesViewModel financesViewModel =
            KoinJavaComponent.get(IAbstractFinancesViewModel.class);
    /**
     * Null while the view does not exist; setProductsInfo and onRefresh check for that.
     */
    protected FragmentMyFinancesBinding binding;
    protected ViewState viewState;
    protected ProductsInfo productsInfo;
    protected AbstractFinancesAdapter adapter;
    /**
     * Set by InvestingListener and passed to each adapter that setProductsInfo creates, so the
     * portfolio survives a reload of the products.
     */
    protected MyInvesting myInvesting;
    /**
     * The pending join-investing call, disposed in onDestroy so a late answer does not reach a
     * destroyed fragment.
     */
    private Disposable joining;

    /**
     * The product groups listed; the name is sent to the server.
     */
    protected ProductsInfo.TypeMode getTypeMode() {
        return ProductsInfo.TypeMode.ALL;
    }

    /**
     * 0 lists the products the user has not hidden, 1 all of them, 2 only the hidden ones.
     */
    protected int getHiddenMode() {
        return 0;
    }

    public boolean showOnlyHiddenProducts() {
        // True only for mode 2.
        return getHiddenMode() == 2;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyFinancesBinding.inflate(inflater, container, false);
        viewState = new ViewState(binding.getRoot(), savedInstanceState, true);
        binding.content.setOnRefreshListener(this);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A row swiped aside uncovers its actions (hide, rename, delete).
        SwipeOpenItemTouchHelper.createOperationActionsHelper(binding.recycler, savedInstanceState);
        binding.financesBackButton.setOnClickListener(v -> onBackPressed());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view recreated from the back stack has no saved state but keeps the field, so products
        // already loaded are shown without a new request.
        ProductsInfo saved = savedInstanceState == null ? productsInfo
                : savedInstanceState.getParcelable(PRODUCTS_KEY);
        if (saved != null) {
            setProductsInfo(saved);
        } else {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The second argument is true only while no products have been loaded yet.
        sendRequest(new GetFinancesRequest(getTypeMode())
                .addListener(new FinancesListener(this, binding == null ? null : binding.content)), productsInfo == null);
        // Sent in parallel with the finances request, so either listener may run first.
        sendRequest(new MyInvestingPageRequest().addListener(new InvestingListener(this)), false);
    }

    protected void setProductsInfo(ProductsInfo info) {
        productsInfo = info;
        // A null result, or a view that is already gone, stores the value but only shows the empty
        // state, and only when a ViewState exists.
        if (info == null || binding == null) {
            if (viewState != null) {
                viewState.setEmptyShow(R.string.no_objects);
            }
            return;
        }
        financesViewModel.updateProductInfo(info);
        // The view model gets its own copy of the account list, not the list inside info.
        financesViewModel.updateAccountsList(new ArrayList<>(info.getAccounts()));
        // A new adapter is built on every load, so the investing data has to be applied to it
        // again.
        adapter = createAdapter(info);
        if (myInvesting != null) {
            adapter.setMyInvesting(myInvesting);
        }
        binding.recycler.setAdapter(adapter);
        if (adapter.emptyList()) {
            viewState.setEmptyShow(R.string.no_objects);
        } else {
            viewState.setContentShow();
        }
    }

    protected AbstractFinancesAdapter createAdapter(ProductsInfo info) {
        return new FinancesAdapter(this, info, getTypeMode(), getHiddenMode());
    }

    /**
     * Shows the card's row of the list at the top of a card's action screen.
     */
    public void getCardViewForDetailPage(ViewGroup container, Card card) {
        // A null container or card leaves the container unchanged.
        if (container == null || card == null) {
            return;
        }
        View row = LayoutInflater.from(container.getContext()).inflate(R.layout.item_single, container, false);
        // The row is filled through the adapter's SingleHolder with the selected bank's id, so it
        // looks like the same card in the list, and any view already in the container is replaced.
        new AbstractFinancesAdapter.SingleHolder(row, null).setCard(card, BanksHelper.getSelectedBankId());
        container.removeAllViews();
        container.addView(row);
    }

    @Override
    public void onCardClick(Card card) {
        // Without loaded products the bonus total passed on is null; otherwise it is looked up by
        // the card's loyalty id.
        addToBackStack(CardDetailFragment.newInstance(card,
                productsInfo == null ? null : productsInfo.getBonusTotalById(card.getLoyaltyId()), this), this);
    }

    @Override
    public void onAccountClick(Account account) {
        addToBackStack(AccountDetailFragment.newInstance(account, this), this);
    }

    @Override
    public void onDepositClick(Deposit deposit, int position) {
        addToBackStack(DepositDetailFragment.newInstance(deposit, position, this), this);
    }

    @Override
    public void onLoanClick(Loan loan) {
        addToBackStack(LoanDetailFragment.newInstance(loan, this), this);
    }

    /**
     * Removes a linked card of another bank (a card added on the bank's card page); once the bank
     * has removed it, the products are loaded anew here and on the main page.
     */
    public void deleteOtherBankCard(B2PCard card) {
        sendRequest(new DeleteMPICardRequest(card.getId()).addListener(new DeleteCardListener(this)), false);
    }

    @Override
    public void addNewProduct() {
        innerClick(new ProductShowcaseFragment());
    }

    @Override
    public void clickInvestProduct(Boolean isInvestor) {
        // A non-investor is sent through joinInvesting and gets no token request.
        if (!isInvestor) {
            joinInvesting();
            return;
        }
        financesViewModel.getTokenForInvest();
        sendRequest(new GetExchangeTokenRequest().addListener(new InvestTokenListener(this)), false);
    }

    /**
     * json/getInvestingPromoToClient: the bank's answer is shown, and the list loads again with
     * the portfolio.
     */
    private void joinInvesting() {
        // The call runs on the io scheduler and its result is handled on the main thread, because
        // the handlers show toasts and dialogs.
        joining = ApiProvider.Companion.get().registerInvestingClient()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-zero result code means a failure. ErrorHandler turns the raw answer
                    // into a CustomRequestException whose message is shown; a JSON failure, or an
                    // error from the stream itself, shows the generic network error.
                    if (response.getResultCode() != 0) {
                        try {
                            ErrorHandler.processErrors(response.getRaw());
                        } catch (CustomRequestException e) {
                            showRequestErrorDialog(e.getMessage(), OverContentRequestListener.TYPE_OVER_CONTENT);
                        } catch (JSONException e) {
                            showRequestErrorDialog(getString(R.string.network_error), OverContentRequestListener.TYPE_OVER_CONTENT);
                        }
                        return;
                    }
                    // On success the answer's text is shown, and onRefresh reloads the products
                    // and the portfolio.
                    Toast.makeText(getContext(), response.getObject(), Toast.LENGTH_LONG).show();
                    onRefresh();
                }, error -> showRequestErrorDialog(getString(R.string.network_error), OverContentRequestListener.TYPE_OVER_CONTENT));
    }

    @Override
    public void onDestroy() {
        if (joining != null) {
            joining.dispose();
        }
        super.onDestroy();
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; onViewCreated then finds nothing and loads again.
        outState.putParcelable(PRODUCTS_KEY, productsInfo);
    }

    private static class DeleteCardListener extends OverContentRequestListener<AbstractFinancesFragment> {

        DeleteCardListener(AbstractFinancesFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Publishes Unit to IEventUpdateFinanceInteractor so other screens reload their
            // products, then reloads this list.
            KoinJavaComponent.get(IEventUpdateFinanceInteractor.class).update(Unit.INSTANCE);
            fragment.onRefresh();
        }
    }

    private static class InvestingListener extends OverContentRequestListener<AbstractFinancesFragment> {

        InvestingListener(AbstractFinancesFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The portfolio is stored even before the product list has arrived; setProductsInfo
            // applies it to the adapter later.
            fragment.myInvesting = resultData.getParcelable(MyInvestingPageRequest.URL);
            // When the list is already shown, the portfolio is applied to the current adapter and
            // the whole list is redrawn.
            if (fragment.adapter != null) {
                fragment.adapter.setMyInvesting(fragment.myInvesting);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /** Opens the investing page with the token the bank gave. */
    private static class InvestTokenListener extends OverContentRequestListener<AbstractFinancesFragment> {

        InvestTokenListener(AbstractFinancesFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The page opens through ActionUtils.actionView, with R.string.invest_url followed by
            // a refresh_token query parameter taken from the answer.
            ActionUtils.actionView(fragment.getContext(), fragment.getString(R.string.invest_url)
                    + "?refresh_token=" + resultData.getString(GetExchangeTokenRequest.REFRESH_TOKEN));
        }
    }

    private static class FinancesListener extends InsteadOfContentRequestListener<AbstractFinancesFragment> {

        /**
         * refreshLayout is null when the request was sent without a view.
         */
        FinancesListener(AbstractFinancesFragment fragment, SwipeRefreshLayout refreshLayout) {
            super(fragment, refreshLayout);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Every answer goes through setProductsInfo, so a missing product response shows the
            // empty state.
            fragment.setProductsInfo(resultData.getParcelable(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE));
        }
    }
}
