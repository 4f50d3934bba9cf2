/*
 * Extends SelectItem with a bank logo, filled from JSON by parse or rebuilt from a Parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * A bank to pick in a list (e.g. an SBP member bank): id, name and logo.
 */
public class BankSelectItem extends SelectItem {

    /**
     * A CREATOR of its own, so that unparcelling yields a BankSelectItem with its icon rather than
     * a plain SelectItem.
     */
    public static final Parcelable.Creator<BankSelectItem> CREATOR = new Parcelable.Creator<BankSelectItem>() {
        @Override
        public BankSelectItem createFromParcel(Parcel in) {
            return new BankSelectItem(in);
        }

        @Override
        public BankSelectItem[] newArray(int size) {
            return new BankSelectItem[size];
        }
    };

    private BankIcon icon;

    public static BankSelectItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Both id and name are read as strings and passed to the SelectItem constructor before the
        // icon is set.
        BankSelectItem item = new BankSelectItem(JsonParser.getNullableString(json, "id"),
                JsonParser.getNullableString(json, "name"));
        // Null when the JSON has no usable icon object.
        item.icon = BankIcon.parse(json.optJSONObject("icon"));
        return item;
    }

    public BankSelectItem(String id, String name) {
        super(id, name);
    }

    public BankIcon getIcon() {
        return icon;
    }

    protected BankSelectItem(Parcel in) {
        // The superclass fields come first, because writeToParcel writes the superclass fields
        // before the icon.
        super(in);
        icon = in.readParcelable(BankIcon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(icon, flags);
    }
}
