/*
 * Keeps an ordered list of integer registration modes and passes it between components as a
 * Parcelable. The list is filled either by parse from a server JSON array or by of from an int
 * array. Both factories go through the private constructor and append to the same final list,
 * keeping the source order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registration modes a bank offers, in display order.
 */
public class RegistrationSettings implements Parcelable {
    public static final Creator<RegistrationSettings> CREATOR = new Creator<RegistrationSettings>() {
        @Override
        public RegistrationSettings createFromParcel(Parcel in) {
            return new RegistrationSettings(in);
        }

        @Override
        public RegistrationSettings[] newArray(int size) {
            return new RegistrationSettings[size];
        }
    };

    /**
     * Final and handed out as is by getModes, so a caller that changes the returned list changes
     * these settings.
     */
    private final ArrayList<Integer> modes = new ArrayList<>();

    public static RegistrationSettings parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RegistrationSettings settings = new RegistrationSettings();
        JSONArray array = json.optJSONArray("modes");
        // A missing "modes" array gives empty settings rather than null, unlike a null json. A
        // non-numeric entry reads as 0 through optInt.
        for (int i = 0; array != null && i < array.length(); i++) {
            settings.modes.add(array.optInt(i));
        }
        return settings;
    }

    private RegistrationSettings() {
    }

    /**
     * The modes a build offers (the registration_modes resource); null when it offers none.
     */
    public static RegistrationSettings of(int[] modes) {
        // An empty array gives null and a null array throws. For example, {2, 1} gives modes [2,
        // 1].
        if (modes.length == 0) {
            return null;
        }
        RegistrationSettings settings = new RegistrationSettings();
        for (int mode : modes) {
            settings.modes.add(mode);
        }
        return settings;
    }

    public ArrayList<Integer> getModes() {
        return modes;
    }

    protected RegistrationSettings(Parcel in) {
        // Reads the count first and then each mode, matching writeToParcel.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            modes.add(in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(modes.size());
        for (Integer mode : modes) {
            dest.writeInt(mode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
