/*
 * Holds one extra line of account or card info parsed from JSON. The "value" field is kept both as
 * text and as a number, so type 0 lines can show an amount. Account.parseCodes() builds these
 * through parse(), and lists of them travel in a Parcel through CREATOR.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Additional info line of an account or card. Type 0 is an amount (doubleValue), type 1 a props
 * row, any other type an inline text.
 */
public class AccountCode implements Parcelable {

    public static final Creator<AccountCode> CREATOR = new Creator<AccountCode>() {
        @Override
        public AccountCode createFromParcel(Parcel in) {
            return new AccountCode(in);
        }

        @Override
        public AccountCode[] newArray(int size) {
            return new AccountCode[size];
        }
    };

    private String code;
    private int type;
    private String name;
    private String value;
    private Double doubleValue;

    /**
     * Null for a null object, which lets parseCodes() skip entries that are not objects.
     */
    public static AccountCode parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AccountCode code = new AccountCode();
        code.code = JsonParser.getNullableString(json, "code");
        // Read as not nullable, so a line always has a type.
        code.type = JsonParser.getNotNullableInt(json, "type");
        code.name = JsonParser.getNullableString(json, "name");
        code.value = JsonParser.getNullableString(json, "value");
        // The amount of a type 0 code is the same "value" read as a number.
        code.doubleValue = JsonParser.getNullableDouble(json, "value");
        return code;
    }

    private AccountCode() {
    }

    /**
     * Server code of the line, e.g. "DOG_CRLIMIT" for a credit limit agreement.
     */
    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    /**
     * Field order must match writeToParcel().
     */
    protected AccountCode(Parcel in) {
        code = in.readString();
        type = in.readInt();
        name = in.readString();
        value = in.readString();
        // readValue/writeValue keep a null amount null across the Parcel.
        doubleValue = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(value);
        // writeValue keeps a null amount distinct from zero.
        dest.writeValue(doubleValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
