/*
 * Lets the user choose deposit search criteria (currency, amount, period, capitalization and other
 * checkboxes, branch and capitalization period) and passes them on as a
 * DepositProductsHelperFilter. The options come from a DepositProductsFilter, which is taken from
 * the target DepositProductsFragment, restored from saved state, or fetched with
 * DepositProductsFilterRequest, whose listener stores it and calls setData. setData builds or
 * hides each control from that filter and pre-fills it from the filter's current helper filter. On
 * the button press, onBtnClick reads the visible controls into a new helper filter. It then either
 * hands that filter to the target fragment and goes back, or stores it in the filter and opens a
 * new DepositProductsFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositProductsFilterRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Acts as the host of the bottom button, so taps reach onBtnClick, and as the currency adapter's
 * click listener, so currency taps reach onCurrencyClick.
 */
public class DepositProductsFilterFragment extends DataDroidFragment
        implements ViewStateWithBtn.Host, CurrenciesAdapter.ClickListener {

    public static final int[] VALUES = {0, 50000, 300000, 1000000, 5000000, 30000000};
    private static final String FILTER_CLICK_ON_FILTER_FRAGMENT = "filter_click_on_filter_fragment";
    private static final String ALL_CLICK_ON_FILTER_FRAGMENT = "all_click_on_filter_fragment";
    private static final String CURRENCY_KEY = "currency_key";
    private static final String FILTER_KEY = "filter_key";
    /**
     * A string resource id used as a view tag key: each period chip stores its Period name under
     * it, and onBtnClick reads that name back from the checked chip.
     */
    private static final int CHIP_TAG = R.string.special_tag;
    /**
     * These "true" and "false" strings are the values handed to the checkbox controls' setDefValue
     * in setData.
     */
    private static final String TRUE_STRING = Boolean.TRUE.toString();
    private static final String FALSE_STRING = Boolean.FALSE.toString();
    private ViewStateWithBtn viewsState;
    /**
     * Resolved once, for the bank selected when the fragment object is built; it may be null,
     * which the all-offers visibility check allows for.
     */
    private BankSettings settings = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId());

    private RecyclerView currenciesList;
    private TextboxControl amount;
    private ChipGroup chipGroupPeriod;
    private CheckboxControl capitalizationOnDeposit;
    private CheckboxControl capitalizationOnAccount;
    private CheckboxControl reinforcement;
    private CheckboxControl withdraw;
    private CheckboxControl prolongation;
    private ComboboxControl chooseFilialBank;
    private ComboboxControl chooseCapitalizationPeriod;

    private CardView allOffersCardView;

    private CurrenciesAdapter currencyAdapter;

    /**
     * Stays null until it is restored, taken from the target fragment or loaded;
     * FilterRequestListener writes this field directly before calling setData.
     */
    protected DepositProductsFilter filter;

    /**
     * Registers the caller as the target fragment, so getDepositProductsFragment returns it and
     * results go back to it instead of opening a new list screen.
     */
    public static DepositProductsFilterFragment newInstance(DepositProductsFragment fragment) {
        DepositProductsFilterFragment result = new DepositProductsFilterFragment();
        result.setTargetFragment(fragment, 42);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_deposit_filter, container, false);

        viewsState = new ViewStateWithBtn(rootView, savedInstanceState, true, ru.taltavia.faktura.vitabank.R.id.btn, this);

        currenciesList = rootView.findViewById(R.id.currencies_list);
        currenciesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        amount = rootView.findViewById(R.id.amount);
        chipGroupPeriod = rootView.findViewById(R.id.chip_group_period);
        capitalizationOnDeposit = rootView.findViewById(R.id.capitalization_on_deposit);
        capitalizationOnAccount = rootView.findViewById(R.id.capitalization_on_account);
        reinforcement = rootView.findViewById(R.id.reinforcement);
        withdraw = rootView.findViewById(R.id.withdraw);
        prolongation = rootView.findViewById(R.id.prolongation);
        chooseFilialBank = rootView.findViewById(R.id.choose_filial);
        chooseCapitalizationPeriod = rootView.findViewById(R.id.capitalization_period);

        allOffersCardView = rootView.findViewById(R.id.all_offers_card_view);
        Boolean showAllOffersButton = ProductShowcaseFragment.Companion.getGoToFilter();
        // A non-null showcase flag decides on its own; when the flag is null, the card shows if
        // there are no bank settings or if the picker is not disabled. For example, null with
        // settings whose isDisplayPickerDisable() is true leaves the card untouched. The card is
        // only ever made visible here.
        if (showAllOffersButton == null ? settings == null || !settings.isDisplayPickerDisable() : showAllOffersButton) {
            allOffersCardView.setVisibility(View.VISIBLE);
        }

        // Logs the remote-config value together with the click, then opens the full deposit list
        // with no filter fragment attached.
        allOffersCardView.setOnClickListener(v -> {
            Analytics.logEventWithInfo(ALL_CLICK_ON_FILTER_FRAGMENT, FakturaApp.getInstance().firebaseRemoteConfig.getString(
                    "first_screen_open_deposit"));
            innerClick(DepositProductsFragment.newInstance(null, true));
        });

        Currency currentCurrency = null;
        // On a fresh start the options come from the target fragment, if there is one; after
        // recreation both the filter and the selected currency come from the bundle written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            DepositProductsFragment fragment = getDepositProductsFragment();
            filter = fragment == null ? null : fragment.getFilter();
        } else {
            filter = savedInstanceState.getParcelable(FILTER_KEY);
            currentCurrency = savedInstanceState.getParcelable(CURRENCY_KEY);
        }

        // With no filter available, the options are loaded from the server and setData runs later
        // from the listener; otherwise the controls are filled at once.
        if (filter == null) {
            setRequest();
        } else {
            setData(currentCurrency);
        }

        View backButton = rootView.findViewById(ru.taltavia.faktura.vitabank.R.id.payBackButton);
        backButton.setOnClickListener(v -> onBackPressed());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotionLayout motionLayout = getView().findViewById(R.id.motion_layout);

        final AppBarLayout appBarLayout = getView().findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener((appBarLayoutLocal, offset) -> {
            float progress = -offset / (float) appBarLayoutLocal.getTotalScrollRange();
        });
    }

    /**
     * Returns null when the fragment was created without a target, which onBtnClick and setData
     * use to choose their path.
     */
    private DepositProductsFragment getDepositProductsFragment() {
        return (DepositProductsFragment) getTargetFragment();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.choose_deposit);
    }

    public DepositProductsFilter getFilter() {
        return filter;
    }

    /**
     * Passing null makes setData fall back to the currency stored in the current helper filter.
     */
    public void updateFilter() {
        setData(null);
    }

    @Override
    public void onBtnClick() {
        Analytics.logEvent(FILTER_CLICK_ON_FILTER_FRAGMENT);
        DepositProductsHelperFilter depositProductsHelperFilter = new DepositProductsHelperFilter();
        // The period is read only when the chip group is shown and a chip is checked, and it is
        // taken from the Period name tag set in addChip; otherwise it stays null. Each checkbox
        // counts only if it is both visible and checked.
        depositProductsHelperFilter
                .setCurrency(getCurrency())
                .setAmount(amount.getDoubleValue())
                .setPeriod(chipGroupPeriod.getVisibility() == View.VISIBLE
                        && chipGroupPeriod.getCheckedChipId() != View.NO_ID ? (String) (chipGroupPeriod.findViewById(
                        chipGroupPeriod.getCheckedChipId())).getTag(CHIP_TAG) : null)
                .setCapitalization(
                        capitalizationOnDeposit.isVisibilityAndChecked(),
                        capitalizationOnAccount.isVisibilityAndChecked()
                )
                .setReinforcement(reinforcement.isVisibilityAndChecked())
                .setWithdraw(withdraw.isVisibilityAndChecked())
                .setProlongation(prolongation.isVisibilityAndChecked())
                .setCapitalizationPeriods(chooseCapitalizationPeriod.getValue())
                .setFilialId(chooseFilialBank.getValue());

        DepositProductsFragment fragment = getDepositProductsFragment();
        // Without a target, the criteria are stored in the filter and a new list screen is opened
        // with this fragment; with a target, the target receives them and the back press returns
        // to it.
        if (fragment == null) {
            filter.setDepositProductsHelperFilter(depositProductsHelperFilter);
            innerClick(DepositProductsFragment.newInstance(this, false));
        } else {
            fragment.setHelperFilter(depositProductsHelperFilter);
            getActivity().onBackPressed();
        }
    }

    /**
     * A null filter shows the "no deposits" empty state. Otherwise each control is hidden when its
     * option list is null or empty, and shown and pre-filled when there are options.
     */
    protected void setData(Currency currentCurrency) {
        if (filter == null) {
            viewsState.setEmptyImage(R.drawable.ic_not_found_deposit);
            viewsState.setEmptyShow(R.string.no_objects_deposit);
        } else {
            DepositProductsFragment fragment = getDepositProductsFragment();
            // The target is given the loaded filter so it can reuse it later without a new
            // request.
            if (fragment != null) {
                fragment.setFilter(filter);
            }

            DepositProductsHelperFilter depositProductsHelperFilter = filter.getCurrentHelperFilter();

            if (filter.getCurrencies() == null || filter.getCurrencies().isEmpty()) {
                currenciesList.setVisibility(View.GONE);
            } else {
                // A currency passed in, for example one restored from saved state, wins over the
                // one kept in the helper filter.
                if (currentCurrency == null && depositProductsHelperFilter != null) {
                    currentCurrency = depositProductsHelperFilter.getCurrency();
                }

                currencyAdapter = new CurrenciesAdapter(this, filter.getCurrencies(), currentCurrency);
                currenciesList.setAdapter(currencyAdapter);
                currenciesList.setVisibility(View.VISIBLE);
            }
            // A null helper filter clears the amount.
            amount.setValue(depositProductsHelperFilter == null ? null : depositProductsHelperFilter.getAmount());
            // no adapter exists when the filter has no currencies
            if (currencyAdapter != null) {
                amount.setCurrency(currencyAdapter.getCurrent());
            }
            amount.hideHintIcon();

            if (filter.getPeriods() == null || filter.getPeriods().isEmpty()) {
                chipGroupPeriod.setVisibility(View.GONE);
            } else {
                // Chips are rebuilt from scratch on every call, so the first period becomes
                // checked again each time.
                chipGroupPeriod.removeAllViews();
                for (DepositProductsFilter.Period period : filter.getPeriods()) {
                    addChip(period.getExactValue(), period);
                }
                chipGroupPeriod.setVisibility(View.VISIBLE);
            }

            if (filter.getFilialBank() == null || filter.getFilialBank().isEmpty()) {
                chooseFilialBank.setVisibility(View.GONE);
            } else {
                chooseFilialBank.validateLoadedData(filter.getFilialBank());
                chooseFilialBank.setVisibility(View.VISIBLE);
            }

            if (filter.getCapitalizationPeriods(null) == null
                    || filter.getCapitalizationPeriods(null).isEmpty()) {
                chooseCapitalizationPeriod.setVisibility(View.GONE);
            } else {
                // The emptiness check passes null, while the loaded list is built with the
                // localized "any" text as its argument.
                chooseCapitalizationPeriod.validateLoadedData(filter.getCapitalizationPeriods(
                        getResources().getString(R.string.any)));
                chooseCapitalizationPeriod.setVisibility(View.VISIBLE);
            }

            capitalizationOnDeposit.setVisibility(filter.hasCapitalizationOnDeposit() ? View.VISIBLE : View.GONE);
            capitalizationOnAccount.setVisibility(filter.hasCapitalizationOnAccount() ? View.VISIBLE : View.GONE);
            // A null helper filter or a capitalization other than these three leaves both checkbox
            // defaults as they were.
            DepositProductsFilter.Capitalization capitalization = depositProductsHelperFilter == null
                    ? null
                    : depositProductsHelperFilter.getCapitalization();
            if (capitalization == DepositProductsFilter.Capitalization.ANY) {
                capitalizationOnDeposit.setDefValue(TRUE_STRING);
                capitalizationOnAccount.setDefValue(TRUE_STRING);
            } else if (capitalization == DepositProductsFilter.Capitalization.DEPOSIT) {
                capitalizationOnDeposit.setDefValue(TRUE_STRING);
                capitalizationOnAccount.setDefValue(FALSE_STRING);
            } else if (capitalization == DepositProductsFilter.Capitalization.OTHER_ACCOUNT) {
                capitalizationOnDeposit.setDefValue(FALSE_STRING);
                capitalizationOnAccount.setDefValue(TRUE_STRING);
            }

            reinforcement.setVisibility(filter.hasReinforcement() ? View.VISIBLE : View.GONE);
            // Any non-null reinforcement value in the helper filter restores the box as checked;
            // the same rule applies to withdraw and prolongation below.
            reinforcement.setDefValue(depositProductsHelperFilter == null || depositProductsHelperFilter.getReinforcement() == null
                    ? FALSE_STRING : TRUE_STRING);
            withdraw.setVisibility(filter.hasWithdraw() ? View.VISIBLE : View.GONE);
            withdraw.setDefValue(depositProductsHelperFilter == null || depositProductsHelperFilter.getWithdraw() == null
                    ? FALSE_STRING : TRUE_STRING);
            prolongation.setVisibility(filter.hasProlongation() ? View.VISIBLE : View.GONE);
            prolongation.setDefValue(depositProductsHelperFilter == null || depositProductsHelperFilter.getProlongation() == null
                    ? FALSE_STRING : TRUE_STRING);

            // Content and the button appear only once all the controls have been filled.
            viewsState.setContentShow();
            viewsState.setBtnShow();
        }
    }

    private void addChip(int exactValue, DepositProductsFilter.Period period) {
        Chip tag = new Chip(requireContext());
        // exactValue is passed to setText as a value from the period, not as literal text.
        tag.setText(exactValue);
        ChipDrawable drawable = ChipDrawable.createFromAttributes(requireContext(), null, 0, R.style.CustomChipFilter);
        tag.setClickable(true);
        tag.setCheckable(true);
        tag.setChipDrawable(drawable);
        tag.setElevation(10f);
        tag.setTag(CHIP_TAG, period.name());
        chipGroupPeriod.addView(tag);
        // This is an identity comparison with the first period in the filter, so only that chip
        // starts checked.
        if (period == filter.getPeriods().get(0)) {
            tag.setChecked(true);
        }
    }

    private void setRequest() {
        // The listener keeps a reference to this fragment and fills filter when the response
        // arrives.
        sendRequest(new DepositProductsFilterRequest().addListener(new FilterRequestListener(this)));
    }

    /**
     * Returns null when the currency list is hidden or has no adapter, so the helper filter then
     * carries no currency.
     */
    private Currency getCurrency() {
        return currenciesList.getVisibility() == View.VISIBLE && currenciesList.getAdapter() != null
                ? ((CurrenciesAdapter) currenciesList.getAdapter()).getCurrent() : null;
    }

    @Override
    public ViewState getViewState() {
        return viewsState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The filter is saved only once loaded; the currency is always written, even as null, and
        // is passed to setData after restore.
        if (filter != null) {
            outState.putParcelable(FILTER_KEY, filter);
        }
        outState.putParcelable(CURRENCY_KEY, getCurrency());
    }

    @Override
    public void setBundleInfoForLogScreen() {
        String property = FakturaApp.getInstance().firebaseRemoteConfig
                .getString("first_screen_open_deposit");
        bundleInfo.putString("abtest", property);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_filter", null);
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException requestException, Request request, int data) {
        // Only error code -101 is handled here: its message is shown as an empty state inside the
        // screen instead of a dialog, and true reports it as handled. All other codes go to the
        // default handling.
        if (requestException.getErrorCode() == -101) {
            viewsState.setEmptyImage(R.drawable.empty_default);
            viewsState.setEmptyShow(requestException.getMessage());
            return true;
        }
        return super.showCustomErrorDialog(requestException, request, data);
    }

    @Override
    public void onCurrencyClick() {
        // Clicks come from currencyAdapter, so the adapter exists whenever this runs, and the
        // amount field follows the newly selected currency.
        amount.setCurrency(currencyAdapter.getCurrent());
    }

    /**
     * Receives the filter request result and writes it into the fragment it was created with.
     */
    protected static class FilterRequestListener
            extends InsteadOfContentRequestListener<DepositProductsFilterFragment> {
        FilterRequestListener(DepositProductsFilterFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Reads the parsed filter under the request's result key; if it is absent, setData
            // gets a null filter and shows the empty state.
            fragment.filter = resultData.getParcelable("json/depositProductsFilter");
            fragment.setData(null);
        }
    }
}
