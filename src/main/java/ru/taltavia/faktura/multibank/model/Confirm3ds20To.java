/*
 * Holds six strings from the server that the app needs for two pages of the card check. The first
 * three serve the issuer challenge page: its address, creq and session data. The last three serve
 * the method page: its data and the server transaction id. parse builds the object from a JSON
 * object, taking each field from the key of the same name. The object is also carried between
 * screens through a parcel, and any field may be null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * What is needed to open the 3-D Secure 2.0 challenge page of the card issuer: its address and the
 * values to post to it; and for the 3DS method step that comes before it, the server transaction
 * id, the method page address and the data to post there.
 */
public class Confirm3ds20To implements Parcelable {

    public static final Creator<Confirm3ds20To> CREATOR = new Creator<Confirm3ds20To>() {
        @Override
        public Confirm3ds20To createFromParcel(Parcel in) {
            return new Confirm3ds20To(in);
        }

        @Override
        public Confirm3ds20To[] newArray(int size) {
            return new Confirm3ds20To[size];
        }
    };

    private final String acsUrl;
    private final String creq;
    private final String threeDsSessionData;
    private final String threeDSServerTransID;
    private final String threeDSMethodURL;
    private final String threeDSMethodData;

    public static Confirm3ds20To parse(JSONObject json) {
        // A null object gives null rather than an instance with six null fields, so callers can
        // tell a missing block from an empty one.
        return json == null ? null : new Confirm3ds20To(json);
    }

    /**
     * Private so that the null check in parse cannot be bypassed.
     */
    private Confirm3ds20To(JSONObject json) {
        acsUrl = JsonParser.getNullableString(json, "acsUrl");
        creq = JsonParser.getNullableString(json, "creq");
        threeDsSessionData = JsonParser.getNullableString(json, "threeDsSessionData");
        threeDSServerTransID = JsonParser.getNullableString(json, "threeDSServerTransID");
        threeDSMethodURL = JsonParser.getNullableString(json, "threeDSMethodURL");
        threeDSMethodData = JsonParser.getNullableString(json, "threeDSMethodData");
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    public String getCreq() {
        return creq;
    }

    public String getThreeDsSessionData() {
        return threeDsSessionData;
    }

    public String getThreeDSServerTransID() {
        return threeDSServerTransID;
    }

    public String getThreeDSMethodURL() {
        return threeDSMethodURL;
    }

    public String getThreeDSMethodData() {
        return threeDSMethodData;
    }

    /**
     * Strings are read in the order writeToParcel writes them: acsUrl, creq, session data, server
     * transaction id, method URL, method data. Swapping two lines would silently swap their
     * values.
     */
    protected Confirm3ds20To(Parcel in) {
        acsUrl = in.readString();
        creq = in.readString();
        threeDsSessionData = in.readString();
        threeDSServerTransID = in.readString();
        threeDSMethodURL = in.readString();
        threeDSMethodData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acsUrl);
        dest.writeString(creq);
        dest.writeString(threeDsSessionData);
        dest.writeString(threeDSServerTransID);
        dest.writeString(threeDSMethodURL);
        dest.writeString(threeDSMethodData);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
