/*
 * Holds a bank's currency requisites as two lists: plain "name: value" lines and titled groups of
 * lines. `parse` hands each JSON array to the matching element class's `parseList`. The `Parcel`
 * constructor and `writeToParcel` carry both lists in the same order. The private constructor
 * leaves `parse` as the only way to build one from JSON.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Currency requisites of a bank: plain lines and titled groups of lines.
 */
public class CurrencyProperty implements Parcelable {

    public static final Creator<CurrencyProperty> CREATOR = new Creator<CurrencyProperty>() {
        @Override
        public CurrencyProperty createFromParcel(Parcel in) {
            return new CurrencyProperty(in);
        }

        @Override
        public CurrencyProperty[] newArray(int size) {
            return new CurrencyProperty[size];
        }
    };

    private ArrayList<CurrencyPropertyDetails> curPropertyDetails;
    private ArrayList<CurrencyPropertyDetailsWithGroup> curPropertyDetailsWithGroup;

    public static CurrencyProperty parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CurrencyProperty property = new CurrencyProperty();
        // A missing array gives null, not an empty list, because `optJSONArray` returns null and
        // `parseList` passes it through. Either list may therefore be null, and callers must tell
        // this apart from an empty array.
        property.curPropertyDetails = CurrencyPropertyDetails.parseList(json.optJSONArray("curPropertyDetails"));
        property.curPropertyDetailsWithGroup =
                CurrencyPropertyDetailsWithGroup.parseList(json.optJSONArray("curPropertyDetailsWithGroup"));
        return property;
    }

    private CurrencyProperty() {
    }

    /**
     * Returns the internal list itself, or null when the server sent no array.
     */
    public List<CurrencyPropertyDetails> getCurPropertyDetails() {
        return curPropertyDetails;
    }

    public List<CurrencyPropertyDetailsWithGroup> getCurPropertyDetailsWithGroup() {
        return curPropertyDetailsWithGroup;
    }

    /**
     * The plain list is read before the grouped one, in the same order `writeToParcel` writes
     * them.
     */
    protected CurrencyProperty(Parcel in) {
        curPropertyDetails = in.createTypedArrayList(CurrencyPropertyDetails.CREATOR);
        curPropertyDetailsWithGroup = in.createTypedArrayList(CurrencyPropertyDetailsWithGroup.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(curPropertyDetails);
        dest.writeTypedList(curPropertyDetailsWithGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
