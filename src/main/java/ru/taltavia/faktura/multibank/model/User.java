/*
 * Models the signed-in user and mirrors its identifiers into process-wide static fields. parse
 * fills the instance from JSON and then overwrites USER_ID and REG_NUMBER with the new values, so
 * the last user parsed wins. The Parcel constructor never touches the statics, so an instance
 * restored from a Parcel does not refresh them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * The logged-in user. The static fields hold the current user's identifiers for requests and
 * analytics: parse sets USER_ID and REG_NUMBER, LoginResponse sets ABS_CLIENT_ID.
 */
public class User implements Parcelable {
    /**
     * Any code in the process can read and write these fields. Each successful parse replaces the
     * values, and nothing in this class resets them afterwards.
     */
    public static String USER_ID;
    public static String REG_NUMBER;
    public static String ABS_CLIENT_ID;

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    private String id;
    private String regNumber;
    private String sessionUuid;

    /**
     * A null object gives null and leaves the static identifiers untouched.
     */
    public static User parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.id = JsonParser.getNullableString(json, "id");
        user.regNumber = JsonParser.getNullableString(json, "regNumber");
        user.sessionUuid = JsonParser.getNullableString(json, "sessionUuid");
        USER_ID = user.id;
        REG_NUMBER = user.regNumber;
        return user;
    }

    private User() {
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    protected User(Parcel in) {
        id = in.readString();
        regNumber = in.readString();
        sessionUuid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, regNumber, sessionUuid must match the reads in the Parcel
        // constructor, or fields would swap on restore.
        dest.writeString(id);
        dest.writeString(regNumber);
        dest.writeString(sessionUuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
