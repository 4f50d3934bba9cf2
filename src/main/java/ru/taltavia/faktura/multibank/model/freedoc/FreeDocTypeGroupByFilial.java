/*
 * The free-form document groups offered by one filial, parsed from JSON with a numeric id, an
 * absId, a name and a nested array of groups. Each group is parsed by FreeDocTypeGroup.parse, and
 * null results are dropped. The object is parcelled field by field in a fixed order, with the
 * groups as a typed list that uses FreeDocTypeGroup.CREATOR.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * The free-form document groups of one filial (bank branch) the documents are sent to.
 */
public class FreeDocTypeGroupByFilial implements Parcelable {

    public static final Creator<FreeDocTypeGroupByFilial> CREATOR = new Creator<FreeDocTypeGroupByFilial>() {
        @Override
        public FreeDocTypeGroupByFilial createFromParcel(Parcel in) {
            return new FreeDocTypeGroupByFilial(in);
        }

        @Override
        public FreeDocTypeGroupByFilial[] newArray(int size) {
            return new FreeDocTypeGroupByFilial[size];
        }
    };

    /**
     * optLong yields 0 when "id" is missing or not a number, so 0 cannot tell a real id apart from
     * an absent one.
     */
    private final long id;
    private final String absId;
    private final String name;
    private final ArrayList<FreeDocTypeGroup> groups = new ArrayList<>();

    public static FreeDocTypeGroupByFilial parse(JSONObject json) {
        return json == null ? null : new FreeDocTypeGroupByFilial(json);
    }

    private FreeDocTypeGroupByFilial(JSONObject json) {
        id = json.optLong("id");
        absId = JsonParser.getNullableString(json, "absId");
        name = JsonParser.getNullableString(json, "name");
        JSONArray array = json.optJSONArray("groups");
        // A missing or non-array "groups" leaves the list empty; entries that are not objects give
        // null to FreeDocTypeGroup.parse and are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            FreeDocTypeGroup group = FreeDocTypeGroup.parse(array.optJSONObject(i));
            if (group != null) {
                groups.add(group);
            }
        }
    }

    public long getId() {
        return id;
    }

    public String getAbsId() {
        return absId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FreeDocTypeGroup> getGroups() {
        // The live list is returned, so changes a caller makes are seen by this object and by
        // later parcelling.
        return groups;
    }

    protected FreeDocTypeGroupByFilial(Parcel in) {
        // Read order must match writeToParcel: id, absId, name, then the groups.
        id = in.readLong();
        absId = in.readString();
        name = in.readString();
        // The typed list is read with FreeDocTypeGroup.CREATOR, which matches the writeTypedList
        // call in writeToParcel.
        in.readTypedList(groups, FreeDocTypeGroup.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(absId);
        dest.writeString(name);
        dest.writeTypedList(groups);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
