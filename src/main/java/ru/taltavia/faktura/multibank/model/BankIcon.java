/*
 * Wraps the address of a bank logo image. It is parsed from an icon JSON object or rebuilt from a
 * Parcel, and held by types such as B2PCard and BankSelectItem.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Logo of a bank: address of its image.
 */
public class BankIcon implements Parcelable {

    public static final Creator<BankIcon> CREATOR = new Creator<BankIcon>() {
        @Override
        public BankIcon createFromParcel(Parcel in) {
            return new BankIcon(in);
        }

        @Override
        public BankIcon[] newArray(int size) {
            return new BankIcon[size];
        }
    };

    /**
     * Final: set once, by parse or the Parcel constructor, and never changed.
     */
    private final String url;

    /**
     * Null for a null object or an icon without address.
     */
    public static BankIcon parse(JSONObject json) {
        String url = JsonParser.getNullableString(json, "url");
        // An icon is created only when an address exists. Holders therefore see a null icon rather
        // than an icon with a null url.
        return url == null ? null : new BankIcon(url);
    }

    private BankIcon(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    protected BankIcon(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
