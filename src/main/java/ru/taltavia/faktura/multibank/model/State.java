/*
 * Describes a status as a caption, date, comment, PaymentStatus code and color int. It is built by
 * parse from server JSON or directly by the constructor. The color is settled at parse time, so
 * holders read one int and never recompute it. In a Parcel the code travels as its enum constant
 * name.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * State of a document or operation: status code, caption, date, comment and display color.
 */
public class State implements Parcelable {
    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };

    private String name;
    private String date;
    private String comment;
    private PaymentStatus code;
    private int color;

    public State(String name, String date, String comment, PaymentStatus code, int color) {
        this.name = name;
        this.date = date;
        this.comment = comment;
        this.code = code;
        this.color = color;
    }

    /**
     * A null object gives null. A missing or unusable color falls back to the status color.
     */
    public static State parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The code is resolved before the object is built, because the color argument needs
        // code.getColor() as its fallback. Note that the date comes from the "dateS" key.
        PaymentStatus code = PaymentStatus.getPaymentStatus(JsonParser.getNullableString(json, "code"));
        return new State(JsonParser.getNullableString(json, "name"),
                JsonParser.getNullableString(json, "dateS"),
                JsonParser.getNullableString(json, "comment"),
                code,
                UiUtils.getColor(JsonParser.getNullableString(json, "color"), code.getColor()));
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }

    public PaymentStatus getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    protected State(Parcel in) {
        name = in.readString();
        date = in.readString();
        comment = in.readString();
        // The code comes back from its constant name through valueOf, which throws for any name
        // that is not a PaymentStatus constant.
        String codeName = in.readString();
        code = codeName == null ? null : PaymentStatus.valueOf(codeName);
        color = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(comment);
        // A null code is written as a null string, which the Parcel constructor reads back as a
        // null code.
        dest.writeString(code == null ? null : code.name());
        dest.writeInt(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
