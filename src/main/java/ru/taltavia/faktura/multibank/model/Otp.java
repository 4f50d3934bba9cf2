/*
 * Holds the minimum and maximum one-time password lengths sent by the server. parse reads them
 * from JSON once and the values never change afterwards. The Parcelable pair carries the two ints
 * in a fixed order, min then max.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Bounds of the one-time password field the server asks for; 0 means no bound was sent.
 */
public class Otp implements Parcelable {
    public static final Creator<Otp> CREATOR = new Creator<Otp>() {
        @Override
        public Otp createFromParcel(Parcel in) {
            return new Otp(in);
        }

        @Override
        public Otp[] newArray(int size) {
            return new Otp[size];
        }
    };

    private final int minOtpFieldLength;
    private final int maxOtpFieldLength;

    public static Otp parse(JSONObject json) {
        // optInt yields 0 for a missing or non-numeric key, so a response with only
        // maxOtpFieldLength 6 gives min 0 and max 6; a null object yields null, not an Otp with
        // both bounds 0.
        return json == null ? null : new Otp(json.optInt("minOtpFieldLength"), json.optInt("maxOtpFieldLength"));
    }

    private Otp(int minOtpFieldLength, int maxOtpFieldLength) {
        this.minOtpFieldLength = minOtpFieldLength;
        this.maxOtpFieldLength = maxOtpFieldLength;
    }

    public int getMinOtpFieldLength() {
        return minOtpFieldLength;
    }

    public int getMaxOtpFieldLength() {
        return maxOtpFieldLength;
    }

    /**
     * Reads min, then max, the order writeToParcel writes them; changing only one side would swap
     * the two bounds.
     */
    protected Otp(Parcel in) {
        minOtpFieldLength = in.readInt();
        maxOtpFieldLength = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minOtpFieldLength);
        dest.writeInt(maxOtpFieldLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
