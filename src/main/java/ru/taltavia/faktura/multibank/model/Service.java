/*
 * Holds a payable service as immutable fields. It is built from JSON by parse, by the public
 * constructor, or from a Parcel. Its icon is a nested PfmIcon that travels inside the same Parcel
 * as the service.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A service the user can pay for: its id, name, kind and icon.
 */
public class Service implements Parcelable {

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    private final long id;
    private final String name;
    private final String typeName;
    private final PfmIcon pfmIcon;

    public static Service parse(JSONObject json) {
        // A null json gives null. A missing id reads as 0 through optLong. The icon is whatever
        // PfmIcon.parse returns for the "pfmIcon" object, which may be absent.
        return json == null ? null : new Service(json.optLong("id"), JsonParser.getNullableString(json, "name"),
                JsonParser.getNullableString(json, "typeName"), PfmIcon.parse(json.optJSONObject("pfmIcon")));
    }

    public Service(long id, String name, String typeName, PfmIcon pfmIcon) {
        this.id = id;
        this.name = name;
        this.typeName = typeName;
        this.pfmIcon = pfmIcon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public PfmIcon getPfmIcon() {
        return pfmIcon;
    }

    protected Service(Parcel in) {
        id = in.readLong();
        name = in.readString();
        typeName = in.readString();
        // Reads id, name, typeName and then the icon, matching writeToParcel. The icon is loaded
        // with PfmIcon's class loader so its type can be resolved.
        pfmIcon = in.readParcelable(PfmIcon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(typeName);
        // writeParcelable stores the object with its class and also accepts null, so a service
        // without an icon still round-trips.
        dest.writeParcelable(pfmIcon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
