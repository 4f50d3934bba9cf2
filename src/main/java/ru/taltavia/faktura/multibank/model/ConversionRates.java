/*
 * Built only by parse from a server object or by the parcel constructor, it carries the source and
 * target currency, the new rate and the resulting amount. The fields are not final because parse
 * fills them one by one on an object made through the private empty constructor. There are no
 * setters, so they do not change after that.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * The new exchange rate of a conversion whose rate changed while the user was confirming it, and
 * the amount it now comes to.
 */
public class ConversionRates implements Parcelable {

    public static final Creator<ConversionRates> CREATOR = new Creator<ConversionRates>() {
        @Override
        public ConversionRates createFromParcel(Parcel in) {
            return new ConversionRates(in);
        }

        @Override
        public ConversionRates[] newArray(int size) {
            return new ConversionRates[size];
        }
    };

    private Currency currencyFrom;
    private Currency currencyTo;
    private Double rate;
    private Double amount;

    /**
     * Null for a null object.
     */
    public static ConversionRates parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ConversionRates rates = new ConversionRates();
        // Each currency comes from a nested object. When the key is missing or not an object,
        // optJSONObject gives null and that null is handed to Currency.parse.
        rates.currencyFrom = Currency.parse(json.optJSONObject("currencyFrom"));
        rates.currencyTo = Currency.parse(json.optJSONObject("currencyTo"));
        rates.rate = JsonParser.getNullableDouble(json, "rate");
        rates.amount = JsonParser.getNullableDouble(json, "amount");
        return rates;
    }

    private ConversionRates() {
    }

    public Currency getCurrencyFrom() {
        return currencyFrom;
    }

    public Currency getCurrencyTo() {
        return currencyTo;
    }

    public Double getRate() {
        return rate;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Order must match writeToParcel. The currencies travel as nested parcelables, and the two
     * numbers go through readValue so that null stays null.
     */
    protected ConversionRates(Parcel in) {
        currencyFrom = in.readParcelable(Currency.class.getClassLoader());
        currencyTo = in.readParcelable(Currency.class.getClassLoader());
        rate = (Double) in.readValue(Double.class.getClassLoader());
        amount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(currencyFrom, flags);
        dest.writeParcelable(currencyTo, flags);
        dest.writeValue(rate);
        dest.writeValue(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
