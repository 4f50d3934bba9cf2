/*
 * A value object for one map point. It is built either from an entry of the service answer or from
 * a Parcel, when lists of points travel in bundles and fragment arguments. parse rejects entries
 * that lack either coordinate key and reads the text fields as nullable strings. writeToParcel and
 * the Parcel constructor must use the same order: five strings, then latitude and longitude.
 */
package ru.taltavia.faktura.multibank.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A point the bank gives for the map: an office, ATM or terminal of the bank, or a partner's shop
 * with a discount; its name, address, place and a short note (work time, discount).
 */
public class InputPoint implements Parcelable {

    /**
     * Values the type field may hold; this class doesn't check type against them.
     */
    public static final String TYPE_DEPARTMENT = "department";
    public static final String TYPE_ATM = "atm";
    public static final String TYPE_TERMINAL = "terminal";
    public static final String TYPE_DISCOUNT = "discount";

    public static final Creator<InputPoint> CREATOR = new Creator<InputPoint>() {
        @Override
        public InputPoint createFromParcel(Parcel in) {
            return new InputPoint(in);
        }

        @Override
        public InputPoint[] newArray(int size) {
            return new InputPoint[size];
        }
    };

    private final String id;
    private final String type;
    private final String name;
    private final String address;
    private final String info;
    /**
     * Never null: both ways of building a point create it, and writeToParcel relies on that.
     */
    private final LatLng location;

    /**
     * Null for a null object or a point without coordinates.
     */
    public static InputPoint parse(JSONObject json) {
        // has checks only that the keys exist. A latitude that is null or text passes, and
        // optDouble turns it into NaN.
        if (json == null || !json.has("latitude") || !json.has("longitude")) {
            return null;
        }
        // LatLng keeps latitude within -90..90 and wraps longitude, so a longitude of 200 becomes
        // -160.
        return new InputPoint(JsonParser.getNullableString(json, "id"), JsonParser.getNullableString(json, "type"),
                JsonParser.getNullableString(json, "name"), JsonParser.getNullableString(json, "address"),
                JsonParser.getNullableString(json, "info"),
                new LatLng(json.optDouble("latitude"), json.optDouble("longitude")));
    }

    private InputPoint(String id, String type, String name, String address, String info, LatLng location) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.address = address;
        this.info = info;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getInfo() {
        return info;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other.
     */
    protected InputPoint(Parcel in) {
        id = in.readString();
        type = in.readString();
        name = in.readString();
        address = in.readString();
        info = in.readString();
        location = new LatLng(in.readDouble(), in.readDouble());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(info);
        dest.writeDouble(location.latitude);
        dest.writeDouble(location.longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
