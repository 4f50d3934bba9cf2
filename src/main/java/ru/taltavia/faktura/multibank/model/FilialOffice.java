/*
 * Parses a bank office from JSON into a SelectItem id/name pair plus an address. It parcels the
 * office by letting SelectItem write its part first and then appending the address. parse rejects
 * entries without an id, so every office built that way has one.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * An office of the bank to pick, e.g. where a card or a deposit agreement is received.
 */
public class FilialOffice extends SelectItem {

    public static final Parcelable.Creator<FilialOffice> CREATOR = new Parcelable.Creator<FilialOffice>() {
        @Override
        public FilialOffice createFromParcel(Parcel in) {
            return new FilialOffice(in);
        }

        @Override
        public FilialOffice[] newArray(int size) {
            return new FilialOffice[size];
        }
    };

    private String address;

    /**
     * Null for a null object or an office without id.
     */
    public static FilialOffice parse(JSONObject json) {
        String id = JsonParser.getNullableString(json, "id");
        if (id == null) {
            return null;
        }
        // The address is set after construction because the constructor only forwards id and name
        // to SelectItem.
        FilialOffice office = new FilialOffice(id, JsonParser.getNullableString(json, "name"));
        office.address = JsonParser.getNullableString(json, "address");
        return office;
    }

    private FilialOffice(String id, String name) {
        super(id, name);
    }

    public String getAddress() {
        return address;
    }

    /**
     * super(in) must run first, so that the address is read from the position where writeToParcel
     * put it, after SelectItem's fields.
     */
    protected FilialOffice(Parcel in) {
        super(in);
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(address);
    }
}
