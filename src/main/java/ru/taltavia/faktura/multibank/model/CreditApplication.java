/*
 * Carries one credit application between screens. It does no JSON parsing: the caller collects the
 * values and passes all eight to the public constructor. Nothing changes after that. The object
 * travels through a parcel with its fields written and read in the order id, date, state name,
 * product name, amount, currency, period, place of receipt.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A credit application as the application screens show it: its id, date and state, and the
 * product, amount, period and place of receipt of its chosen credit variant.
 */
public class CreditApplication implements Parcelable {

    public static final Creator<CreditApplication> CREATOR = new Creator<CreditApplication>() {
        @Override
        public CreditApplication createFromParcel(Parcel in) {
            return new CreditApplication(in);
        }

        @Override
        public CreditApplication[] newArray(int size) {
            return new CreditApplication[size];
        }
    };

    private final String id;
    private final String date;
    private final String stateName;
    private final String productName;
    private final Double amount;
    private final Currency currency;
    private final String period;
    private final String placeOfReceipt;

    /**
     * No value is checked; any argument may be null, and its getter returns it as given.
     */
    public CreditApplication(String id, String date, String stateName, String productName, Double amount,
                             Currency currency, String period, String placeOfReceipt) {
        this.id = id;
        this.date = date;
        this.stateName = stateName;
        this.productName = productName;
        this.amount = amount;
        this.currency = currency;
        this.period = period;
        this.placeOfReceipt = placeOfReceipt;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getStateName() {
        return stateName;
    }

    public String getProductName() {
        return productName;
    }

    public Double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * The period is kept as a ready string, not as a CreditProduct.Period.
     */
    public String getPeriod() {
        return period;
    }

    public String getPlaceOfReceipt() {
        return placeOfReceipt;
    }

    /**
     * The amount uses readValue so that a null amount survives, and the currency is a nested
     * parcelable read with Currency's class loader. A new field must be added at the same position
     * in writeToParcel.
     */
    protected CreditApplication(Parcel in) {
        id = in.readString();
        date = in.readString();
        stateName = in.readString();
        productName = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
        period = in.readString();
        placeOfReceipt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(stateName);
        dest.writeString(productName);
        dest.writeValue(amount);
        dest.writeParcelable(currency, flags);
        dest.writeString(period);
        dest.writeString(placeOfReceipt);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
