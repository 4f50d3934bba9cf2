/*
 * Parses one registered device from JSON and passes it on as a Parcelable. parse is the only way
 * to fill it from data, because the no-argument constructor is private and the fields have no
 * setters, so after parse the object is only read. The Parcel constructor reads the same five
 * fields in the order writeToParcel writes them, with active last as a byte.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A device of the user registered for push notifications; active is the one they come to.
 */
public class NotificationDevice implements Parcelable {

    public static final Creator<NotificationDevice> CREATOR = new Creator<NotificationDevice>() {
        @Override
        public NotificationDevice createFromParcel(Parcel in) {
            return new NotificationDevice(in);
        }

        @Override
        public NotificationDevice[] newArray(int size) {
            return new NotificationDevice[size];
        }
    };

    private String instanceId;
    private String name;
    private String model;
    private String regDate;
    private boolean active;

    public static NotificationDevice parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        NotificationDevice device = new NotificationDevice();
        device.instanceId = JsonParser.getNullableString(json, "instanceId");
        device.name = JsonParser.getNullableString(json, "name");
        device.model = JsonParser.getNullableString(json, "model");
        device.regDate = JsonParser.getNullableString(json, "regDate");
        // Only this field is read as a boolean; the others stay strings as the server sends them,
        // regDate included, with no date parsing.
        device.active = JsonParser.getBoolean(json, "active");
        return device;
    }

    private NotificationDevice() {
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getRegDate() {
        return regDate;
    }

    public boolean isActive() {
        return active;
    }

    protected NotificationDevice(Parcel in) {
        instanceId = in.readString();
        name = in.readString();
        model = in.readString();
        regDate = in.readString();
        // Byte 1 was written for true and 0 for false; any non-zero byte reads as true.
        active = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instanceId);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(regDate);
        // Must stay the last write so that it matches the read order of the Parcel constructor.
        dest.writeByte((byte) (active ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
