/*
 * Builds the loan screen on top of ProductDetailFragment from the base class's loan field: the
 * header, the debt sum, the loan block and a details pager, but no operations list. The actions
 * depend on the loan itself and on whether its repayment account can be found through the view
 * model taken from Koin. Settings, clicks and the visibility callback follow the other product
 * screens, with rename and list visibility offered only under a FinancesFragment target.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel;
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * One loan: the debt, the next payment, and what can be done: pay it, put money on the account it
 * is repaid from, see the schedule, the loan information and its terms, and the settings of how it
 * is shown.
 */
public class LoanDetailFragment extends ProductDetailFragment implements ActionListener, ProductVisibilityDetail {

    /**
     * Taken from Koin when the fragment object is constructed, so it is ready before onCreateView
     * and before any click.
     */
    private final ILoanDetailViewModel loanDetailViewModel = KoinJavaComponent.get(ILoanDetailViewModel.class);
    private ProgressDialogViewState dialogViewState;

    public static LoanDetailFragment newInstance(Loan loan, Fragment targetFragment) {
        LoanDetailFragment fragment = new LoanDetailFragment();
        fragment.setArguments(getProductArguments(loan));
        fragment.setTargetFragment(targetFragment, 46);
        return fragment;
    }

    @Override
    public ViewStateInterface getViewState() {
        return dialogViewState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogViewState = new ProgressDialogViewState(getActivity());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        title.setText(loan.getProductName());
        setInvisibleViews(view);
        // The loan's first listed sum is shown with the loan's currency, and only when that sum is
        // non-null; createLoanSettings checks mainSum afterwards.
        if (loan.getListSum(0) != null) {
            setMainSum(loan.getListSum(0), loan.getCurrency());
        }
        showLoanBlock(view, loan);
        // The operations container is hidden, so no history fragment is placed on this screen.
        view.findViewById(R.id.container).setVisibility(View.GONE);
        // The pager gets no account, contract or card, only this fragment as listener.
        createViewPager(view.findViewById(R.id.frame), null, this,
                getResources().getStringArray(R.array.account_details), null, null);
        createLoanActions();
        createLoanSettings(false);
        return view;
    }

    /**
     * The account the loan is repaid from, when it is one of the user's accounts.
     */
    private Account getRepayAccount() {
        Loan.Recipient recipient = loan.getRecipient();
        // A missing recipient or recipient number gives null without a lookup; otherwise the view
        // model maps the number to one of the user's accounts or to null.
        return recipient == null || recipient.getNumber() == null ? null
                : loanDetailViewModel.getRepayAccount(recipient.getNumber());
    }

    private void createLoanActions() {
        ArrayList<SimpleImgAndTextRecourseModel> actions = new ArrayList<>();
        // The list order is pay, replenish, schedule, loan info, and then terms, which is always
        // present and always last.
        if (loan.canPay()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_payment_loan, R.string.loan_detail_pay, PAY_DEBT));
        }
        // Replenish is offered only when the lookup finds an account at build time.
        if (getRepayAccount() != null) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_replenish_new, R.string.action_replenish, REPLENISH));
        }
        if (loan.hasSchedule()) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_product_detail_terms, R.string.loans_detail_schedule,
                    getTitleForActionCard(R.string.info, actions), SCHEDULE));
        }
        // Loan info is offered only when an outstanding debt is known.
        if (loan.getOutstandingDebt() != null) {
            actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_product_info, R.string.loans_info,
                    getTitleForActionCard(R.string.info, actions), LOAN_INFO));
        }
        actions.add(new SimpleImgAndTextRecourseModel(R.drawable.ic_product_detail_terms, R.string.product_detail_terms,
                getTitleForActionCard(R.string.info, actions), TERMS));
        productDetailViewModelGoogle.setActionsList(actions);
    }

    private void createLoanSettings(boolean isChangeMode) {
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
        if (action == PAY_DEBT) {
            innerClick(PayLoanFragment.newInstance(loan));
        } else if (action == REPLENISH) {
            ArrayList<PayProduct> products = new ArrayList<>();
            // The repayment account is looked up again at click time and put alone in the list.
            products.add(getRepayAccount());
            innerClick(TransferInnerFragment.newAccountReplenishFragment(products, false));
        } else if (action == SCHEDULE) {
            goToFragment(new LoanScheduleFragment());
        } else if (action == LOAN_INFO) {
            goToFragment(new LoanInfoFragment(loan));
        } else if (action == TERMS) {
            goToFragment(new LoanPropsFragment());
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
    public void setTitle() {
        title.setText(loan.getProductName());
    }

    @Override
    public void productVisibilityChanged(boolean status) {
        // The progress is always closed, and only success rebuilds the settings, in change mode.
        getViewState().progressHide();
        if (status) {
            createLoanSettings(true);
        } else {
            showWarningDialog(R.string.error_try_again_later);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_loan_detail", null);
    }
}
