/*
 * Parses and carries the charges of one subscription: its ids, type name, fio, total sumAmount and
 * a list of Charge objects. parseSubscriptionChargesList is the JSON entry point. It reads the
 * "subscriptionList" array and builds one instance per element through the private JSON
 * constructor. That constructor adds each parsed Charge through addCharge, which drops nulls and
 * creates the list on first use. The Parcel constructor and writeToParcel move the same six fields
 * in the same order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class SubscriptionCharges implements Parcelable {

    public static final Creator<SubscriptionCharges> CREATOR = new Creator<SubscriptionCharges>() {
        @Override
        public SubscriptionCharges createFromParcel(Parcel in) {
            return new SubscriptionCharges(in);
        }

        @Override
        public SubscriptionCharges[] newArray(int size) {
            return new SubscriptionCharges[size];
        }
    };

    /**
     * optLong falls back to 0 when "subscriptionId" or "subscriptionServiceCode" is absent.
     */
    private long subscriptionId;
    private long subscriptionServiceCode;
    private String subscriptionTypeName;
    private String fio;
    private double sumAmount;
    private ArrayList<Charge> charges;

    /**
     * The json argument must be non-null, because every field is read from it directly.
     */
    private SubscriptionCharges(JSONObject json) {
        this.subscriptionId = json.optLong("subscriptionId", 0L);
        this.subscriptionServiceCode = json.optLong("subscriptionServiceCode", 0L);
        this.subscriptionTypeName = JsonParser.getNullableString(json, "subscriptionTypeName");
        this.fio = JsonParser.getNullableString(json, "fio");
        this.sumAmount = JsonParser.getNotNullableDouble(json, "sumAmount");
        JSONArray jsonArray = json.optJSONArray("charges");
        // A missing or non-array "charges" value gives a count of 0, leaving charges null.
        int count = jsonArray == null ? 0 : jsonArray.length();
        for (int i = 0; i < count; i++) {
            // Charge.parse may return null, and addCharge discards that result.
            Charge charge = Charge.parse(jsonArray.optJSONObject(i));
            addCharge(charge);
        }
    }

    /**
     * The result list is never null: a missing "subscriptionList" returns an empty list.
     */
    public static ArrayList<SubscriptionCharges> parseSubscriptionChargesList(JSONObject jsonObject) {
        ArrayList<SubscriptionCharges> result = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("subscriptionList");
        int count = jsonArray == null ? 0 : jsonArray.length();
        for (int i = 0; i < count; i++) {
            result.add(new SubscriptionCharges(jsonArray.optJSONObject(i)));
        }
        return result;
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public long getSubscriptionServiceCode() {
        return subscriptionServiceCode;
    }

    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public String getFio() {
        return fio;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    /**
     * Returns null when no charge was added, so callers must check before iterating.
     */
    public ArrayList<Charge> getCharges() {
        return charges;
    }

    /**
     * The list is created on the first non-null charge, so a null field means no charges at all
     * rather than an empty list.
     */
    private void addCharge(Charge charge) {
        if (charge != null) {
            if (charges == null) {
                charges = new ArrayList<>();
            }
            charges.add(charge);
        }
    }

    private SubscriptionCharges(Parcel in) {
        subscriptionId = in.readLong();
        subscriptionServiceCode = in.readLong();
        subscriptionTypeName = in.readString();
        fio = in.readString();
        sumAmount = in.readDouble();
        // When writeTypedList was given a null list, createTypedArrayList returns null, so "no
        // charges" survives the round trip as null.
        charges = in.createTypedArrayList(Charge.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads it.
        dest.writeLong(subscriptionId);
        dest.writeLong(subscriptionServiceCode);
        dest.writeString(subscriptionTypeName);
        dest.writeString(fio);
        dest.writeDouble(sumAmount);
        dest.writeTypedList(charges);
    }
}
