/*
 * Holds the user's account list and finds an account or card by product id. The list is never null
 * after the public constructor, which replaces null with an empty list. Lookups compare
 * getProductId() strings, so an account and a card with the same numeric id can be told apart.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The user's accounts (each with its cards) in the selected bank.
 */
public class AccountsInfo implements Parcelable {

    public static final Creator<AccountsInfo> CREATOR = new Creator<AccountsInfo>() {
        @Override
        public AccountsInfo createFromParcel(Parcel in) {
            return new AccountsInfo(in);
        }

        @Override
        public AccountsInfo[] newArray(int size) {
            return new AccountsInfo[size];
        }
    };

    /**
     * Public and final, but the list itself can still be changed by callers.
     */
    public final ArrayList<Account> accounts;

    public AccountsInfo(ArrayList<Account> accounts) {
        this.accounts = accounts == null ? new ArrayList<>() : accounts;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    /**
     * The account or card with this product id, or null.
     */
    public PayProduct getAccountOrCardById(String productId) {
        // A null id never matches, so the search is skipped.
        if (productId == null) {
            return null;
        }
        for (Account account : accounts) {
            // Each account is checked before its own cards, and the first match wins. For example,
            // "AC_42" returns account 42 without looking at its cards.
            if (productId.equals(account.getProductId())) {
                return account;
            }
            for (Limit limit : account.getLimits()) {
                for (Card card : limit.getCards()) {
                    if (productId.equals(card.getProductId())) {
                        return card;
                    }
                }
            }
        }
        return null;
    }

    protected AccountsInfo(Parcel in) {
        // Each Account rebuilds its limits and card links in its Parcel constructor, so the cards
        // found here point back to their account.
        accounts = in.createTypedArrayList(Account.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(accounts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
