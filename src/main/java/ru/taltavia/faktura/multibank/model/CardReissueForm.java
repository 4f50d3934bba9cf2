/*
 * Builds a card reissue form either from a server JSON object through parse or from a parcel, and
 * writes it back to a parcel in the same field order. parse fills the two lists by walking the
 * "reasons" and "offices" arrays, keeps only the entries that the Reason and FilialOffice parse
 * methods turn into objects, then reads the block flag. The lists are created empty with the
 * object and are never replaced, so both ways of building it only append to them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Server form for reissuing a card: the reasons to choose from, the offices where the new card can
 * be picked up, and whether the old card may be blocked at once.
 */
public class CardReissueForm implements Parcelable {

    public static final Creator<CardReissueForm> CREATOR = new Creator<CardReissueForm>() {
        @Override
        public CardReissueForm createFromParcel(Parcel in) {
            return new CardReissueForm(in);
        }

        @Override
        public CardReissueForm[] newArray(int size) {
            return new CardReissueForm[size];
        }
    };

    private final ArrayList<Reason> reasons = new ArrayList<>();
    private final ArrayList<FilialOffice> offices = new ArrayList<>();
    private boolean abilityBlockCard;

    /**
     * Null for a null object; entries that do not parse are skipped.
     */
    public static CardReissueForm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CardReissueForm form = new CardReissueForm();
        JSONArray array = json.optJSONArray("reasons");
        // The array != null test sits in the loop condition, so a missing or non-array key leaves
        // the list empty instead of throwing.
        for (int i = 0; array != null && i < array.length(); i++) {
            Reason reason = Reason.parse(array.optJSONObject(i));
            if (reason != null) {
                form.reasons.add(reason);
            }
        }
        array = json.optJSONArray("offices");
        for (int i = 0; array != null && i < array.length(); i++) {
            FilialOffice office = FilialOffice.parse(array.optJSONObject(i));
            if (office != null) {
                form.offices.add(office);
            }
        }
        form.abilityBlockCard = JsonParser.getBoolean(json, "abilityBlockCard");
        return form;
    }

    private CardReissueForm() {
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes alter this form and what
     * writeToParcel later writes.
     */
    public ArrayList<Reason> getReasons() {
        return reasons;
    }

    public ArrayList<FilialOffice> getOffices() {
        return offices;
    }

    public boolean isAbilityBlockCard() {
        return abilityBlockCard;
    }

    /**
     * Reads in exactly the order writeToParcel writes: reasons, offices, then the flag as a byte
     * where only 1 means true.
     */
    protected CardReissueForm(Parcel in) {
        in.readTypedList(reasons, Reason.CREATOR);
        in.readTypedList(offices, FilialOffice.CREATOR);
        abilityBlockCard = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(reasons);
        dest.writeTypedList(offices);
        dest.writeByte((byte) (abilityBlockCard ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
