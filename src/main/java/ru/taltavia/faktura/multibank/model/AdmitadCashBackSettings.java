/*
 * Holds a bank's cheque-cashback settings, built either by parse from JSON or by the Parcel
 * constructor; both paths fill the same three fields. Instances come only from those two routes,
 * because the no-argument constructor is private. After creation, the only change is
 * setRegistered, which flips the joined state in this object alone.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Cashback-by-cheque settings of a bank: the offer and condition pages, and whether the user has
 * joined yet.
 */
public class AdmitadCashBackSettings implements Parcelable {

    public static final Creator<AdmitadCashBackSettings> CREATOR = new Creator<AdmitadCashBackSettings>() {
        @Override
        public AdmitadCashBackSettings createFromParcel(Parcel in) {
            return new AdmitadCashBackSettings(in);
        }

        @Override
        public AdmitadCashBackSettings[] newArray(int size) {
            return new AdmitadCashBackSettings[size];
        }
    };

    private String urlOffer;
    private String urlCondition;
    private boolean notRegistered;

    public static AdmitadCashBackSettings parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdmitadCashBackSettings settings = new AdmitadCashBackSettings();
        settings.urlOffer = JsonParser.getNullableString(json, "urlOffer");
        settings.urlCondition = JsonParser.getNullableString(json, "urlCondition");
        settings.notRegistered = JsonParser.getBoolean(json, "notRegistered");
        return settings;
    }

    private AdmitadCashBackSettings() {
    }

    public String getUrlOffer() {
        return urlOffer;
    }

    public String getUrlCondition() {
        return urlCondition;
    }

    public boolean isNotRegistered() {
        return notRegistered;
    }

    /**
     * Local change after the first scanned cheque was accepted.
     */
    public void setRegistered() {
        // Nothing is sent anywhere. The new value lives only in this object and in any Parcel
        // written from it afterwards.
        notRegistered = false;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing the order on one side
     * without the other shifts every later field.
     */
    protected AdmitadCashBackSettings(Parcel in) {
        urlOffer = in.readString();
        urlCondition = in.readString();
        // The flag travels as one byte: 1 for true, 0 for false.
        notRegistered = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlOffer);
        dest.writeString(urlCondition);
        dest.writeByte((byte) (notRegistered ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
