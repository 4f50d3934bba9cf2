/*
 * Holds a reason's id and display name, built from server JSON by parse or restored from a Parcel.
 * Both fields are final once built. Because parse rejects entries without an id, every Reason made
 * from JSON has a non-null id, while its name may still be null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A reason the user can choose, e.g. for closing a deposit.
 */
public class Reason implements Parcelable {
    public static final Creator<Reason> CREATOR = new Creator<Reason>() {
        @Override
        public Reason createFromParcel(Parcel in) {
            return new Reason(in);
        }

        @Override
        public Reason[] newArray(int size) {
            return new Reason[size];
        }
    };

    private final String id;
    private final String name;

    /**
     * Null for a null object or a reason without id.
     */
    public static Reason parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = JsonParser.getNullableString(json, "id");
        // The name is looked at only after the id check, so {"name":"x"} alone gives null, not a
        // nameless reason.
        return id == null ? null : new Reason(id, JsonParser.getNullableString(json, "name"));
    }

    private Reason(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads id, then name, the order writeToParcel uses.
     */
    protected Reason(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
