/*
 * Builds a read-only table of one deposit's contract terms and of one of its currency accounts,
 * and lets the user share it as text. The static getArguments packs the deposit and a currency
 * position into a bundle. onCreateView reads them back, picks the account at that position, and
 * reuses the account details layout with its app bar hidden. PropsHelper then adds one labelled
 * row per property in a fixed order, with a few rows chosen or skipped by the deposit's values.
 * The share button turns the filled layout into a message.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.DepositContractAccount;
import ru.taltavia.faktura.multibank.model.DepositContractTerms;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class DepositPropsFragment extends Fragment implements AnalyticsScreen {

    protected Deposit deposit;

    /**
     * Static helper that shares its name with Fragment's instance getArguments() but takes
     * parameters. The position is stored under the key that getCurrencyPosition reads.
     */
    protected static Bundle getArguments(@NonNull Deposit deposit, int currencyPosition) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_info_key", deposit);
        bundle.putInt("currency_position_in_deposit", currencyPosition);
        return bundle;
    }

    private int getCurrencyPosition() {
        // Bundle.getInt returns 0 when the key is absent, so a bundle without a position selects
        // the first account.
        return getArguments().getInt("currency_position_in_deposit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        deposit = DepositDetailFragment.getDeposit(getArguments());
        DepositContractTerms terms = deposit.getTerm();
        // The element at the position must be a DepositContractAccount, or the cast throws. A
        // position beyond the list size throws as well.
        DepositContractAccount account = (DepositContractAccount) deposit.getContractAccounts().get(getCurrencyPosition());

        View rootView = inflater.inflate(R.layout.fragment_account_props, container, false);
        //убираем лайаут ExpandableToolBarLayout, нужный для AccountPropsFragment, чтобы показать пропсы по вкладам
        rootView.findViewById(R.id.appBar).setVisibility(View.GONE);
        PropsHelper propsHelper = new PropsHelper((LinearLayout) rootView.findViewById(R.id.account_props), true);
        // The header shows the product name and hint in the same root view whose props list is
        // filled below.
        PropsHelper.setHeader(deposit.getProductName(), deposit.getHint(), rootView);

        // Rows appear in the order they are added, and that order is also what the share text in
        // the click handler is built from.
        propsHelper.addPropsView(R.string.deposits_detail_type_of_contract, terms.getTypeCodeString(getContext()));
        propsHelper.addPropsView(R.string.deposits_detail_rest, NumberUtils.formatSum(account.getCurrentAmount()));
        propsHelper.addPropsView(R.string.deposits_detail_contributions_to_start, NumberUtils.formatSum(account.getAmount()));
        propsHelper.addPropsView(R.string.deposits_detail_interest_rate, account.generateInterestRate());
        propsHelper.addPropsView(R.string.deposits_detail_minimum_guaranteed_rate, NumberUtils.formatPercent(account.getMinimumGuaranteedRate()));
        propsHelper.addPropsView(R.string.deposits_detail_account, account.getNumber() + " (" + account.getCurrency().getDisplayCode() + ")");
        // A null period is treated as a deposit with no end date. A period of 90 gives "90 "
        // followed by the day_any string.
        if (terms.getContractPeriod() != null) {
            propsHelper.addPropsView(R.string.deposits_detail_expires, terms.getContractPeriod() + " " + getString(R.string.day_any));
        } else {
            propsHelper.addPropsView(R.string.deposits_detail_expires, getString(R.string.deposit_permanently));
        }
        propsHelper.addPropsView(R.string.deposits_detail_expire_date, terms.getExpiryDate());
        // The replenishment flag becomes a localized yes or no.
        propsHelper.addPropsView(R.string.deposits_detail_possibility_of_replenishment, getString(terms.isCreditEnabled() ? R.string.yes : R.string.no));
        propsHelper.addPropsView(R.string.deposits_detail_replenishment_amount, account.generateReplenishmentAmount(getContext()));
        propsHelper.addPropsView(R.string.deposits_detail_replenishment_possible_after, terms.getCreditEnablePeriodStart());
        propsHelper.addPropsView(R.string.deposits_detail_replenishment_possible_before, terms.getCreditEnablePeriodEnd());
        propsHelper.addPropsView(R.string.deposits_detail_maximum_balance, NumberUtils.formatSum(account.getMaximumBalance()));
        propsHelper.addPropsView(R.string.deposits_detail_minimum_balance, NumberUtils.formatSum(account.getMinimumBalance()));
        propsHelper.addPropsView(R.string.deposits_detail_available_withdrawal_amount, NumberUtils.formatSum(account.getAvailableWithdrawalAmount()));
        propsHelper.addPropsView(R.string.deposits_detail_period_of_capitalization, terms.getCapitalizationPeriod());
        propsHelper.addPropsView(R.string.deposits_detail_next_interest_pay_date, terms.getNextInterestPayDate());
        propsHelper.addPropsView(R.string.deposits_detail_amount_of_interest, NumberUtils.formatSum(account.getNextInterestAmount()));
        propsHelper.addPropsView(R.string.deposits_detail_amount_of_interest_paid, NumberUtils.formatSum(account.getInterestPaid()));
        propsHelper.addPropsView(R.string.deposits_detail_last_interest_pay_date, terms.getLastInterestPayDate());
        propsHelper.addPropsView(R.string.deposits_detail_account_for_payment_of_interest, account.getInterestAccountNumber());
        propsHelper.addPropsView(R.string.deposits_detail_bank_for_payment_of_interest, account.getInterestAccountBankFullName());
        // Null shows automatic prolongation with a generic count text. Zero shows "no" and skips
        // the count row. A value of 3 shows automatic prolongation plus a count row of "3".
        Integer prolongations = terms.getProlongations();
        if (prolongations != null) {
            if (prolongations != 0) {
                propsHelper.addPropsView(R.string.deposits_detail_auto_prolongation, getString(R.string.deposits_detail_auto_prolongation_be));
                propsHelper.addPropsView(R.string.deposits_detail_number_of_prolongations, String.valueOf(prolongations));
            } else {
                propsHelper.addPropsView(R.string.deposits_detail_auto_prolongation, getString(R.string.no));
            }
        } else {
            propsHelper.addPropsView(R.string.deposits_detail_auto_prolongation, getString(R.string.deposits_detail_auto_prolongation_be));
            propsHelper.addPropsView(R.string.deposits_detail_number_of_prolongations, getString(R.string.deposit_prolongations));
        }

        propsHelper.addPropsView(R.string.deposits_detail_last_prolongation_date, terms.getLastProlongationDate());
        propsHelper.addPropsView(R.string.deposits_detail_account_for_return, account.getReturnAccountNumber());
        // The conversion mode row is added only for multi-currency deposits.
        if (deposit.isMultiCurrency()) {
            propsHelper.addPropsView(R.string.deposits_detail_conversion_mode, terms.getConversionMode());
        }
        propsHelper.addPropsView(R.string.deposits_detail_proportion, NumberUtils.formatProportion(account.getProportion()));
        propsHelper.addPropsView(R.string.deposits_detail_withholding_tax, NumberUtils.formatSum(account.getWithholdingTax()));
        propsHelper.addPropsView(R.string.product_detail_last_update, deposit.getLastUpdateDate());

        // The message is built when the button is clicked, from the layout's rows as they are at
        // that time, and sent with terms_of_deposit as the title.
        rootView.findViewById(R.id.props_share).setOnClickListener(vv -> {
            String message = deposit.getDepositPropsDetails(getContext(), propsHelper.getLayout());
            ActionUtils.sendText(getActivity(), message, R.string.terms_of_deposit);
        });
        return rootView;
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_deposit_details", null);
    }
}
