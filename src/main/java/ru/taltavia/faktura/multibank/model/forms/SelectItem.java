/*
 * Is a plain id and name pair used in choice lists. It can be built from JSON by parse and
 * parseArray, from string resources, or from a single string used as both parts. equals and
 * hashCode use both parts. The parcel writes id then name and reads them back in the same order,
 * so the Parcel constructor and writeToParcel must change together.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.request.SearchRequest;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * An item of a list the user chooses from: the id sent to the server and the name shown. Filled by
 * parse or by Gson from the keys "id" and "name".
 */
public class SelectItem implements ComboboxAdapter.IItem, Parcelable {

    /**
     * Parcelable needs this; it rebuilds items through the protected Parcel constructor.
     */
    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel in) {
            return new SelectItem(in);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };

    protected String id;
    protected String name;

    public SelectItem() {
    }

    public SelectItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SelectItem(String id, @StringRes int name) {
        // The resource is resolved through the application context when the item is built, so the
        // name stays in the language current at that moment.
        this(id, FakturaApp.getContext().getString(name));
    }

    /**
     * An item without id whose name is a string resource, e.g. a placeholder row.
     */
    public SelectItem(@StringRes int name) {
        // The id is null.
        this(null, name);
    }

    /**
     * The name is also the id.
     */
    public static SelectItem fromOnlyName(String name) {
        return new SelectItem(name, name);
    }

    /**
     * The id is also shown as the name.
     */
    public static SelectItem fromOnlyId(String id) {
        return new SelectItem(id, id);
    }

    public static SelectItem parse(JSONObject json) {
        // A null JSON gives null, not an empty item.
        return json == null ? null
                : new SelectItem(JsonParser.getNullableString(json, "id"), JsonParser.getNullableString(json, "name"));
    }

    /**
     * Items of the array under arrayKey. A search by BIC or SWIFT (handledKey
     * SearchRequest.BIC_OR_SWIFT) shows the found code as the name; every other search shows the
     * "name" value. A plain string entry is both id and name. A missing array gives an empty list.
     */
    public static ArrayList<SelectItem> parseArray(JSONObject json, String arrayKey, String handledKey) {
        ArrayList<SelectItem> result = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(arrayKey);
        // array != null is checked on every pass, so a missing or non-array value gives an empty
        // list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                // An entry that is not an object is read as text; empty text is dropped.
                String text = array.optString(i, null);
                if (!TextUtils.isEmpty(text)) {
                    result.add(fromOnlyName(text));
                }
                continue;
            }
            // With handledKey BIC_OR_SWIFT, the name comes from the BIC_OR_SWIFT key of the entry
            // and its "name" value is ignored; any other handledKey, including null, reads "name".
            String name = SearchRequest.BIC_OR_SWIFT.equals(handledKey)
                    ? JsonParser.getNullableString(item, SearchRequest.BIC_OR_SWIFT)
                    : JsonParser.getNullableString(item, "name");
            result.add(new SelectItem(JsonParser.getNullableString(item, "id"), name));
        }
        return result;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SelectItem other = (SelectItem) o;
        // TextUtils.equals treats two nulls as equal, so two items with null id and null name are
        // equal.
        return TextUtils.equals(id, other.id) && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal items hash alike; a null part counts as 0,
        // so an all-null item hashes to 0.
        return 31 * (id == null ? 0 : id.hashCode()) + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        // Views that print the item show its name, which is null for an item without one.
        return name;
    }

    protected SelectItem(Parcel in) {
        // Reads in the order writeToParcel writes: id, then name.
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
