/*
 * Holds one page of PFM operations parsed from the pfmOperations array, keeping only the entries
 * PfmOperation.parse accepts. The constructor is private, so instances come only from parse or a
 * parcel. Both fill the same final list, which getPfmOperations hands out directly.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the PFM operations history.
 */
public class PfmOperationsList implements Parcelable {

    public static final Creator<PfmOperationsList> CREATOR = new Creator<PfmOperationsList>() {
        @Override
        public PfmOperationsList createFromParcel(Parcel in) {
            return new PfmOperationsList(in);
        }

        @Override
        public PfmOperationsList[] newArray(int size) {
            return new PfmOperationsList[size];
        }
    };

    private final ArrayList<PfmOperation> pfmOperations = new ArrayList<>();

    public static PfmOperationsList parse(JSONObject json) {
        PfmOperationsList list = new PfmOperationsList();
        JSONArray array = json == null ? null : json.optJSONArray("pfmOperations");
        // A null object or a missing array gives an empty list, never null. An array of three
        // entries, one without pfmOperationId and one not an object, yields one operation.
        for (int i = 0; array != null && i < array.length(); i++) {
            PfmOperation operation = PfmOperation.parse(array.optJSONObject(i));
            if (operation != null) {
                list.pfmOperations.add(operation);
            }
        }
        return list;
    }

    private PfmOperationsList() {
    }

    public ArrayList<PfmOperation> getPfmOperations() {
        return pfmOperations;
    }

    protected PfmOperationsList(Parcel in) {
        // readTypedList fills the existing list through PfmOperation.CREATOR, mirroring
        // writeTypedList.
        in.readTypedList(pfmOperations, PfmOperation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pfmOperations);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
