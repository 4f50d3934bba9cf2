/*
 * A named group of free-form document types. It is parsed from a JSON "name" and a "types" array,
 * keeping only the entries that Item.parse accepts, and is parcelled as the name followed by a
 * typed list of those items.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Item;

/**
 * A named group of the kinds of free-form documents the user can send.
 */
public class FreeDocTypeGroup implements Parcelable {

    public static final Creator<FreeDocTypeGroup> CREATOR = new Creator<FreeDocTypeGroup>() {
        @Override
        public FreeDocTypeGroup createFromParcel(Parcel in) {
            return new FreeDocTypeGroup(in);
        }

        @Override
        public FreeDocTypeGroup[] newArray(int size) {
            return new FreeDocTypeGroup[size];
        }
    };

    private final String name;
    /**
     * getTypes returns this list itself, so changes a caller makes to it change the group.
     */
    private final ArrayList<Item> types = new ArrayList<>();

    public static FreeDocTypeGroup parse(JSONObject json) {
        return json == null ? null : new FreeDocTypeGroup(json);
    }

    private FreeDocTypeGroup(JSONObject json) {
        name = JsonParser.getNullableString(json, "name");
        JSONArray array = json.optJSONArray("types");
        // A missing or non-array "types" leaves the list empty; a non-object entry gives null to
        // Item.parse and is dropped if that yields null.
        for (int i = 0; array != null && i < array.length(); i++) {
            Item type = Item.parse(array.optJSONObject(i));
            if (type != null) {
                types.add(type);
            }
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList<Item> getTypes() {
        return types;
    }

    protected FreeDocTypeGroup(Parcel in) {
        name = in.readString();
        // The list from the field initializer already exists when this constructor body runs, so
        // readTypedList fills it in the order writeTypedList wrote.
        in.readTypedList(types, Item.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(types);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
