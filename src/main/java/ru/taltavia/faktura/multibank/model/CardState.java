/*
 * Holds one selectable card state as three strings, created by parse from a server object or
 * restored from a parcel. It serves as a ComboboxAdapter item through getId and getName. parse
 * keys the whole object on "id": without it nothing is created, so every parsed instance has a
 * non-null id while name and agreement may be null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;

/**
 * A state a card can be locked or unlocked into (the reason), with its own agreement text.
 */
public class CardState implements ComboboxAdapter.IItem, Parcelable {

    public static final Parcelable.Creator<CardState> CREATOR = new Parcelable.Creator<CardState>() {
        @Override
        public CardState createFromParcel(Parcel in) {
            return new CardState(in);
        }

        @Override
        public CardState[] newArray(int size) {
            return new CardState[size];
        }
    };

    private final String id;
    private final String name;
    private final String agreement;

    /**
     * Null for a null object or a state without id.
     */
    public static CardState parse(JSONObject json) {
        String id = JsonParser.getNullableString(json, "id");
        // Example: {"id":"2","name":"Lost"} gives a state with id "2", name "Lost" and a null
        // agreement, while {"name":"Lost"} gives null.
        return id == null ? null : new CardState(id, JsonParser.getNullableString(json, "name"),
                JsonParser.getNullableString(json, "agreement"));
    }

    private CardState(String id, String name, String agreement) {
        this.id = id;
        this.name = name;
        this.agreement = agreement;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * HTML confirmation text for this state, or null to use the general one.
     */
    public String getAgreement() {
        return agreement;
    }

    /**
     * Fields are read in the order writeToParcel writes them, and readString gives back the nulls
     * that writeString wrote.
     */
    protected CardState(Parcel in) {
        id = in.readString();
        name = in.readString();
        agreement = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(agreement);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
