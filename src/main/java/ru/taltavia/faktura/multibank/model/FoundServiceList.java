/*
 * Wraps the found services parsed from a response's services array and parcels them as a typed
 * list of FoundService. isEmpty treats an absent list and an empty list alike, so callers can test
 * for no results without a separate null check.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The services found by a search; the list is null when the server sent none.
 */
public class FoundServiceList implements Parcelable {

    public static final Creator<FoundServiceList> CREATOR = new Creator<FoundServiceList>() {
        @Override
        public FoundServiceList createFromParcel(Parcel in) {
            return new FoundServiceList(in);
        }

        @Override
        public FoundServiceList[] newArray(int size) {
            return new FoundServiceList[size];
        }
    };

    private ArrayList<FoundService> services;

    /**
     * Null for a null object; entries that are not objects are skipped.
     */
    public static FoundServiceList parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        FoundServiceList list = new FoundServiceList();
        JSONArray array = json.optJSONArray("services");
        if (array != null) {
            // The list is sized to the array, but it may end up shorter because entries that fail
            // to parse are left out.
            list.services = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                FoundService service = FoundService.parse(array.optJSONObject(i));
                if (service != null) {
                    list.services.add(service);
                }
            }
        }
        return list;
    }

    private FoundServiceList() {
    }

    public ArrayList<FoundService> getServices() {
        return services;
    }

    public boolean isEmpty() {
        return services == null || services.isEmpty();
    }

    protected FoundServiceList(Parcel in) {
        // createTypedArrayList reads what writeTypedList wrote. A null list is written as a null
        // marker and read back as null, so the difference between absent and empty survives
        // parcelling.
        services = in.createTypedArrayList(FoundService.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(services);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
