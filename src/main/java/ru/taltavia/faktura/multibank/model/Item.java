/*
 * Reads an id and a name from a JSON object and carries them as a Parcelable. Both fields are
 * final and are set only by the JSON factory or the Parcel constructor.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * An id and name pair, e.g. a type of free document the user can send.
 */
public class Item implements Parcelable {

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    private final long id;
    private final String name;

    public static Item parse(JSONObject json) {
        // A null object gives null. The id is a primitive long, so the item always has one, while
        // the name may be null.
        return json == null ? null
                : new Item(JsonParser.getNotNullableLong(json, "id"), JsonParser.getNullableString(json, "name"));
    }

    private Item(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the long and then the string, the same order writeToParcel uses.
     */
    protected Item(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
