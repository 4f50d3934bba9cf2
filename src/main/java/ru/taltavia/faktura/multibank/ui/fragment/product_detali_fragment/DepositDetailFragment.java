/*
 * Builds the deposit screen on top of ProductDetailFragment around one contract account at a time,
 * chosen by a currency index stored in the arguments. onCreateView fills the header and calls
 * showCurrency, which sets the sum, swaps in that account's operations, and rebuilds the details
 * pager and the actions. Picking another currency writes the new index and calls showCurrency
 * again. Settings, clicks and the visibility callback work as on the card screen, with rename and
 * list visibility offered only under a FinancesFragment target.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel;
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DepositMultiPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * One deposit: the sum in the currency chosen (a multi-currency deposit has one contract account
 * per currency), the operations of that account, and what can be done: replenish it, see its
 * terms and details, and the settings of how it is shown.
 */
public class DepositDetailFragment extends ProductDetailFragment implements ActionListener, ProductVisibilityDetail,
        CurrenciesAdapter.ClickListener {

    /**
     * Index into both the deposit's currency list and its contract accounts. onCurrencyClick
     * rewrites it in the arguments, so the chosen currency stays with the fragment when it is
     * re-created.
     */
    private static final String CURRENCY_POSITION = "currency_position_in_deposit";

    private Deposit deposit;
    private ProgressDialogViewState dialogViewState;
    private View rootView;

    public static DepositDetailFragment newInstance(Deposit deposit, int currencyPosition, Fragment targetFragment) {
        DepositDetailFragment fragment = new DepositDetailFragment();
        Bundle args = getProductArguments(deposit);
        args.putInt(CURRENCY_POSITION, currencyPosition);
        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 45);
        return fragment;
    }

    /**
     * The deposit a deposit screen was opened for.
     */
    public static Deposit getDeposit(Bundle arguments) {
        // There is no null or type check here, so the arguments must hold a Deposit under
        // PRODUCT_KEY, unlike CardDetailFragment.getCard.
        return (Deposit) arguments.get(PRODUCT_KEY);
    }

    private int getCurrencyPosition() {
        // Missing arguments or a missing key give 0, the first currency.
        return getArguments() == null ? 0 : getArguments().getInt(CURRENCY_POSITION, 0);
    }

    private DepositContractAccount getContractAccount() {
        ArrayList<DepositContractAccount> accounts = deposit.getContractAccounts();
        int position = getCurrencyPosition();
        // A null list or an index past its end gives null; for example, two accounts and position
        // 2 give null, and callers then act as if there is no account.
        return accounts == null || position >= accounts.size() ? null : accounts.get(position);
    }

    @Override
    public ViewStateInterface getViewState() {
        return dialogViewState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogViewState = new ProgressDialogViewState(getActivity());
        deposit = (Deposit) product;
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        title.setText(deposit.getProductName());
        setInvisibleViews(rootView);
        if (deposit.isMultiCurrency()) {
            showMultiCurrencies(rootView, deposit.getCurrencyList(), this);
        }
        // A closed deposit shows its closed text, a space, and its close date.
        if (deposit.isClose()) {
            TextView status = rootView.findViewById(R.id.status_card_text);
            status.setVisibility(View.VISIBLE);
            status.setText(getString(deposit.getClosedText()) + " " + deposit.getCloseDate());
        }
        // showCurrency runs before the settings are built, so the balance item sees the sum it
        // set.
        showCurrency();
        createDepositSettings(false);
        return rootView;
    }

    /**
     * Shows the sum, operations and actions of the contract account in the chosen currency.
     */
    private void showCurrency() {
        int position = getCurrencyPosition();
        if (deposit.getListSum(position) != null) {
            setMainSum(deposit.getListSum(position), deposit.getCurrency(position));
        }
        DepositContractAccount contract = getContractAccount();
        Account account = contract == null ? null : contract.getAccount();
        // The operations fragment is replaced on every call because each currency has its own
        // account. The account is passed only when the contract allows statements; otherwise null
        // is passed.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, PfmProductOperationsFragment.newInstance(
                        contract != null && contract.isCanDoStatement() ? account : null), null)
                .commit();
        // The pager gets the contract and its account, but no card.
        createViewPager(rootView.findViewById(R.id.frame), account, this,
                getResources().getStringArray(R.array.account_details), contract, null);
        createDepositActions(account);
    }

    @Override
    public void onCurrencyClick() {
        CurrenciesAdapter adapter = (CurrenciesAdapter) recyclerCurrencies.getAdapter();
        Currency current = adapter == null ? null : adapter.getCurrent();
        // No adapter, no current currency, or a currency missing from the deposit's list gives -1
        // and changes nothing, and picking the currency already shown does nothing either.
        int position = current == null ? -1 : deposit.getCurrencyList().indexOf(current);
        if (position >= 0 && position != getCurrencyPosition()) {
            // The index is written before showCurrency so that getCurrencyPosition and
            // getContractAccount return the new one.
            requireArguments().putInt(CURRENCY_POSITION, position);
            showCurrency();
        }
    }

    private void createDepositActions(Account account) {
        ArrayList<SimpleImgAndTextRecourseModel> actions = new ArrayList<>();
        // Replenish needs the contract account and an open deposit, while terms is always added
        // after it.
        if (account != null && !deposit.isClose()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_replenish_new, R.string.action_replenish, REPLENISH));
        }
        actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_product_detail_terms, R.string.product_detail_terms,
                getTitleForActionCard(R.string.info, actions), DETAIL));
        productDetailViewModelGoogle.setActionsList(actions);
    }

    private void createDepositSettings(boolean isChangeMode) {
        ArrayList<SimpleImgAndTextRecourseModel> settings = new ArrayList<>();
        if (product.canRename() && getTargetFragment() instanceof FinancesFragment) {
            settings.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_product_rename, R.string.product_rename, RENAME));
        }
        if (mainSum != null && mainSum.getAmount() != null) {
            boolean visible = FakturaApp.getPrefs().getBoolean(product.getProductId(), true);
            settings.add(new SimpleImgAndTextRecourseModel(visible ? R.drawable.ic_closed_new : R.drawable.ic_opened_new,
                    visible ? R.string.balance_hide : R.string.balance_show, CHANGE_VISIBILITY_LOCAL));
        }
        if (product.canChangeVisibility() && getTargetFragment() instanceof FinancesFragment) {
            boolean hidden = getProductHiddenState(product.isHidden(), isChangeMode);
            settings.add(new SimpleImgAndTextRecourseModel(
                    hidden ? R.drawable.ic_show_product_programly : R.drawable.ic_hide_product_programly,
                    hidden ? R.string.product_in_list_show : R.string.product_in_list_hide, CHANGE_VISIBILITY));
        }
        productDetailViewModelGoogle.setSettingsList(settings);
    }

    @Override
    public void clickAction(int action) {
        DepositContractAccount contract = getContractAccount();
        // The contract account is checked again at click time, and that account, not the deposit,
        // is what gets replenished.
        if (action == REPLENISH && contract != null && contract.getAccount() != null) {
            ArrayList<PayProduct> products = new ArrayList<>();
            products.add(contract.getAccount());
            innerClick(TransferInnerFragment.newAccountReplenishFragment(products, false));
        } else if (action == DETAIL) {
            goToFragment(new DepositMultiPropsFragment());
        } else if (action == CHANGE_VISIBILITY_LOCAL) {
            imageHideProduct.performClick();
        } else if (action == RENAME && getTargetFragment() instanceof FinancesFragment) {
            ((FinancesFragment) getTargetFragment()).changeProductName(product, null);
        } else if (action == CHANGE_VISIBILITY && getTargetFragment() instanceof FinancesFragment) {
            getViewState().progressShow();
            ((FinancesFragment) getTargetFragment()).changeProductVisibility(getProductForChangeVisibility(), this);
        }
    }

    @Override
    protected PayProduct getPayProduct() {
        // The pay product is the current contract account, or null when there is none.
        DepositContractAccount contract = getContractAccount();
        return contract == null ? null : contract.getAccount();
    }

    @Override
    public void setTitle() {
        title.setText(deposit.getProductName());
    }

    @Override
    public void productVisibilityChanged(boolean status) {
        // As on the card screen, the progress is always closed, and only success rebuilds the
        // settings, in change mode.
        getViewState().progressHide();
        if (status) {
            createDepositSettings(true);
        } else {
            showWarningDialog(R.string.error_try_again_later);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_deposit_detail", null);
    }
}
