/*
 * Shows the requisites of the account in the arguments. The account is read in onCreateView, its
 * bank is looked up by id, and the account counts as foreign when its currency is present and not
 * Russian according to Currency.isRu. A header and an optional codes view go into the app bar, and
 * the detail rows go into account_props. The same foreign flag chooses both the rows and the text
 * that the share button sends.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.CurrencyProperty;
import ru.taltavia.faktura.multibank.ui.AccountInfoHelper;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Requisites of the account opened on the account screen (its arguments carry the account): the
 * number and currency, the bank's details and, for a foreign currency, the bank's currency
 * requisites. They can be shared as text.
 */
public class AccountPropsFragment extends BaseFragment {

    private Account account;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        account = AccountDetailFragment.getAccount(requireArguments());
        View rootView = inflater.inflate(R.layout.fragment_account_props, container, false);
        PropsHelper.setHeader(account.getName(), account.getNumber(), rootView);
        // The codes view is optional and is added only when the helper returns one.
        View codes = AccountInfoHelper.addCodes(getContext(), account, null);
        if (codes != null) {
            ((ViewGroup) rootView.findViewById(R.id.appBar)).addView(codes);
        }

        BankInfo bank = BanksHelper.getBankInfo(account.getBankId());
        Currency currency = account.getCurrency();
        // A null currency counts as not foreign, so the account gets the Russian rows and share
        // text.
        boolean foreign = currency != null && !Currency.isRu(currency.getCode());
        PropsHelper propsHelper = new PropsHelper((LinearLayout) rootView.findViewById(R.id.account_props), true);
        propsHelper.addPropsView(R.string.account_props_number, account.getNumber());
        propsHelper.addPropsView(R.string.account_props_currency_long, currency == null ? null : currency.toString());
        propsHelper.addPropsView(R.string.frag_a_open_date, account.getOpenDate());
        // Bank rows are added only for a known bank; the share text is still built when the bank
        // is null.
        if (bank != null) {
            propsHelper.addPropsView(R.string.bank_title, bank.getFullName());
            propsHelper.addPropsView(R.string.account_props_bic, bank.getBic());
            propsHelper.addPropsView(R.string.account_props_ks, bank.getCorrAcc());
            // Foreign accounts show SWIFT instead of INN and KPP.
            if (foreign) {
                propsHelper.addPropsView(R.string.cur_payee_bank_swift, bank.getSwift());
            } else {
                propsHelper.addPropsView(R.string.account_props_inn, bank.getInn());
                propsHelper.addPropsView(R.string.account_props_kpp, bank.getKpp());
            }
        }

        // The handler uses the bank, currency and foreign flag worked out when the view was
        // created.
        rootView.findViewById(R.id.props_share).setOnClickListener(v -> {
            String text = foreign
                    ? AccountInfoHelper.getAccountCurrencyDetails(getContext(), account.getNumber(), bank, currency,
                    null, getCurrencyProperty(bank))
                    : AccountInfoHelper.getAccountDetails(getContext(), account.getNumber(), bank, currency,
                    null, R.string.account_props_owner_long);
            ActionUtils.sendText(getActivity(), text, R.string.account_details);
        });
        return rootView;
    }

    /**
     * The bank's currency requisites; the bank gives one set for its foreign currency accounts.
     */
    private static CurrencyProperty getCurrencyProperty(BankInfo bank) {
        List<CurrencyProperty> properties = bank == null ? null : bank.getCurProperties();
        // A null bank, a null list or an empty list gives null; otherwise the first entry is used.
        return properties == null || properties.isEmpty() ? null : properties.get(0);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.account_details);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_account_details", null);
    }
}
