/*
 * Reads the status, date and reason of a revoke from JSON and passes them on as a Parcelable. The
 * fields are set only in the constructors and are exposed through getters.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * State of a revoke made for an operation or document: its status, date and reason. A null json
 * leaves every field null.
 */
public class RevokeInfo implements Parcelable {
    public static final Creator<RevokeInfo> CREATOR = new Creator<RevokeInfo>() {
        @Override
        public RevokeInfo createFromParcel(Parcel in) {
            return new RevokeInfo(in);
        }

        @Override
        public RevokeInfo[] newArray(int size) {
            return new RevokeInfo[size];
        }
    };

    private String status;
    private String date;
    private String reason;

    /**
     * Each key is read on its own through getNullableString. An absent key leaves only that field
     * null while the other fields are still read.
     */
    public RevokeInfo(JSONObject json) {
        if (json != null) {
            status = JsonParser.getNullableString(json, "status");
            date = JsonParser.getNullableString(json, "date");
            reason = JsonParser.getNullableString(json, "reason");
        }
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Order matches writeToParcel: status, date, reason.
     */
    protected RevokeInfo(Parcel in) {
        status = in.readString();
        date = in.readString();
        reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(date);
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
