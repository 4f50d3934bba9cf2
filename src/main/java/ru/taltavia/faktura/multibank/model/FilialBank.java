/*
 * Parses one id/name pair from JSON and hands both to SelectItem. The class adds no state and does
 * not override writeToParcel, so writing and reading a parcel both go through SelectItem's code.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * An id and name pair to pick in the deposit filter (a branch of the bank, or a capitalization
 * period). A null id stands for "any".
 */
public class FilialBank extends SelectItem {

    public static final Parcelable.Creator<FilialBank> CREATOR = new Parcelable.Creator<FilialBank>() {
        @Override
        public FilialBank createFromParcel(Parcel in) {
            return new FilialBank(in);
        }

        @Override
        public FilialBank[] newArray(int size) {
            return new FilialBank[size];
        }
    };

    /**
     * Both id and name are read as nullable strings, so a missing id gives an item with a null id,
     * not a null result.
     */
    public static FilialBank parse(JSONObject json) {
        return json == null ? null
                : new FilialBank(JsonParser.getNullableString(json, "id"), JsonParser.getNullableString(json, "name"));
    }

    public FilialBank(String id, String name) {
        super(id, name);
    }

    protected FilialBank(Parcel in) {
        super(in);
    }
}
