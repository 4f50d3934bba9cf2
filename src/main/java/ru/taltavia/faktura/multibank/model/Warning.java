/*
 * Wraps a server warning message and its params string. parse drops warnings whose message is
 * empty, so any Warning it returns has text to show. The Parcel form writes message and then
 * params, in the order the Parcel constructor reads them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Server warning the user must accept; params are appended to the request once it is accepted.
 */
public class Warning implements Parcelable {
    public static final Creator<Warning> CREATOR = new Creator<Warning>() {
        @Override
        public Warning createFromParcel(Parcel in) {
            return new Warning(in);
        }

        @Override
        public Warning[] newArray(int size) {
            return new Warning[size];
        }
    };

    private final String message;
    private final String params;

    /**
     * Returns null for a warning without a message, since there is nothing to show.
     */
    public static Warning parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String message = JsonParser.getNullableString(json, "message");
        // TextUtils.isEmpty catches both null and "", so a message of "" also yields null, and
        // params is only read once a message exists.
        return TextUtils.isEmpty(message) ? null : new Warning(message, JsonParser.getNullableString(json, "params"));
    }

    private Warning(String message, String params) {
        this.message = message;
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public String getParams() {
        return params;
    }

    /**
     * Restoring from a Parcel skips the empty-message check and relies on the values having come
     * through parse.
     */
    protected Warning(Parcel in) {
        message = in.readString();
        params = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
