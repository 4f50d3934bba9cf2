/*
 * Holds the type and message strings of a registration answer, read from JSON or restored from a
 * Parcel. Both fields are final.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Answer to a registration: how the registration goes on and the message for the user.
 */
public class RegistrationType implements Parcelable {
    public static final Creator<RegistrationType> CREATOR = new Creator<RegistrationType>() {
        @Override
        public RegistrationType createFromParcel(Parcel in) {
            return new RegistrationType(in);
        }

        @Override
        public RegistrationType[] newArray(int size) {
            return new RegistrationType[size];
        }
    };

    private final String type;
    private final String message;

    /**
     * A null json still gives an object, with both fields null, so callers always get a
     * RegistrationType and must check its fields instead of the reference.
     */
    public RegistrationType(JSONObject json) {
        type = json == null ? null : JsonParser.getNullableString(json, "type");
        message = json == null ? null : JsonParser.getNullableString(json, "message");
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Same order as writeToParcel: type, then message.
     */
    protected RegistrationType(Parcel in) {
        type = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
