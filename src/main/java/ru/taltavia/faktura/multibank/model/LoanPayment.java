/*
 * Holds one dated loan amount, made from JSON by the package-private parse and passed on as a
 * Parcelable. Both fields are final, so after parse or unparceling the object never changes. A
 * null JSON object gives a null payment rather than an empty one.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * An amount of a loan at a date: the next payment, or the outstanding debt.
 */
public class LoanPayment implements Parcelable {

    public static final Creator<LoanPayment> CREATOR = new Creator<LoanPayment>() {
        @Override
        public LoanPayment createFromParcel(Parcel in) {
            return new LoanPayment(in);
        }

        @Override
        public LoanPayment[] newArray(int size) {
            return new LoanPayment[size];
        }
    };

    private final String date;
    /**
     * Boxed so a missing amount stays null.
     */
    private final Double amount;

    static LoanPayment parse(JSONObject json) {
        return json == null ? null
                : new LoanPayment(JsonParser.getNullableString(json, "date"), JsonParser.getNullableDouble(json, "amount"));
    }

    private LoanPayment(String date, Double amount) {
        this.date = date;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    protected LoanPayment(Parcel in) {
        date = in.readString();
        // writeValue and readValue keep a type tag, so a null amount survives the round trip.
        amount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeValue(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
