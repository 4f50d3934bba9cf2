/*
 * Builds two kinds of account information output from the same data. One is an expandable toolbar
 * view listing the codes of an account and its card. The other is a multi-line text summary of an
 * account, or of a currency account's payment details. For the view, a PropsHelper-backed instance
 * adds one row per code into the inflated inner layout. For the text, a StringBuilder collects
 * "label: value" lines and skips each empty part.
 */
package ru.taltavia.faktura.multibank.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountCode;
import ru.taltavia.faktura.multibank.model.BankDetails;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.CurrencyProperty;
import ru.taltavia.faktura.multibank.model.CurrencyPropertyDetails;
import ru.taltavia.faktura.multibank.model.CurrencyPropertyDetailsWithGroup;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Extends PropsHelper only to reach its row-adding methods for a given layout; instances are
 * created solely inside the public addCodes.
 */
public class AccountInfoHelper extends PropsHelper {

    private AccountInfoHelper(LinearLayout layout) {
        super(layout);
    }

    /**
     * Returns null when both account and card are null, or when no code row was accepted, so the
     * caller never receives an empty toolbar. Account codes go into the layout before card codes.
     */
    public static View addCodes(Context context, Account account, Card card) {
        if (account == null && card == null)
            return null;

        View view = View.inflate(context, R.layout.expand_toolbar, null);
        if (FakturaApp.isLiteMode()) {
            view.setBackgroundColor(UiUtils.TOOLBAR_BG_DARK_COLOR);
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.inner_layout);

        AccountInfoHelper helper = new AccountInfoHelper(layout);

        // The account's currency wins when both are given; the card's is used only when the
        // account is absent, and it also formats the card codes.
        Currency currency = account == null ? card.getCurrency() : account.getCurrency();

        boolean added = addCodes(helper, currency, account == null ? null : account.getCodes());
        // The non-short-circuit |= makes the card codes get added even when the account already
        // produced rows.
        added |= addCodes(helper, currency, card == null ? null : card.getCodes());

        return added ? view : null;
    }

    /**
     * Dispatches each code by type: 0 adds a numeric row formatted with the currency, 1 adds a
     * props row with the flag true, and any other type adds an inline string. When a helper method
     * returns false, continue skips marking the list as added. Example: types [0, 2] where the
     * numeric row is refused and the string accepted returns true. A null or empty list returns
     * false.
     */
    private static boolean addCodes(AccountInfoHelper helper, Currency currency, List<AccountCode> codes) {
        boolean added = false;
        if (codes != null && !codes.isEmpty()) {
            for (AccountCode ac : codes) {
                switch (ac.getType()) {
                    case 0:
                        if (!helper.addDoubleInline(ac.getName(), ac.getDoubleValue(), currency))
                            continue;
                        break;
                    case 1:
                        if (!helper.addPropsView(ac.getName(), ac.getValue(), true))
                            continue;
                        break;
                    default:
                        if (!helper.addStringInline(ac.getName(), ac.getValue()))
                            continue;
                }
                added = true;
            }
        }
        return added;
    }

    /**
     * Resolves the bank by id through BanksHelper, then delegates to the BankDetails overload.
     */
    public static String getAccountDetails(Context context, String number, long bankId, Currency currency, String owner, int ownerTitle) {
        return getAccountDetails(context, number, BanksHelper.getBankInfo(bankId), currency, owner, ownerTitle);
    }

    /**
     * Emits up to four lines, in order: number, bank details, currency and owner, each ending in a
     * newline. ownerTitle is a string resource used as the owner's label. Example: number "40817",
     * null bank and currency, and empty owner give just the number line. All parts absent give "".
     */
    public static String getAccountDetails(Context context, String number, BankDetails bank, Currency currency, String owner, int ownerTitle) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(number)) {
            sb.append(context.getString(R.string.account_props_number))
                    .append(": ")
                    .append(number)
                    .append("\n");
        }
        if (bank != null) {
            sb.append(bank.getDetails(context))
                    .append("\n");
        }
        if (currency != null) {
            sb.append(context.getString(R.string.account_props_currency_long))
                    .append(": ")
                    .append(currency.toString())
                    .append("\n");
        }
        if (!TextUtils.isEmpty(owner)) {
            sb.append(context.getString(ownerTitle))
                    .append(": ")
                    .append(owner)
                    .append("\n");
        }

        return sb.toString();
    }

    /**
     * Currency-account variant. It uses the bank's getDetailsWithoutInnKpp text, labels the owner
     * as recipient, and adds the bank's English name and legal address when present. It ends with
     * either the currency property entries or the SWIFT line.
     */
    public static String getAccountCurrencyDetails(Context context, String number, BankDetails bank, Currency currency, String owner, CurrencyProperty currencyProperty) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(number)) {
            sb.append(context.getString(R.string.account_props_number)).append(": ").append(number).append("\n");
        }
        if (bank != null) {
            sb.append(bank.getDetailsWithoutInnKpp(context)).append("\n");
        }
        if (currency != null) {
            sb.append(context.getString(R.string.account_props_currency_long)).append(": ").append(currency.toString()).append("\n");
        }
        if (!TextUtils.isEmpty(owner)) {
            sb.append(context.getString(R.string.account_props_recipient)).append(": ").append(owner).append("\n");
        }

        if (bank != null && !TextUtils.isEmpty(bank.getEnName())) {
            sb.append(context.getString(R.string.cur_payee_bank)).append(": ").append(bank.getEnName()).append("\n");
        }

        if (bank != null && !TextUtils.isEmpty(bank.getEnLegalAddress())) {
            sb.append(context.getString(R.string.cur_payee_bank_address)).append(": ").append(bank.getEnLegalAddress()).append("\n");
        }
        // When a currency property is given, its entries replace the SWIFT line, which is printed
        // only in the else branch. First come the ungrouped entries, then the grouped ones.
        if (currencyProperty != null) {
            List<CurrencyPropertyDetails> currencyPropertyDetailsList = currencyProperty.getCurPropertyDetails();
            if (currencyPropertyDetailsList != null) {
                for (CurrencyPropertyDetails currencyPropertyDetails : currencyPropertyDetailsList) {
                    sb.append(currencyPropertyDetails.getName()).append(": ").append(currencyPropertyDetails.getValue()).append("\n");
                }
            }
            List<CurrencyPropertyDetailsWithGroup> currencyPropertyDetailsWithGroupList = currencyProperty.getCurPropertyDetailsWithGroup();
            if (currencyPropertyDetailsWithGroupList != null) {
                for (CurrencyPropertyDetailsWithGroup currencyPropertyDetailsWithGroup : currencyPropertyDetailsWithGroupList) {
                    // Each group starts with a blank line and its name, and its entries are
                    // indented two spaces. Example: group "Intermediary" with entry Bank=X yields
                    // "\nIntermediary\n  Bank: X\n".
                    sb.append("\n").append(currencyPropertyDetailsWithGroup.getGroupName()).append("\n");
                    currencyPropertyDetailsList = currencyPropertyDetailsWithGroup.getCurPropertyDetails();
                    // A group whose detail list is null adds no entries, like the ungrouped list
                    // above, which is null-checked.
                    if (currencyPropertyDetailsList != null) {
                        for (CurrencyPropertyDetails currencyPropertyDetails : currencyPropertyDetailsList) {
                            sb.append("  ").append(currencyPropertyDetails.getName()).append(": ").append(currencyPropertyDetails.getValue()).append("\n");
                        }
                    }
                }
            }
        } else if (bank != null && !TextUtils.isEmpty(bank.getSwift())) {
            // Reached only without a currency property, and only if the bank has a non-empty SWIFT
            // value.
            sb.append(context.getString(R.string.cur_payee_bank_swift)).append(": ").append(bank.getSwift()).append("\n");
        }

        return sb.toString();
    }
}
