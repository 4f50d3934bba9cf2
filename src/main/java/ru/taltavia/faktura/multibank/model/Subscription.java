/*
 * Holds one subscription's id, its name, the person's name and the document number. It is read
 * from JSON or a Parcel, with all fields final. formatAbonent prints the document number in
 * display form, while the raw number has no getter.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A subscription to notifications about charges (fines, taxes) of one kind for one person.
 */
public class Subscription implements Parcelable {

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    private final long subscriptionId;
    private final String name;
    private final String abonentName;
    private final String abonent;

    /**
     * A missing id reads as 0.
     */
    public Subscription(JSONObject json) {
        // json must not be null, because optLong is called on it directly; a null json throws
        // NullPointerException here.
        subscriptionId = json.optLong("subscriptionId");
        name = JsonParser.getNullableString(json, "name");
        abonentName = JsonParser.getNullableString(json, "abonentName");
        abonent = JsonParser.getNullableString(json, "abonent");
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public String getName() {
        return name;
    }

    /**
     * Who the charges are looked up for.
     */
    public String getAbonentName() {
        return abonentName;
    }

    /**
     * The document number the charges are looked up by, as printed: a 10-character one (series and
     * number of a driving licence or vehicle certificate) as "12 34 567890", any other as it is.
     */
    public String formatAbonent() {
        // A null number and any length other than 10 pass through unchanged. For example,
        // "AB12345678" becomes "AB 12 345678", while "123456789" is returned as it is.
        if (abonent == null || abonent.length() != 10) {
            return abonent;
        }
        return abonent.substring(0, 2) + " " + abonent.substring(2, 4) + " " + abonent.substring(4);
    }

    /**
     * Same order as writeToParcel: id, name, abonentName, abonent.
     */
    protected Subscription(Parcel in) {
        subscriptionId = in.readLong();
        name = in.readString();
        abonentName = in.readString();
        abonent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(subscriptionId);
        dest.writeString(name);
        dest.writeString(abonentName);
        dest.writeString(abonent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
