/*
 * Holds one immutable "name: value" requisite line. `parse` builds one from a JSON object.
 * `parseList` turns an array into a list of them and is used by `CurrencyProperty` and by the
 * grouped lines. Instances travel between components as `Parcelable` values.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * One "name: value" line of the currency requisites of a bank.
 */
public class CurrencyPropertyDetails implements Parcelable {

    public static final Creator<CurrencyPropertyDetails> CREATOR = new Creator<CurrencyPropertyDetails>() {
        @Override
        public CurrencyPropertyDetails createFromParcel(Parcel in) {
            return new CurrencyPropertyDetails(in);
        }

        @Override
        public CurrencyPropertyDetails[] newArray(int size) {
            return new CurrencyPropertyDetails[size];
        }
    };

    private final String name;
    private final String value;

    /**
     * Null for a null object. Otherwise it builds a line whose name and value may each be null.
     */
    public static CurrencyPropertyDetails parse(JSONObject json) {
        return json == null ? null : new CurrencyPropertyDetails(
                JsonParser.getNullableString(json, "name"), JsonParser.getNullableString(json, "value"));
    }

    /**
     * Null when the array is absent; entries that are not objects are skipped.
     */
    static ArrayList<CurrencyPropertyDetails> parseList(JSONArray array) {
        if (array == null) {
            return null;
        }
        // Capacity is sized to the whole array, but skipped entries can leave the list shorter.
        ArrayList<CurrencyPropertyDetails> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // `optJSONObject` returns null for an entry that is not an object, and `parse` maps
            // that to null, so the entry is dropped. For example, [{"name":"BIC"}, 5] gives a list
            // of one line.
            CurrencyPropertyDetails details = parse(array.optJSONObject(i));
            if (details != null) {
                list.add(details);
            }
        }
        return list;
    }

    private CurrencyPropertyDetails(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Reads name then value, the same order `writeToParcel` writes them.
     */
    protected CurrencyPropertyDetails(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
