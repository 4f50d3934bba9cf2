/*
 * Carries one operation highlighted by the PFM analysis: an amount and currency plus two display
 * strings. parse builds it from JSON and gives null for a null object. The Parcelable pair copies
 * the four fields in a fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * An operation picked out by the PFM analysis, shown as an amount with two lines of text.
 */
public class PfmMotion implements Parcelable {

    public static final Creator<PfmMotion> CREATOR = new Creator<PfmMotion>() {
        @Override
        public PfmMotion createFromParcel(Parcel in) {
            return new PfmMotion(in);
        }

        @Override
        public PfmMotion[] newArray(int size) {
            return new PfmMotion[size];
        }
    };

    /**
     * Boxed so that a missing amount stays null instead of becoming 0.
     */
    private final Double amount;
    private final Currency currency;
    private final String topString;
    private final String bottomString;

    public static PfmMotion parse(JSONObject json) {
        return json == null ? null : new PfmMotion(json);
    }

    /**
     * Each field is read independently, so an object with only topString still gives a motion,
     * with a null amount and a null currency.
     */
    private PfmMotion(JSONObject json) {
        amount = JsonParser.getNullableDouble(json, "amount");
        currency = Currency.parse(json.optJSONObject("currency"));
        topString = JsonParser.getNullableString(json, "topString");
        bottomString = JsonParser.getNullableString(json, "bottomString");
    }

    public Double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getTopString() {
        return topString;
    }

    public String getBottomString() {
        return bottomString;
    }

    protected PfmMotion(Parcel in) {
        // readValue and writeValue write a type tag before the value, so a null amount survives
        // the round trip, which readDouble could not carry.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
        topString = in.readString();
        bottomString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(amount);
        dest.writeParcelable(currency, flags);
        dest.writeString(topString);
        dest.writeString(bottomString);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
