/*
 * Groups a name with an ordered list of Service entries. parse builds it from JSON, the public
 * constructor from an existing list, and the Parcel constructor from a typed list. The list field
 * is final and never null; every path appends into it.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A named group of services within a payment category.
 */
public class SubCategory implements Parcelable {

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };

    private final String name;
    private final ArrayList<Service> serviceList = new ArrayList<>();

    public static SubCategory parse(JSONObject json) {
        // A null json gives null rather than an empty group.
        return json == null ? null : new SubCategory(json);
    }

    private SubCategory(JSONObject json) {
        name = JsonParser.getNullableString(json, "name");
        JSONArray array = json.optJSONArray("serviceList");
        // A missing serviceList leaves the list empty. Entries for which Service.parse returns
        // null, such as non-object elements, are dropped, so the list holds no nulls.
        for (int i = 0; array != null && i < array.length(); i++) {
            Service service = Service.parse(array.optJSONObject(i));
            if (service != null) {
                serviceList.add(service);
            }
        }
    }

    public SubCategory(String name, ArrayList<Service> serviceList) {
        this.name = name;
        if (serviceList != null) {
            // The given list is copied, so later changes to the caller's list do not reach this
            // group. A null list gives an empty one.
            this.serviceList.addAll(serviceList);
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList<Service> getServiceList() {
        return serviceList;
    }

    protected SubCategory(Parcel in) {
        name = in.readString();
        // readTypedList uses Service.CREATOR directly, matching writeTypedList, which writes no
        // class names; both sides must keep using the typed form.
        in.readTypedList(serviceList, Service.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(serviceList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
