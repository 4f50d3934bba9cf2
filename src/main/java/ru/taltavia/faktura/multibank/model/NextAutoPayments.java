/*
 * Collects the strings of the "dates" array into a list and parcels that list. parse never yields
 * a null list: a missing or non-array "dates" gives an empty one.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dates of the next runs of an auto-payment schedule, as the server formats them.
 */
public class NextAutoPayments implements Parcelable {
    public static final Creator<NextAutoPayments> CREATOR = new Creator<NextAutoPayments>() {
        @Override
        public NextAutoPayments createFromParcel(Parcel in) {
            return new NextAutoPayments(in);
        }

        @Override
        public NextAutoPayments[] newArray(int size) {
            return new NextAutoPayments[size];
        }
    };

    private final ArrayList<String> dates;

    public static NextAutoPayments parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ArrayList<String> dates = new ArrayList<>();
        JSONArray array = json.optJSONArray("dates");
        // The null check on array sits in the loop condition, so a missing array runs no
        // iterations.
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries for which optString yields null are dropped, so the list can be shorter than
            // the JSON array.
            String date = array.optString(i, null);
            if (date != null) {
                dates.add(date);
            }
        }
        return new NextAutoPayments(dates);
    }

    private NextAutoPayments(ArrayList<String> dates) {
        this.dates = dates;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getDates() {
        return dates;
    }

    protected NextAutoPayments(Parcel in) {
        // createStringArrayList reads back what writeStringList wrote, in the same order.
        dates = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(dates);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
