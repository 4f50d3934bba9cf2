/*
 * Keeps a PFM icon as two strings taken unchanged from the server, with neither one parsed. parse
 * builds it from JSON, and it travels nested inside PfmCategory parcels.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Icon of a PFM category or service: the image to load and its background colour as the server
 * sends it.
 */
public class PfmIcon implements Parcelable {

    public static final Creator<PfmIcon> CREATOR = new Creator<PfmIcon>() {
        @Override
        public PfmIcon createFromParcel(Parcel in) {
            return new PfmIcon(in);
        }

        @Override
        public PfmIcon[] newArray(int size) {
            return new PfmIcon[size];
        }
    };

    private final String icon;
    private final String backgroundColor;

    /**
     * A null object gives null, which PfmCategory keeps as a missing icon. Both fields are read
     * through JsonParser.getNullableString, so either may be null.
     */
    public static PfmIcon parse(JSONObject json) {
        return json == null ? null
                : new PfmIcon(JsonParser.getNullableString(json, "icon"), JsonParser.getNullableString(json, "backgroundColor"));
    }

    private PfmIcon(String icon, String backgroundColor) {
        this.icon = icon;
        this.backgroundColor = backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Reads icon, then background colour, matching writeToParcel; swapping one side alone would
     * mix up the two strings.
     */
    protected PfmIcon(Parcel in) {
        icon = in.readString();
        backgroundColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
