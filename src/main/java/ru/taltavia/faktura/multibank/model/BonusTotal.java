/*
 * Immutable bonus balance read from JSON. Both sums stay nullable Doubles, so a missing value
 * differs from zero, and writeValue and readValue keep that null through a parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Bonus balance of one loyalty program: everything accumulated and what can be spent now.
 */
public class BonusTotal implements Parcelable {

    public static final Creator<BonusTotal> CREATOR = new Creator<BonusTotal>() {
        @Override
        public BonusTotal createFromParcel(Parcel in) {
            return new BonusTotal(in);
        }

        @Override
        public BonusTotal[] newArray(int size) {
            return new BonusTotal[size];
        }
    };

    private final Double amount;
    private final Double availableAmount;

    /**
     * A null object gives null; absent keys give null sums.
     */
    public static BonusTotal parse(JSONObject json) {
        return json == null ? null : new BonusTotal(JsonParser.getNullableDouble(json, "amount"),
                JsonParser.getNullableDouble(json, "availableAmount"));
    }

    private BonusTotal(Double amount, Double availableAmount) {
        this.amount = amount;
        this.availableAmount = availableAmount;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAvailableAmount() {
        return availableAmount;
    }

    /**
     * Reads in the order writeToParcel writes: amount, then availableAmount.
     */
    protected BonusTotal(Parcel in) {
        amount = (Double) in.readValue(Double.class.getClassLoader());
        availableAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(amount);
        dest.writeValue(availableAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
