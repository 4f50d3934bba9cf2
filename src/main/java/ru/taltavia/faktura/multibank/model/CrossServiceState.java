/*
 * Holds the server's outcome for one extra service bought with a payment, built from JSON by
 * `parse` and passed between Android components as a `Parcelable`. All fields are final and are
 * set once, either from JSON or from a `Parcel`. The `Parcel` constructor and `writeToParcel` must
 * keep the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Outcome of an extra service (e.g. card insurance) bought with a payment: state 0 means it
 * failed.
 */
public class CrossServiceState implements Parcelable {

    /**
     * Android calls this to rebuild instances and arrays from a `Parcel`; it delegates to the
     * protected `Parcel` constructor.
     */
    public static final Creator<CrossServiceState> CREATOR = new Creator<CrossServiceState>() {
        @Override
        public CrossServiceState createFromParcel(Parcel in) {
            return new CrossServiceState(in);
        }

        @Override
        public CrossServiceState[] newArray(int size) {
            return new CrossServiceState[size];
        }
    };

    private final String name;
    /**
     * A primitive, read with the non-nullable getter, so it always has a value, unlike the boxed
     * amount.
     */
    private final int state;
    private final Double serviceAmount;
    private final String icon;

    /**
     * Null for a null object. Only `state` is read with `getNotNullableInt`; `name`, amount and
     * icon may come out null.
     */
    public static CrossServiceState parse(JSONObject json) {
        return json == null ? null : new CrossServiceState(JsonParser.getNullableString(json, "name"),
                JsonParser.getNotNullableInt(json, "state"), JsonParser.getNullableDouble(json, "serviceAmount"),
                JsonParser.getNullableString(json, "icon"));
    }

    private CrossServiceState(String name, int state, Double serviceAmount, String icon) {
        this.name = name;
        this.state = state;
        this.serviceAmount = serviceAmount;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public Double getServiceAmount() {
        return serviceAmount;
    }

    /**
     * Image address; its words ("card", "life", "realty") tell the kind of service.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Reads in exactly the order `writeToParcel` writes: name, state, amount, icon. Changing one
     * side without the other would put values into the wrong fields.
     */
    protected CrossServiceState(Parcel in) {
        name = in.readString();
        state = in.readInt();
        // `readValue` and `writeValue` are used for the `Double` so that a null amount survives
        // the round trip, which a primitive double write could not carry.
        serviceAmount = (Double) in.readValue(Double.class.getClassLoader());
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(state);
        dest.writeValue(serviceAmount);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }
}
