/*
 * Holds a buy and a sell rate parsed from a server object or restored from a parcel; either rate
 * may be null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Buy and sell rate of a currency; a currency may have several (e.g. for different amounts).
 */
public class CourseValue implements Parcelable {

    public static final Creator<CourseValue> CREATOR = new Creator<CourseValue>() {
        @Override
        public CourseValue createFromParcel(Parcel in) {
            return new CourseValue(in);
        }

        @Override
        public CourseValue[] newArray(int size) {
            return new CourseValue[size];
        }
    };

    private final Double buy;
    private final Double sell;

    public static CourseValue parse(JSONObject json) {
        // A null object gives null; an object without "buy" or "sell" still gives a value whose
        // missing rate is null.
        return json == null ? null
                : new CourseValue(JsonParser.getNullableDouble(json, "buy"), JsonParser.getNullableDouble(json, "sell"));
    }

    private CourseValue(Double buy, Double sell) {
        this.buy = buy;
        this.sell = sell;
    }

    public Double getBuy() {
        return buy;
    }

    public Double getSell() {
        return sell;
    }

    /**
     * Reads buy then sell, matching writeToParcel. The boxed readValue and writeValue pair keeps a
     * null rate null instead of forcing a number.
     */
    protected CourseValue(Parcel in) {
        buy = (Double) in.readValue(Double.class.getClassLoader());
        sell = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buy);
        dest.writeValue(sell);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
