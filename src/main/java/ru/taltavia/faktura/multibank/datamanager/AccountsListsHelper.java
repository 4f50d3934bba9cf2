/*
 * Builds the lists of payment sources that pickers offer from the account tree, in which each
 * account holds limits and each limit holds cards. Every method reaches cards through getCards,
 * which drops closed accounts and closed cards. The two PayProductsList builders share collect for
 * the account, currency and exclusion rules. Results keep the input order, with each account
 * placed before its own cards.
 */
package ru.taltavia.faktura.multibank.datamanager;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;

/**
 * Lists of the user's accounts and cards for pickers. Closed products are never offered.
 */
public final class AccountsListsHelper {

    private AccountsListsHelper() {
    }

    /**
     * Open cards that can be added to Google Pay, in account order.
     */
    public static List<Card> getAndroidPayCards(List<Account> accounts) {
        List<Card> result = new ArrayList<>();
        // Null input gives an empty list, not null.
        if (accounts == null) {
            return result;
        }
        for (Account account : accounts) {
            for (Card card : getCards(account)) {
                if (card.isCanAddToAndroidPay()) {
                    result.add(card);
                }
            }
        }
        return result;
    }

    /**
     * Each open account followed by its open cards; a card-credit (CRD) account gives only its
     * cards.
     */
    public static PayProductsList getAccountsAndCards(ArrayList<Account> accounts) {
        return new PayProductsList(collect(accounts, null, false, null));
    }

    /**
     * The products of accountsInfo a picker of the given type may offer: only cards for the
     * card-only type or when onlyCards is set, only the given currency code when it is not null,
     * and never the product with excludedProductId.
     */
    public static PayProductsList validateAccountsInfo(AccountsInfo accountsInfo, AccountComboboxType type,
                                                       String currency, boolean onlyCards, String excludedProductId) {
        // Either flag alone is enough to keep accounts out, leaving only cards.
        boolean cardsOnly = onlyCards || type == AccountComboboxType.C2C_OTHER_WRITE_OFF_ONLY_CARD;
        // A null accountsInfo reaches collect as a null list and yields an empty PayProductsList.
        return new PayProductsList(collect(accountsInfo == null ? null : accountsInfo.getAccounts(),
                currency, cardsOnly, excludedProductId));
    }

    private static List<PayProduct> collect(List<Account> accounts, String currency, boolean cardsOnly,
                                            String excludedProductId) {
        List<PayProduct> result = new ArrayList<>();
        if (accounts == null) {
            return result;
        }
        for (Account account : accounts) {
            // The currency test looks at the account, so its cards are kept or dropped with it.
            // For example, with currency "USD" a "RUB" account and all its cards are skipped.
            if (account.isClose() || (currency != null && !currency.equals(account.getCurrency().getCode()))) {
                continue;
            }
            // CRD accounts and the excluded product are left out, but the open cards of such an
            // account still follow. A null excludedProductId matches no product, so nothing is
            // excluded.
            if (!cardsOnly && !account.isCRD() && !account.getProductId().equals(excludedProductId)) {
                result.add(account);
            }
            for (Card card : getCards(account)) {
                if (!card.getProductId().equals(excludedProductId)) {
                    result.add(card);
                }
            }
        }
        return result;
    }

    private static List<Card> getCards(Account account) {
        List<Card> cards = new ArrayList<>();
        // A closed account gives no cards, even if some of them are open. Null limits or null card
        // lists count as empty.
        if (account.isClose() || account.getLimits() == null) {
            return cards;
        }
        for (Limit limit : account.getLimits()) {
            if (limit.getCards() == null) {
                continue;
            }
            for (Card card : limit.getCards()) {
                if (!card.isClose()) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }
}
