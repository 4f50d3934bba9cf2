/*
 * Parses the commission and the total, each an amount with its currency, from a server object, and
 * formats the commission for display with NumberUtils.formatSum and the currency symbol. The same
 * four values are carried through a parcel. The JSON constructor and the parcel constructor are
 * the only ways to build the object, and nothing changes after that.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * The commission the bank takes for a payment and the total with it, answered before the payment
 * is sent or shown on the payment form.
 */
public class CommissionInfo implements Parcelable {

    public static final Creator<CommissionInfo> CREATOR = new Creator<CommissionInfo>() {
        @Override
        public CommissionInfo createFromParcel(Parcel in) {
            return new CommissionInfo(in);
        }

        @Override
        public CommissionInfo[] newArray(int size) {
            return new CommissionInfo[size];
        }
    };

    private final Double commissionAmount;
    private final Currency commissionCurrency;
    private final Double totalAmount;
    private final Currency totalCurrency;

    /**
     * json may be null here. The currency lines test it before calling optJSONObject, which would
     * otherwise throw, and with a null object both currencies stay null.
     */
    public CommissionInfo(JSONObject json) {
        commissionAmount = JsonParser.getNullableDouble(json, "commissionAmount");
        commissionCurrency = json == null ? null : Currency.parse(json.optJSONObject("commissionCurrency"));
        totalAmount = JsonParser.getNullableDouble(json, "totalAmount");
        totalCurrency = json == null ? null : Currency.parse(json.optJSONObject("totalCurrency"));
    }

    /**
     * The bank has said what the commission is (it may be zero).
     */
    public boolean isFilled() {
        return commissionAmount != null;
    }

    public Double getCommissionAmount() {
        return commissionAmount;
    }

    public Currency getCommissionCurrency() {
        return commissionCurrency;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Currency getTotalCurrency() {
        return totalCurrency;
    }

    /**
     * The commission as shown to the user, e.g. "15,00 ₽"; without a currency just the sum.
     */
    @Override
    public String toString() {
        // A missing amount is formatted as 0, so toString still returns a sum when isFilled is
        // false. The currency symbol is added after a space only when a commission currency was
        // parsed.
        String sum = NumberUtils.formatSum(commissionAmount == null ? 0d : commissionAmount);
        return commissionCurrency == null ? sum : sum + " " + commissionCurrency.getCurrencySymbol();
    }

    /**
     * Order must match writeToParcel: commission amount, commission currency, total amount, total
     * currency. readValue keeps null amounts null.
     */
    protected CommissionInfo(Parcel in) {
        commissionAmount = (Double) in.readValue(Double.class.getClassLoader());
        commissionCurrency = in.readParcelable(Currency.class.getClassLoader());
        totalAmount = (Double) in.readValue(Double.class.getClassLoader());
        totalCurrency = in.readParcelable(Currency.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commissionAmount);
        dest.writeParcelable(commissionCurrency, flags);
        dest.writeValue(totalAmount);
        dest.writeParcelable(totalCurrency, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
