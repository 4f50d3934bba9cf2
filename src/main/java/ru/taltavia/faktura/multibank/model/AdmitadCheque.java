/*
 * A cheque record built by parse from JSON or rebuilt from a Parcel. The date and state are kept
 * as the strings received, and the two sums as nullable Doubles. After creation it is read-only,
 * since there are no setters.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A scanned cheque with the cashback accrued for it and its state.
 */
public class AdmitadCheque implements Parcelable {

    public static final Creator<AdmitadCheque> CREATOR = new Creator<AdmitadCheque>() {
        @Override
        public AdmitadCheque createFromParcel(Parcel in) {
            return new AdmitadCheque(in);
        }

        @Override
        public AdmitadCheque[] newArray(int size) {
            return new AdmitadCheque[size];
        }
    };

    private String date;
    /**
     * Boxed, so a null sum handed over by parse stays null instead of turning into 0.
     */
    private Double amount;
    private Double cashback;
    private String state;

    public static AdmitadCheque parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdmitadCheque cheque = new AdmitadCheque();
        cheque.date = JsonParser.getNullableString(json, "date");
        cheque.amount = JsonParser.getNullableDouble(json, "amount");
        cheque.cashback = JsonParser.getNullableDouble(json, "cashback");
        cheque.state = JsonParser.getNullableString(json, "state");
        return cheque;
    }

    private AdmitadCheque() {
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getCashback() {
        return cashback;
    }

    /**
     * The cheque's state in the programme as the bank names it (checked, cashback accrued...).
     */
    public String getState() {
        return state;
    }

    /**
     * Must read in the same order writeToParcel writes: date, amount, cashback, state.
     */
    protected AdmitadCheque(Parcel in) {
        date = in.readString();
        // readValue and writeValue carry a type tag, so a null amount or cashback comes back as
        // null; readDouble could not represent that.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        cashback = (Double) in.readValue(Double.class.getClassLoader());
        state = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeValue(amount);
        dest.writeValue(cashback);
        dest.writeString(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
