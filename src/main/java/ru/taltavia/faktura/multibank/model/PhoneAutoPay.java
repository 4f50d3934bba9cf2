/*
 * Describes one mobile top-up auto payment: id, phone, amount and the id of the product it pays
 * from. parse rejects objects without an id before building, so every instance built from JSON has
 * a non-zero id. A Parcel round trip copies the four fields in order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Auto payment that tops up a mobile phone: the phone, the amount and the product paid from.
 */
public class PhoneAutoPay implements Parcelable {

    public static final Creator<PhoneAutoPay> CREATOR = new Creator<PhoneAutoPay>() {
        @Override
        public PhoneAutoPay createFromParcel(Parcel in) {
            return new PhoneAutoPay(in);
        }

        @Override
        public PhoneAutoPay[] newArray(int size) {
            return new PhoneAutoPay[size];
        }
    };

    private final long id;
    private final String phone;
    /**
     * Boxed so that a missing amount stays null. It crosses parcels through writeValue and
     * readValue, which can carry null.
     */
    private final Double amount;
    private final String productId;

    /**
     * Null for a null object or an auto payment without id.
     */
    public static PhoneAutoPay parse(JSONObject json) {
        // optLong gives 0 for a missing or non-numeric id, so an object holding only a phone
        // yields null. The constructor then reads the id again.
        if (json == null || json.optLong("id") == 0) {
            return null;
        }
        return new PhoneAutoPay(json);
    }

    private PhoneAutoPay(JSONObject json) {
        id = json.optLong("id");
        phone = JsonParser.getNullableString(json, "phone");
        amount = JsonParser.getNullableDouble(json, "amount");
        productId = JsonParser.getNullableString(json, "productId");
    }

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public Double getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Reads id, phone, amount and productId in the order writeToParcel writes them.
     */
    protected PhoneAutoPay(Parcel in) {
        id = in.readLong();
        phone = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        productId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(phone);
        dest.writeValue(amount);
        dest.writeString(productId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
