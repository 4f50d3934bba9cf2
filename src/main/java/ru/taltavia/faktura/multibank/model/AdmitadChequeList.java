/*
 * Turns the cheque list response into AdmitadCheque objects plus a bonus text, and carries the
 * result between components as a Parcel. parse walks the "cheques" array and hands each entry to
 * AdmitadCheque.parse. The Parcel constructor rebuilds the same list with AdmitadCheque.CREATOR.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * The user's scanned cheques and the text about the bonus accrued for them.
 */
public class AdmitadChequeList implements Parcelable {

    public static final Creator<AdmitadChequeList> CREATOR = new Creator<AdmitadChequeList>() {
        @Override
        public AdmitadChequeList createFromParcel(Parcel in) {
            return new AdmitadChequeList(in);
        }

        @Override
        public AdmitadChequeList[] newArray(int size) {
            return new AdmitadChequeList[size];
        }
    };

    /**
     * Final and created empty, so the list is never null. Without a "cheques" array, parse simply
     * leaves it empty.
     */
    private final ArrayList<AdmitadCheque> cheques = new ArrayList<>();
    private String accruedBonusText;

    /**
     * A null object gives null; entries that are not objects are skipped.
     */
    public static AdmitadChequeList parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdmitadChequeList list = new AdmitadChequeList();
        list.accruedBonusText = JsonParser.getNullableString(json, "accruedBonusText");
        JSONArray array = json.optJSONArray("cheques");
        // The null check sits in the loop condition, so a missing array ends the loop at once.
        for (int i = 0; array != null && i < array.length(); i++) {
            AdmitadCheque cheque = AdmitadCheque.parse(array.optJSONObject(i));
            if (cheque != null) {
                list.cheques.add(cheque);
            }
        }
        return list;
    }

    private AdmitadChequeList() {
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public ArrayList<AdmitadCheque> getCheques() {
        return cheques;
    }

    public String getAccruedBonusText() {
        return accruedBonusText;
    }

    protected AdmitadChequeList(Parcel in) {
        // Fills the existing final list rather than assigning a new one. It must mirror the
        // writeTypedList call in writeToParcel.
        in.readTypedList(cheques, AdmitadCheque.CREATOR);
        accruedBonusText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cheques);
        dest.writeString(accruedBonusText);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
