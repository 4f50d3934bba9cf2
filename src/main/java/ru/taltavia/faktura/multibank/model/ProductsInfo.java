/*
 * Builds the full set of a user's products from one JSON response and carries it between screens
 * as a Parcelable. The JSON constructor hands the parsed accounts to AccountsInfo, then fills each
 * other group from its own array, skipping entries whose parser gives null. Bonus balances are
 * indexed by loyalty id for getBonusTotalById. The parcel constructor and writeToParcel must keep
 * one order: AccountsInfo's part, the five typed lists, then the bonus map as a count followed by
 * id and value pairs.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.StringRes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * The user's products in the selected bank: accounts (with their cards) from AccountsInfo, plus
 * loans, deposits, cards of other banks, brokerage accounts, group totals and bonus balances.
 */
public class ProductsInfo extends AccountsInfo {
    public static final Parcelable.Creator<ProductsInfo> CREATOR = new Parcelable.Creator<ProductsInfo>() {
        @Override
        public ProductsInfo createFromParcel(Parcel in) {
            return new ProductsInfo(in);
        }

        @Override
        public ProductsInfo[] newArray(int size) {
            return new ProductsInfo[size];
        }
    };

    /**
     * Which product groups a finances request asks for; the name is sent to the server.
     */
    public enum TypeMode {
        /**
         * ALL and ACCOUNTS share the accounts title, so the hidden-products row reads the same for
         * both.
         */
        ALL(R.string.finances_hidden_accounts),
        ACCOUNTS(R.string.finances_hidden_accounts),
        LOANS(R.string.finances_hidden_loans),
        DEPOSITS(R.string.finances_hidden_deposits),
        BROKERAGE_ACCOUNT(R.string.finances_hidden_brokerage);

        private final int hiddenTitle;

        TypeMode(int hiddenTitle) {
            this.hiddenTitle = hiddenTitle;
        }

        /**
         * Title of the row in the finances list that leads to the hidden products of this group.
         */
        @StringRes
        public int getHiddenTitle() {
            return hiddenTitle;
        }

        /**
         * Exact, case-sensitive match. Unlike PaymentStatus there is no fallback, so an unknown or
         * null name gives null and callers must handle it.
         */
        public static TypeMode getTypeMode(String name) {
            for (TypeMode mode : values()) {
                if (mode.name().equals(name)) {
                    return mode;
                }
            }
            return null;
        }
    }

    /**
     * These lists are final and filled only by the constructors. The getters return the same
     * lists, so a caller's changes show up in later parcels.
     */
    private final ArrayList<Loan> loans = new ArrayList<>();
    private final ArrayList<Deposit> deposits = new ArrayList<>();
    private final ArrayList<B2PCard> b2pCards = new ArrayList<>();
    private final ArrayList<Account> brokerageAccount = new ArrayList<>();
    private final ArrayList<TotalsInfo> totals = new ArrayList<>();
    /**
     * Bonus balances by loyalty program id.
     */
    private final HashMap<Long, BonusTotal> bonusTotals = new HashMap<>();

    /**
     * A null object gives null; any JSONException from the constructor passes through to the
     * caller.
     */
    public static ProductsInfo parse(JSONObject json) throws JSONException {
        return json == null ? null : new ProductsInfo(json);
    }

    private ProductsInfo(JSONObject json) throws JSONException {
        // Java requires super to run first, so the accounts are parsed by a static helper in the
        // super call. A missing accounts array gives AccountsInfo an empty list.
        super(parseAccounts(json.optJSONArray("accounts")));
        JSONArray array = json.optJSONArray("loans");
        // Every group array is optional: a missing key leaves its list empty, and an entry its
        // parser returns null for is skipped, so loans of valid, rejected, valid gives two loans.
        for (int i = 0; array != null && i < array.length(); i++) {
            Loan loan = Loan.parse(array.optJSONObject(i));
            if (loan != null) {
                loans.add(loan);
            }
        }
        array = json.optJSONArray("deposits");
        for (int i = 0; array != null && i < array.length(); i++) {
            Deposit deposit = Deposit.parse(array.optJSONObject(i));
            if (deposit != null) {
                deposits.add(deposit);
            }
        }
        array = json.optJSONArray("b2pCards");
        for (int i = 0; array != null && i < array.length(); i++) {
            B2PCard card = B2PCard.parse(array.optJSONObject(i));
            if (card != null) {
                b2pCards.add(card);
            }
        }
        // Brokerage accounts are parsed like the main accounts but kept apart from the
        // AccountsInfo list.
        brokerageAccount.addAll(parseAccounts(json.optJSONArray("brokerageAccount")));
        array = json.optJSONArray("totals");
        for (int i = 0; array != null && i < array.length(); i++) {
            TotalsInfo info = TotalsInfo.parse(array.optJSONObject(i));
            if (info != null) {
                totals.add(info);
            }
        }
        array = json.optJSONArray("bonusTotals");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Non-object entries are dropped before BonusTotal.parse, because the same object is
            // read again for its loyaltyId key.
            BonusTotal bonusTotal = object == null ? null : BonusTotal.parse(object);
            if (bonusTotal != null) {
                // Keyed by loyaltyId; a later entry with the same id replaces the earlier one, as
                // HashMap.put does.
                bonusTotals.put(JsonParser.getNotNullableLong(object, "loyaltyId"), bonusTotal);
            }
        }
    }

    private static ArrayList<Account> parseAccounts(JSONArray array) {
        ArrayList<Account> accounts = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Account account = Account.parse(array.optJSONObject(i));
            if (account != null) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    public List<Loan> getLoans() {
        return loans;
    }

    public List<Deposit> getDeposits() {
        return deposits;
    }

    public List<B2PCard> getB2pCards() {
        return b2pCards;
    }

    public List<Account> getBrokerageAccount() {
        return brokerageAccount;
    }

    public List<TotalsInfo> getTotals() {
        return totals;
    }

    /**
     * Null when the id is null or the user has no balance in that program.
     */
    public BonusTotal getBonusTotalById(Long loyaltyId) {
        // Long keys compare by value, so any Long holding the same number finds the entry.
        return loyaltyId == null ? null : bonusTotals.get(loyaltyId);
    }

    protected ProductsInfo(Parcel in) {
        // Reads in the order writeToParcel writes: AccountsInfo's part, then loans, deposits, b2p
        // cards, brokerage accounts and totals.
        super(in);
        in.readTypedList(loans, Loan.CREATOR);
        in.readTypedList(deposits, Deposit.CREATOR);
        in.readTypedList(b2pCards, B2PCard.CREATOR);
        in.readTypedList(brokerageAccount, Account.CREATOR);
        in.readTypedList(totals, TotalsInfo.CREATOR);
        // The map has no typed-list form, so it is rebuilt from a count followed by that many id
        // and BonusTotal pairs.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            long id = in.readLong();
            bonusTotals.put(id, in.readParcelable(BonusTotal.class.getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(loans);
        dest.writeTypedList(deposits);
        dest.writeTypedList(b2pCards);
        dest.writeTypedList(brokerageAccount);
        dest.writeTypedList(totals);
        dest.writeInt(bonusTotals.size());
        // HashMap iteration order is not fixed, but each id is written just before its value, so
        // the pairs read back intact in any order.
        for (Map.Entry<Long, BonusTotal> entry : bonusTotals.entrySet()) {
            dest.writeLong(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }
}
