/*
 * Shows a list of deposit products and navigates from it to the filter screen, the full list or a
 * product's terms. On first creation the filter comes from the target filter fragment. After
 * recreation the filter and the list are restored from the saved state. When the list is null,
 * setRequest sends a request, and ProductsRequestListener stores the result and calls setData.
 * setData shows either the empty layout or an adapter over the list. Changing the helper filter
 * drops the current list and adapter and requests again, and each click logs an analytics event
 * before navigating with innerClick.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.custom.patched.json.Gson;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositProductsRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.multibank.model.Pairs;
import ru.taltavia.faktura.multibank.ui.adapter.DepositProductsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class DepositProductsFragment extends DataDroidFragment implements DepositProductsAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String LIST_KEY = "dep_products_key";
    private static final String FILTER_KEY = "filter_key";

    /**
     * Looked up once, when the fragment is constructed, for the bank selected at that moment. It
     * may be null, and setData then treats the picker as enabled.
     */
    private BankSettings settings = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId());
    private RecyclerView recyclerView;
    private ViewState viewState;
    /**
     * Null means nothing has been loaded yet; setData counts null as zero items. The list is saved
     * under LIST_KEY so a recreated fragment can skip the request.
     */
    private ArrayList<DepositProduct> products;
    private ConstraintLayout empty;
    private DepositProductsFilter filter;
    /**
     * Set only through newInstance and false otherwise. It is passed to the adapter and decides
     * which click event onDepositProductClick logs.
     */
    private boolean isAllDepositsList;

    private static final String FILTER_CLICK_ON_PRODUCT_LIST_FRAGMENT = "filter_click_on_products_fragment";
    private static final String ALL_CLICK_ON_PRODUCT_LIST_FRAGMENT = "all_click_on_products_fragment";
    private static final String ON_DEPOSIT_CLICK_ALL_LIST = "on_deposit_click_all_list";
    private static final String ON_DEPOSIT_CLICK_FILTERED_LIST = "on_deposit_click_filtered_list";


    /**
     * The event name is the base name with abTest appended, so "B" logs
     * "screen_open_deposit_listB". The returned fragment has no target, so its filter starts as
     * null and the request is unfiltered.
     */
    public static Fragment newFragmentForOpenDeposit(String abTest) {
        Analytics.logEvent("screen_open_deposit_list" + abTest);
        return new DepositProductsFragment();
    }

    /**
     * The target is the filter screen whose getFilter is read in onCreateView on first creation; a
     * null target leaves the filter null.
     */
    public static DepositProductsFragment newInstance(DepositProductsFilterFragment target, boolean isAllDepositsList) {
        DepositProductsFragment fragment = new DepositProductsFragment();
        fragment.isAllDepositsList = isAllDepositsList;
        fragment.setTargetFragment(target, 42);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_products, container, false);
        viewState = new ViewState((ViewGroup) view, savedInstanceState, true, R.drawable.ic_deposits_not_found);
        viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this);
        empty = view.findViewById(R.id.empty);

        // The RecyclerView needs a layout manager before setData attaches an adapter, or no rows
        // are laid out.
        recyclerView = view.findViewById(ru.taltavia.faktura.vitabank.R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ImageButton btnBack = view.findViewById(R.id.button_back_deposit_products);
        btnBack.setOnClickListener(v -> onBackPressed());

        // On first creation products is still null, so a request always follows. After recreation
        // a saved non-null list is shown again without a network call.
        if (savedInstanceState == null) {
            DepositProductsFilterFragment filterFragment = getDepositProductsFilterFragment();
            filter = filterFragment == null ? null : filterFragment.getFilter();
        } else {
            filter = savedInstanceState.getParcelable(FILTER_KEY);
            products = savedInstanceState.getParcelableArrayList(LIST_KEY);
        }

        if (products == null) {
            setRequest();
        } else {
            setData();
        }
        return view;
    }

    private DepositProductsFilterFragment getDepositProductsFilterFragment() {
        return (DepositProductsFilterFragment) getTargetFragment();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.open_deposit);
    }

    public DepositProductsFilter getFilter() {
        return filter;
    }

    public void setFilter(@Nullable DepositProductsFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns null both when there is no filter and when the filter has no current helper filter,
     * and the request then carries no helper filter.
     */
    private DepositProductsHelperFilter getHelperFilter() {
        return filter == null ? null : filter.getCurrentHelperFilter();
    }

    /**
     * Objects.equals compares nulls too, so setting the same value, or null over null, does
     * nothing. On a real change the list and adapter are cleared first, so the old products are
     * not shown while the new request runs.
     */
    public void setHelperFilter(@Nullable DepositProductsHelperFilter newFilter) {
        DepositProductsHelperFilter oldFilter = getHelperFilter();
        if (!Objects.equals(oldFilter, newFilter)) {
            filter.setDepositProductsHelperFilter(newFilter);
            products = null;
            recyclerView.setAdapter(null);
            setRequest();
        }
    }

    @Override
    public void onClick(View v) {
        // The clear button removes the helper filter only when one is set, then lets the filter
        // screen refresh itself. Any other view goes back to an existing filter screen, or opens a
        // new one when there is no target.
        DepositProductsFilterFragment fragment = getDepositProductsFilterFragment();
        if (v.getId() == R.id.clear_btn) {
            if (filter != null && filter.getCurrentHelperFilter() != null) {
                setHelperFilter(null);
            }
            if (fragment != null) {
                fragment.updateFilter();
            }
        } else {
            if (fragment != null) {
                onBackPressed();
            } else {
                innerClick(DepositProductsFilterFragment.newInstance(null));
            }
        }
    }

    @Override
    public void onAllDepositClick() {
        // The remote config value is sent with the event so that clicks can be grouped by its
        // value.
        Analytics.logEventWithInfo(ALL_CLICK_ON_PRODUCT_LIST_FRAGMENT,
                FakturaApp.getInstance().firebaseRemoteConfig.getString("first_screen_open_deposit"));
        innerClick(DepositProductsFragment.newInstance(null, true));
    }

    @Override
    public void onDepositFilterClick() {
        Analytics.logEventWithInfo(FILTER_CLICK_ON_PRODUCT_LIST_FRAGMENT,
                FakturaApp.getInstance().firebaseRemoteConfig.getString("first_screen_open_deposit"));
        innerClick(DepositProductsFilterFragment.newInstance(null));
    }

    @Override
    public void onDepositProductClick(DepositProduct product, int currencyPosition) {
        if (isAllDepositsList) {
            Analytics.logEvent(ON_DEPOSIT_CLICK_ALL_LIST);
        } else {
            Analytics.logEvent(ON_DEPOSIT_CLICK_FILTERED_LIST);
        }
        // currencyPosition is passed through unchanged to the terms screen.
        innerClick(DepositProductTermFragment.newInstance(product, currencyPosition));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the request with the current helper filter and keeps the shown
        // list until the response arrives.
        setRequest();
    }

    /**
     * Static nested class that reaches the fragment through the base listener's fragment field.
     */
    protected static class ProductsRequestListener extends InsteadOfContentRequestListener<DepositProductsFragment> {

        ProductsRequestListener(DepositProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            // Reads the list from the response bundle under "json/depositProducts" and renders it
            // at once; a missing key leaves products null, and the empty layout is shown.
            fragment.products = bundle.getParcelableArrayList("json/depositProducts");
            fragment.setData();
        }
    }

    protected void setData() {
        // Null and an empty list both give a count of 0 and take the empty branch.
        int count = products == null ? 0 : products.size();
        TextView subTitle = empty.findViewById(R.id.subTitle);
        if (count == 0) {
            // The key word link to the full list is set up only when settings is null or the
            // picker is not disabled; otherwise the subtitle keeps its text from the layout.
            if (settings == null || !settings.isDisplayPickerDisable()) {
                ViewUtilsKt.setTextWithKeyWord(subTitle,
                        UtilsKt.getStringFromRemote(R.string.change_see_all_offers),
                        UtilsKt.getStringFromRemote(R.string.product_list_key_word),
                        UiUtils.getColor(R.color.gray_standart), new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // The key word opens a new list fragment in all-deposits mode with
                                // no target, so that list is unfiltered.
                                innerClick(DepositProductsFragment.newInstance(null, true));
                                return Unit.INSTANCE;
                            }
                        });
            }
            // Progress and content are hidden explicitly, because the empty layout lies outside
            // what ViewState toggles here.
            viewState.progressHide();
            viewState.contentHide();
            empty.setVisibility(View.VISIBLE);

        } else {
            // The remote string "absolut" is parsed as JSON into Pairs and given to the adapter
            // together with the list.
            String json = UtilsKt.getStringFromRemote("absolut");
            Pairs absolutKeys = new Gson().fromJson(json, Pairs.class);

            DepositProductsAdapter adapter = new DepositProductsAdapter(this, products,
                    absolutKeys, isAllDepositsList);
            recyclerView.setAdapter(adapter);
            empty.setVisibility(View.GONE);
            viewState.setContentShow();
        }

    }

    private void setRequest() {
        // Each call builds a new request with the helper filter current at that moment and
        // attaches a new listener bound to this fragment.
        sendRequest(new DepositProductsRequest(true, getHelperFilter())
                .addListener(new ProductsRequestListener(DepositProductsFragment.this)));
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list and the filter are written after the base state. A null list is saved as null,
        // so the restored fragment requests again.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(LIST_KEY, products);
        outState.putParcelable(FILTER_KEY, filter);
    }

    @Override
    public void setBundleInfoForLogScreen() {
        // Adds the remote config value to bundleInfo under "abtest" for the screen log.
        String abTest = FakturaApp.getInstance().firebaseRemoteConfig.getString("first_screen_open_deposit");
        bundleInfo.putString("abtest", abTest);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_list", null);
    }
}
