/*
 * Holds the user's phone auto payments parsed from the phoneAutoPayList array, keeping only
 * entries PhoneAutoPay.parse accepts. The constructor is private, so instances come only from
 * parse or a parcel, and getPhoneAutoPayList returns the internal list itself.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's mobile phone auto payments.
 */
public class PhoneAutoPayList implements Parcelable {

    public static final Creator<PhoneAutoPayList> CREATOR = new Creator<PhoneAutoPayList>() {
        @Override
        public PhoneAutoPayList createFromParcel(Parcel in) {
            return new PhoneAutoPayList(in);
        }

        @Override
        public PhoneAutoPayList[] newArray(int size) {
            return new PhoneAutoPayList[size];
        }
    };

    private final ArrayList<PhoneAutoPay> phoneAutoPayList = new ArrayList<>();

    /**
     * A null object gives an empty list.
     */
    public static PhoneAutoPayList parse(JSONObject json) {
        PhoneAutoPayList list = new PhoneAutoPayList();
        JSONArray array = json == null ? null : json.optJSONArray("phoneAutoPayList");
        // Entries that are not objects or have no id are skipped; for example, an array of one
        // valid entry and one with id 0 yields a single auto payment.
        for (int i = 0; array != null && i < array.length(); i++) {
            PhoneAutoPay autoPay = PhoneAutoPay.parse(array.optJSONObject(i));
            if (autoPay != null) {
                list.phoneAutoPayList.add(autoPay);
            }
        }
        return list;
    }

    private PhoneAutoPayList() {
    }

    public ArrayList<PhoneAutoPay> getPhoneAutoPayList() {
        return phoneAutoPayList;
    }

    protected PhoneAutoPayList(Parcel in) {
        // Refills the already-created final list through PhoneAutoPay.CREATOR, matching
        // writeTypedList.
        in.readTypedList(phoneAutoPayList, PhoneAutoPay.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(phoneAutoPayList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
