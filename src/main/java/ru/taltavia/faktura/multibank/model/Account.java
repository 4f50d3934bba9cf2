/*
 * Models one bank account as both a product for the lists and a payment source. parse() builds it
 * from server JSON, including its settings, codes, loan and limits, and then points every card of
 * every limit back at this account. The Parcel constructor reads fields in exactly the order
 * writeToParcel() writes them, then links the cards the same way. Lookups such as findCard(),
 * getActiveCards() and defineExistenceHiddenCards() walk the same limit-to-card tree.
 * hasHiddenCards is stored state that is set only by defineExistenceHiddenCards(), so it must be
 * called before hasHiddenCards() is read.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A bank account with its cards (grouped by limit), operation settings, permissions and, for a
 * credit account, its loan. CRD accounts are card accounts shown through their cards only.
 */
public class Account implements Product, PayProduct {

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    private long id;
    private long bankId;
    private String name;
    private String number;
    private Currency currency;
    private Double balance;
    private String openDate;
    private String closeDate;
    private boolean crd;
    private boolean closeEnabled;
    private boolean sbpayAccountBannerEnabled;
    private boolean hidden;
    private boolean hasHiddenCards;
    /**
     * Starts with no rights, so an Account always has non-null permissions.
     */
    private Permissions permissions = new Permissions(false, false);
    private AccountSettings settings;
    private ArrayList<AccountCode> codes;
    private Loan loan;
    private final ArrayList<Limit> limits = new ArrayList<>();

    private Account() {
    }

    /**
     * Null for a null object. The cards of every limit are linked back to this account.
     */
    public static Account parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Account account = new Account();
        account.id = JsonParser.getNotNullableLong(json, "id");
        account.bankId = JsonParser.getNotNullableLong(json, "bankId");
        account.name = JsonParser.getNullableString(json, "name");
        account.number = JsonParser.getNullableString(json, "number");
        account.currency = Currency.parse(json.optJSONObject("currency"));
        account.balance = JsonParser.getNullableDouble(json, "balance");
        account.openDate = JsonParser.getNullableString(json, "openDate");
        account.closeDate = JsonParser.getNullableString(json, "closeDate");
        account.crd = JsonParser.getBoolean(json, "crd");
        account.closeEnabled = JsonParser.getBoolean(json, "closeEnabled");
        account.sbpayAccountBannerEnabled = JsonParser.getBoolean(json, "sbpayAccountBannerEnabled");
        account.hidden = JsonParser.getBoolean(json, "hidden");
        JSONObject permissions = json.optJSONObject("permissions");
        // Both flags come from the nested "permissions" object and are kept only as a Permissions
        // pair.
        account.permissions = new Permissions(JsonParser.getBoolean(permissions, "canDoStatement"),
                JsonParser.getBoolean(permissions, "canPay"));
        // AccountSettings.parse() never returns null, so getSettings() on a parsed account is
        // non-null even without a "settings" array.
        account.settings = AccountSettings.parse(json.optJSONArray("settings"));
        account.codes = parseCodes(json.optJSONArray("codes"));
        account.loan = Loan.parse(json.optJSONObject("loan"));
        JSONArray array = json.optJSONArray("limits");
        // Limits that are not objects, or that Limit.parse() rejects, are skipped; a missing array
        // leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            Limit limit = Limit.parse(array.optJSONObject(i));
            if (limit != null) {
                account.limits.add(limit);
            }
        }
        // Runs after all limits are added so that every card gets the back-reference.
        account.linkCards();
        return account;
    }

    /**
     * Null without an array; entries that are not objects are skipped.
     */
    static ArrayList<AccountCode> parseCodes(JSONArray array) {
        if (array == null) {
            return null;
        }
        // The capacity is only a hint; entries that are not objects are skipped.
        ArrayList<AccountCode> codes = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            AccountCode code = AccountCode.parse(array.optJSONObject(i));
            if (code != null) {
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * Sets this account on every card. Both parse() and the Parcel constructor call it after
     * filling the limits.
     */
    private void linkCards() {
        for (Limit limit : limits) {
            for (Card card : limit.getCards()) {
                card.setAccount(this);
            }
        }
    }

    /**
     * Scans the limits in order and returns the first card with this id, or null. Package-private,
     * so it is used only from this package.
     */
    Card findCard(long cardId) {
        for (Limit limit : limits) {
            for (Card card : limit.getCards()) {
                if (card.getId() == cardId) {
                    return card;
                }
            }
        }
        return null;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getBankId() {
        return bankId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getProductName() {
        return name;
    }

    @Override
    public String getPayName() {
        return name;
    }

    /**
     * "AC_" keeps account ids apart from the ids of other product kinds.
     */
    @Override
    public String getProductId() {
        // For example, id 42 gives "AC_42".
        return "AC_" + id;
    }

    @Override
    public int getProductType() {
        return 0;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public Account getAccount() {
        return this;
    }

    @Override
    public int getPayLogo() {
        return R.drawable.ic_account;
    }

    public Currency getCurrency() {
        return currency;
    }

    @Override
    public Currency getCurrency(int pos) {
        return currency;
    }

    /**
     * Balance for the detail page, null when the bank sent none.
     */
    public Double getDetailSum() {
        return balance;
    }

    @Override
    public Double getListSum(int pos) {
        // A closed account shows no sum in the lists, while getDetailSum() still returns the
        // balance.
        return isClose() ? null : balance;
    }

    /**
     * The next payment of the account's loan, if any.
     */
    @Override
    public Double getNextListSum(int pos) {
        LoanPayment payment = loan == null ? null : loan.getNextPayment();
        return payment == null ? null : payment.getAmount();
    }

    @Override
    public String getNextDate(Context context, Double nextSum) {
        LoanPayment payment = loan == null ? null : loan.getNextPayment();
        // Returns null unless there is a context, a next sum, a loan payment and a non-empty
        // payment date. Passing the result of getNextListSum() as nextSum ties the date to the
        // shown sum.
        return context == null || nextSum == null || payment == null || TextUtils.isEmpty(payment.getDate())
                ? null : context.getString(R.string.loans_detail_sum, payment.getDate());
    }

    public String getOpenDate() {
        return openDate;
    }

    @Override
    public String getCloseDate() {
        return closeDate;
    }

    @Override
    public boolean isClose() {
        // Any non-empty close date marks the account as closed; canRename(), getListSum() and
        // getIcon() all follow this.
        return !TextUtils.isEmpty(closeDate);
    }

    @Override
    public int getClosedText() {
        return R.string.accound_closed;
    }

    public boolean isCRD() {
        return crd;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public boolean sbpayAccountBannerEnabled() {
        return sbpayAccountBannerEnabled;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public AccountSettings getSettings() {
        return settings;
    }

    public List<AccountCode> getCodes() {
        return codes;
    }

    public Loan getLoan() {
        return loan;
    }

    public ArrayList<Limit> getLimits() {
        return limits;
    }

    /**
     * Cards of the account that are in WORK status.
     */
    public ActiveCards getActiveCards() {
        ActiveCards active = new ActiveCards();
        for (Limit limit : limits) {
            for (Card card : limit.getCards()) {
                if (card.isActive()) {
                    active.cards.add(card);
                }
            }
        }
        return active;
    }

    /**
     * Notes whether the lists will leave out some of the account's cards: hidden cards exist and
     * are not asked for.
     */
    public void defineExistenceHiddenCards(boolean isShowHiddenCards) {
        // Reset first so that an earlier result does not stay set when hidden cards are now shown
        // or no longer exist.
        hasHiddenCards = false;
        if (isShowHiddenCards) {
            return;
        }
        // Stops at the first hidden card found, since one is enough.
        for (Limit limit : limits) {
            for (Card card : limit.getCards()) {
                if (card.isHidden()) {
                    hasHiddenCards = true;
                    return;
                }
            }
        }
    }

    public boolean hasHiddenCards() {
        return hasHiddenCards;
    }

    /**
     * Same kind of product with the same id.
     */
    public boolean equalIds(PayProduct product) {
        // The instanceof check keeps a card with the same numeric id from matching.
        return product instanceof Account && ((Account) product).id == id;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isShowAtFinancesPage() {
        // CRD accounts are left off the finances page.
        return !crd;
    }

    @Override
    public boolean canChangeVisibility() {
        return true;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean canRename() {
        return !isClose();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getIcon() {
        return isClose() ? R.drawable.ic_product_closed : R.drawable.ic_account;
    }

    public static class Permissions {
        private final boolean canDoStatement;
        private final boolean canPay;

        Permissions(boolean canDoStatement, boolean canPay) {
            this.canDoStatement = canDoStatement;
            this.canPay = canPay;
        }

        public boolean isCanDoStatement() {
            return canDoStatement;
        }

        public boolean isCanPay() {
            return canPay;
        }
    }

    /**
     * Filled only by getActiveCards(); callers see just the count.
     */
    public static class ActiveCards {
        private final ArrayList<Card> cards = new ArrayList<>();

        public int getCount() {
            return cards.size();
        }
    }

    /**
     * Must read in the same order as writeToParcel(); any field added to one must be added to the
     * other at the same position.
     */
    protected Account(Parcel in) {
        id = in.readLong();
        bankId = in.readLong();
        name = in.readString();
        number = in.readString();
        currency = in.readParcelable(Currency.class.getClassLoader());
        balance = (Double) in.readValue(Double.class.getClassLoader());
        openDate = in.readString();
        closeDate = in.readString();
        // The array size must match the seven flags written in writeToParcel(), in the same order.
        boolean[] flags = new boolean[7];
        in.readBooleanArray(flags);
        crd = flags[0];
        closeEnabled = flags[1];
        sbpayAccountBannerEnabled = flags[2];
        hidden = flags[3];
        hasHiddenCards = flags[4];
        permissions = new Permissions(flags[5], flags[6]);
        settings = in.readParcelable(AccountSettings.class.getClassLoader());
        codes = in.createTypedArrayList(AccountCode.CREATOR);
        loan = in.readParcelable(Loan.class.getClassLoader());
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Limits are written by hand, count first, so they are read back the same way.
            limits.add(Limit.readFromParcel(in));
        }
        // The card back-references are set again on the cards just read.
        linkCards();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(bankId);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeParcelable(currency, flags);
        dest.writeValue(balance);
        dest.writeString(openDate);
        dest.writeString(closeDate);
        // Order: crd, closeEnabled, sbpay banner, hidden, hasHiddenCards, canDoStatement, canPay.
        // The constructor reads indexes 0 to 6 in this order.
        dest.writeBooleanArray(new boolean[]{crd, closeEnabled, sbpayAccountBannerEnabled, hidden, hasHiddenCards,
                permissions.canDoStatement, permissions.canPay});
        dest.writeParcelable(settings, flags);
        dest.writeTypedList(codes);
        dest.writeParcelable(loan, flags);
        dest.writeInt(limits.size());
        for (Limit limit : limits) {
            limit.writeToParcel(dest);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
