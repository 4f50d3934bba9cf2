/*
 * Holds one partner discount category read from a server JSON object and carried between Android
 * components as a Parcelable. parse builds it from the id, name, iconName and iconBg keys and
 * turns the colour text into an int once, so the UI reads a ready colour. The Parcel constructor
 * and writeToParcel rebuild and flatten the same four values. All fields are final and are set
 * only by those two constructors.
 */
package ru.taltavia.faktura.multibank.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * A discount category of the bank's partners, with its icon and icon background colour.
 */
public class Discount implements Parcelable {

    /**
     * Android recreates a Discount from a Parcel through this object, which is why it must be a
     * public static field named CREATOR.
     */
    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel in) {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };

    private final long id;
    private final String name;
    private final String iconName;
    private final int iconBg;

    /**
     * Null for a null object. A missing or unreadable colour ("#RRGGBB") gives grey.
     */
    public static Discount parse(JSONObject json) {
        return json == null ? null : new Discount(JsonParser.getNotNullableLong(json, "id"),
                JsonParser.getNullableString(json, "name"), JsonParser.getNullableString(json, "iconName"),
                UiUtils.getColor(JsonParser.getNullableString(json, "iconBg"), Color.GRAY));
    }

    private Discount(long id, String name, String iconName, int iconBg) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
        this.iconBg = iconBg;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIconBg() {
        return iconBg;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long, string, string, int.
     * Changing one side without the other shifts every later value.
     */
    protected Discount(Parcel in) {
        id = in.readLong();
        name = in.readString();
        iconName = in.readString();
        iconBg = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(iconName);
        dest.writeInt(iconBg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
