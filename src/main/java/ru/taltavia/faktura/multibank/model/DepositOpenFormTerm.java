/*
 * Holds what the bank allows for one currency when a deposit is opened, parsed from JSON and
 * passed between components as a Parcelable. Terms are keyed by their currency: parse rejects one
 * without it. DepositOpenServiceForm builds one chosen Term per form term from that currency's
 * code. The list of product ids is created once with the object and filled in place, both by parse
 * and by the Parcel constructor.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Terms of opening a deposit in one currency: the amount limits and the user's accounts (product
 * ids) that can fund it.
 */
public class DepositOpenFormTerm implements Parcelable {

    public static final Creator<DepositOpenFormTerm> CREATOR = new Creator<DepositOpenFormTerm>() {
        @Override
        public DepositOpenFormTerm createFromParcel(Parcel in) {
            return new DepositOpenFormTerm(in);
        }

        @Override
        public DepositOpenFormTerm[] newArray(int size) {
            return new DepositOpenFormTerm[size];
        }
    };

    private Currency currency;
    private Double minAmount;
    private Double maxAmount;
    private boolean canOpenWithoutFullAmount;
    /**
     * Final and never null. getAccountsForOpen hands out this same list, so changes a caller makes
     * are seen by the term.
     */
    private final ArrayList<String> accountsForOpen = new ArrayList<>();

    /**
     * Null for a null object or a term without currency.
     */
    public static DepositOpenFormTerm parse(JSONObject json) {
        // A null object and a missing currency both end as null, so json is non-null past this
        // point.
        Currency currency = json == null ? null : Currency.parse(json.optJSONObject("currency"));
        if (currency == null) {
            return null;
        }
        DepositOpenFormTerm term = new DepositOpenFormTerm();
        term.currency = currency;
        term.minAmount = JsonParser.getNullableDouble(json, "minAmount");
        term.maxAmount = JsonParser.getNullableDouble(json, "maxAmount");
        term.canOpenWithoutFullAmount = JsonParser.getBoolean(json, "canOpenWithoutFullAmount");
        JSONArray array = json.optJSONArray("accountsForOpen");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Passing null as the fallback means entries for which optString yields null are
            // skipped rather than stored.
            String productId = array.optString(i, null);
            if (productId != null) {
                term.accountsForOpen.add(productId);
            }
        }
        return term;
    }

    private DepositOpenFormTerm() {
    }

    protected DepositOpenFormTerm(Parcel in) {
        currency = in.readParcelable(Currency.class.getClassLoader());
        minAmount = (Double) in.readValue(Double.class.getClassLoader());
        maxAmount = (Double) in.readValue(Double.class.getClassLoader());
        canOpenWithoutFullAmount = in.readByte() == 1;
        // Fills the list created by the field initializer, in the order writeStringList wrote it.
        in.readStringList(accountsForOpen);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(currency, flags);
        dest.writeValue(minAmount);
        dest.writeValue(maxAmount);
        dest.writeByte((byte) (canOpenWithoutFullAmount ? 1 : 0));
        dest.writeStringList(accountsForOpen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    /**
     * The deposit may be opened before the whole amount is paid in.
     */
    public boolean isCanOpenWithoutFullAmount() {
        return canOpenWithoutFullAmount;
    }

    public List<String> getAccountsForOpen() {
        return accountsForOpen;
    }
}
