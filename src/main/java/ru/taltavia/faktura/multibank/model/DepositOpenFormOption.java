/*
 * Holds one named on/off option of the deposit open form, parsed from JSON and passed between
 * components as a Parcelable. All fields are final, so an option is fixed once parse or the Parcel
 * constructor has built it.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * An option of a deposit being opened (e.g. prolongation) and whether it is on by default.
 */
public class DepositOpenFormOption implements Parcelable {

    public static final Creator<DepositOpenFormOption> CREATOR = new Creator<DepositOpenFormOption>() {
        @Override
        public DepositOpenFormOption createFromParcel(Parcel in) {
            return new DepositOpenFormOption(in);
        }

        @Override
        public DepositOpenFormOption[] newArray(int size) {
            return new DepositOpenFormOption[size];
        }
    };

    /**
     * Never null in an instance built by parse.
     */
    private final String id;
    private final String name;
    private final boolean value;

    /**
     * Null for a null object or an option without id.
     */
    public static DepositOpenFormOption parse(JSONObject json) {
        String id = JsonParser.getNullableString(json, "id");
        // name and value are read only after the id check, so an object without an id costs a
        // single lookup.
        return id == null ? null : new DepositOpenFormOption(id, JsonParser.getNullableString(json, "name"),
                JsonParser.getBoolean(json, "value"));
    }

    private DepositOpenFormOption(String id, String name, boolean value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getValue() {
        return value;
    }

    protected DepositOpenFormOption(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Order matches writeToParcel: id, name, then the flag as a byte, with 1 meaning on.
        value = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (value ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
