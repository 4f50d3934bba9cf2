/*
 * Holds a titled group of requisite lines. `parse` reads the title and hands the lines to
 * `CurrencyPropertyDetails.parseList`. This class's own `parseList` turns an array of groups into
 * a list for `CurrencyProperty`. Groups travel as `Parcelable` values, with the title written
 * before the lines.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A titled group of currency requisite lines (for example, a correspondent bank).
 */
public class CurrencyPropertyDetailsWithGroup implements Parcelable {

    public static final Creator<CurrencyPropertyDetailsWithGroup> CREATOR = new Creator<CurrencyPropertyDetailsWithGroup>() {
        @Override
        public CurrencyPropertyDetailsWithGroup createFromParcel(Parcel in) {
            return new CurrencyPropertyDetailsWithGroup(in);
        }

        @Override
        public CurrencyPropertyDetailsWithGroup[] newArray(int size) {
            return new CurrencyPropertyDetailsWithGroup[size];
        }
    };

    /**
     * Not final, because `parse` fills both fields after the private constructor has run.
     */
    private String groupName;
    private ArrayList<CurrencyPropertyDetails> curPropertyDetails;

    public static CurrencyPropertyDetailsWithGroup parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The group is built even when neither the title nor the lines are present, so a `{}`
        // entry yields a group with null fields.
        CurrencyPropertyDetailsWithGroup group = new CurrencyPropertyDetailsWithGroup();
        group.groupName = JsonParser.getNullableString(json, "groupName");
        // Null when the key is missing; an empty list when the array is present but has no object
        // entries.
        group.curPropertyDetails = CurrencyPropertyDetails.parseList(json.optJSONArray("curPropertyDetails"));
        return group;
    }

    /**
     * Null when the array is absent; entries that are not objects are skipped.
     */
    static ArrayList<CurrencyPropertyDetailsWithGroup> parseList(JSONArray array) {
        if (array == null) {
            return null;
        }
        // Capacity is sized to the whole array, but skipped entries can leave the list shorter.
        ArrayList<CurrencyPropertyDetailsWithGroup> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // A non-object entry gives null from `optJSONObject` and then from `parse`, so it is
            // left out rather than added as null.
            CurrencyPropertyDetailsWithGroup group = parse(array.optJSONObject(i));
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    private CurrencyPropertyDetailsWithGroup() {
    }

    public String getGroupName() {
        return groupName;
    }

    public List<CurrencyPropertyDetails> getCurPropertyDetails() {
        return curPropertyDetails;
    }

    /**
     * Reads the title then the lines, in the same order `writeToParcel` writes them.
     */
    protected CurrencyPropertyDetailsWithGroup(Parcel in) {
        groupName = in.readString();
        curPropertyDetails = in.createTypedArrayList(CurrencyPropertyDetails.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeTypedList(curPropertyDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
