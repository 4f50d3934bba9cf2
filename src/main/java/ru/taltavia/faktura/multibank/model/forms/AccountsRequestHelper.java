/*
 * Fetches the user's accounts with GetFinancesRequest sent through the fragment, and caches the
 * answer in accountsInfo. Every delivery, cached or fresh, passes through setAccountsInfo, which
 * tells the Host how many accounts there are. The listener keeps only the fragment it was given
 * and finds the helper through the Host, so the answer lands in whatever helper that fragment
 * holds when it arrives. Nothing loads until checkAccounts is called. dellOtherCard edits the
 * cached ProductsInfo in place.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Loads the user's accounts for a screen that needs them and keeps them across its recreation.
 * The answer reaches the helper through Host.getAccountsRequestHelper, so a listener left from an
 * earlier instance of the screen still updates the current one.
 */
public class AccountsRequestHelper {

    public interface Host {

        /**
         * Receives the number of accounts, which is 0 when none were loaded or the answer held no
         * list.
         */
        void accountsLoaded(int count);

        AccountsRequestHelper getAccountsRequestHelper();
    }

    private final DataDroidFragment fragment;
    private AccountsInfo accountsInfo;

    /**
     * A recreated screen (savedState not null) asks for the accounts again as well, since they may
     * have changed meanwhile.
     */
    public <T extends DataDroidFragment & Host> AccountsRequestHelper(T host, Bundle savedState) {
        // savedState is not read. A new helper starts with no accounts, so its first checkAccounts
        // always sends a request. The bound on T makes the later casts of the fragment to Host
        // hold.
        fragment = host;
    }

    /**
     * Reports accounts already loaded, otherwise asks the server for them.
     */
    public void checkAccounts() {
        if (accountsInfo != null) {
            // A cached answer is reported again without a request, so the host gets accountsLoaded
            // on every call.
            setAccountsInfo(accountsInfo);
        } else {
            // The listener is given the fragment, not this helper, and reaches the helper only
            // when the answer arrives.
            fragment.sendRequest(GetFinancesRequest.newAccountsRequest().addListener(new AccountsListener(fragment)));
        }
    }

    public AccountsInfo getAccountsInfo() {
        return accountsInfo;
    }

    public List<Account> getAccounts() {
        // Null while nothing has been loaded.
        return accountsInfo == null ? null : accountsInfo.getAccounts();
    }

    /**
     * Forgets a card of another bank the user deleted, so it is no longer offered.
     */
    public void dellOtherCard(B2PCard card) {
        // Only a ProductsInfo carries cards of other banks; any other answer is left unchanged.
        if (accountsInfo instanceof ProductsInfo) {
            Iterator<B2PCard> cards = ((ProductsInfo) accountsInfo).getB2pCards().iterator();
            while (cards.hasNext()) {
                // Every card with a matching id is removed, not just the first. Removing through
                // the iterator keeps the loop valid while the list shrinks.
                if (cards.next().getId() == card.getId()) {
                    cards.remove();
                }
            }
        }
    }

    private void setAccountsInfo(AccountsInfo accountsInfo) {
        this.accountsInfo = accountsInfo;
        // A null answer or an answer without a list reports 0.
        List<Account> accounts = getAccounts();
        ((Host) fragment).accountsLoaded(accounts == null ? 0 : accounts.size());
    }

    private static class AccountsListener extends OverContentRequestListener<DataDroidFragment> {

        AccountsListener(DataDroidFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // If the bundle holds no answer, null is stored. The next checkAccounts then sends a
            // new request.
            AccountsInfo info = resultData.getParcelable(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE);
            ((Host) fragment).getAccountsRequestHelper().setAccountsInfo(info);
        }
    }
}
