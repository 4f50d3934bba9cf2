/*
 * Holds one currency's total as a possibly null amount plus a currency, built either from a JSON
 * object by parse or from a Parcel by the CREATOR. formatTotalAmount turns the pair into display
 * text. writeToParcel and the Parcel constructor must keep the same field order, amount first and
 * then currency.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * Total balance of a product group in one currency.
 */
public class TotalAmount implements Parcelable {
    public static final Creator<TotalAmount> CREATOR = new Creator<TotalAmount>() {
        @Override
        public TotalAmount createFromParcel(Parcel in) {
            return new TotalAmount(in);
        }

        @Override
        public TotalAmount[] newArray(int size) {
            return new TotalAmount[size];
        }
    };

    private final Double amount;
    private final Currency currency;

    public static TotalAmount parse(JSONObject json) {
        // A null object gives null rather than an empty total, which TotalsInfo.parse relies on to
        // drop array entries that are not objects.
        return json == null ? null
                : new TotalAmount(JsonParser.getNullableDouble(json, "amount"), Currency.parse(json.optJSONObject("currency")));
    }

    private TotalAmount(Double amount, Currency currency) {
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * Formatted sum followed by the currency symbol, or by its code when withSymbol is false.
     */
    public String formatTotalAmount(boolean withSymbol) {
        String sum = NumberUtils.formatSum(amount);
        // Without a currency the bare formatted sum is returned, with no trailing space.
        if (currency == null) {
            return sum;
        }
        return sum + " " + (withSymbol ? currency.getCurrencySymbol() : currency.getCode());
    }

    public Double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    protected TotalAmount(Parcel in) {
        // readValue pairs with writeValue, so a null amount survives the round trip instead of
        // becoming zero.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(amount);
        dest.writeParcelable(currency, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
