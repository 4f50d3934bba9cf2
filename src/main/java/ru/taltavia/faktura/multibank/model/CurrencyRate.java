/*
 * Parses one currency's rates from server JSON and carries them as a `Parcelable`. `parse`
 * requires a nested currency object and builds nothing without it. It takes the rate code from
 * JSON, or from the currency's display code when absent, and collects the `CourseValue` entries
 * that are objects. The `Parcel` constructor and `writeToParcel` keep the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Rates of one currency: the bank's buy and sell values, and the central bank rate. A rate marked
 * isCb is the central bank's only.
 */
public class CurrencyRate implements Parcelable {

    public static final Creator<CurrencyRate> CREATOR = new Creator<CurrencyRate>() {
        @Override
        public CurrencyRate createFromParcel(Parcel in) {
            return new CurrencyRate(in);
        }

        @Override
        public CurrencyRate[] newArray(int size) {
            return new CurrencyRate[size];
        }
    };

    private Currency currency;
    private String code;
    private Double cb;
    private boolean isCb;
    private ArrayList<CourseValue> values;

    /**
     * Null for a null object or a rate without currency.
     */
    public static CurrencyRate parse(JSONObject json) {
        // A null object short-circuits before `optJSONObject`. A null object and a missing or
        // invalid currency both end in a null result.
        Currency currency = json == null ? null : Currency.parse(json.optJSONObject("currency"));
        if (currency == null) {
            return null;
        }
        CurrencyRate rate = new CurrencyRate();
        rate.currency = currency;
        String code = JsonParser.getNullableString(json, "code");
        // Only a null code triggers the fallback. For example, with no "code" key and a currency
        // display code of "USD", the code becomes "USD".
        rate.code = code == null ? currency.getDisplayCode() : code;
        rate.cb = JsonParser.getNullableDouble(json, "cb");
        rate.isCb = JsonParser.getBoolean(json, "isCb");
        JSONArray array = json.optJSONArray("values");
        // Without a values array, `values` stays null, while an empty array gives an empty list.
        // Non-object entries are skipped below.
        if (array != null) {
            rate.values = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                CourseValue value = CourseValue.parse(array.optJSONObject(i));
                if (value != null) {
                    rate.values.add(value);
                }
            }
        }
        return rate;
    }

    private CurrencyRate() {
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCode() {
        return code;
    }

    public Double getCb() {
        return cb;
    }

    public boolean isCb() {
        return isCb;
    }

    public List<CourseValue> getValues() {
        return values;
    }

    /**
     * The read order (currency, code, central bank rate, flag, values) matches `writeToParcel`.
     * The `Double` uses `readValue` so that null survives.
     */
    protected CurrencyRate(Parcel in) {
        currency = in.readParcelable(Currency.class.getClassLoader());
        code = in.readString();
        cb = (Double) in.readValue(Double.class.getClassLoader());
        // The flag travels as one byte: 1 for true, 0 for false.
        isCb = in.readByte() == 1;
        values = in.createTypedArrayList(CourseValue.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(currency, flags);
        dest.writeString(code);
        dest.writeValue(cb);
        dest.writeByte((byte) (isCb ? 1 : 0));
        dest.writeTypedList(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
