/*
 * An immutable pair of strings that can travel in a Bundle or an Intent. writeToParcel writes code
 * and then text, and the Parcel constructor reads them back in that same order. Any new field must
 * keep that order on both sides.
 */
package ru.taltavia.faktura.multibank.api.fcm.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push carrying the one-time code that confirms an operation, with its text.
 */
public class OtpMessage implements Parcelable {

    private final String code;
    private final String text;

    public OtpMessage(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Reads the values in the order writeToParcel wrote them. A value that was null when written
     * comes back null.
     */
    protected OtpMessage(Parcel in) {
        code = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. Android uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<OtpMessage> CREATOR = new Creator<OtpMessage>() {
        @Override
        public OtpMessage createFromParcel(Parcel in) {
            return new OtpMessage(in);
        }

        @Override
        public OtpMessage[] newArray(int size) {
            return new OtpMessage[size];
        }
    };
}
