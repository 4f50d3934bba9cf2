/*
 * Holds one charge parsed from a server JSON object or restored from a parcel. All five fields
 * come straight from keys of the same name, never change afterwards, and any of them may be null.
 * writeToParcel and the parcel constructor must keep the same order: uin, amount, date, name,
 * discount period.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A charge found by a subscription (a fine, tax or penalty): its UIN, amount, date, who charged it
 * and until when it can be paid with a discount.
 */
public class Charge implements Parcelable {

    public static final Creator<Charge> CREATOR = new Creator<Charge>() {
        @Override
        public Charge createFromParcel(Parcel in) {
            return new Charge(in);
        }

        @Override
        public Charge[] newArray(int size) {
            return new Charge[size];
        }
    };

    private final String uin;
    private final Double amount;
    private final String date;
    private final String name;
    private final String discountPeriod;

    /**
     * Null for a null object.
     */
    public static Charge parse(JSONObject json) {
        // Only a null object is rejected; an object missing every key still yields a Charge whose
        // getters all return null.
        return json == null ? null : new Charge(JsonParser.getNullableString(json, "uin"),
                JsonParser.getNullableDouble(json, "amount"), JsonParser.getNullableString(json, "date"),
                JsonParser.getNullableString(json, "name"), JsonParser.getNullableString(json, "discountPeriod"));
    }

    private Charge(String uin, Double amount, String date, String name, String discountPeriod) {
        this.uin = uin;
        this.amount = amount;
        this.date = date;
        this.name = name;
        this.discountPeriod = discountPeriod;
    }

    public String getUin() {
        return uin;
    }

    public Double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getDiscountPeriod() {
        return discountPeriod;
    }

    /**
     * amount goes through readValue and writeValue rather than readDouble and writeDouble, because
     * the boxed pair carries a null amount across the parcel; the cast turns it back into a
     * Double.
     */
    protected Charge(Parcel in) {
        uin = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        date = in.readString();
        name = in.readString();
        discountPeriod = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeValue(amount);
        dest.writeString(date);
        dest.writeString(name);
        dest.writeString(discountPeriod);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
