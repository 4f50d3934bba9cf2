/*
 * Parses one account the money of a closed deposit can go to, from server JSON, and carries it as
 * a `Parcelable`. `parse` builds an account only when an id is present and reads the rest after
 * that check. All fields are final and are set once from JSON or a `Parcel`.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * An account of the user the money of a closed deposit can go to.
 */
public class DepositCloseFormAccount implements Parcelable {

    public static final Creator<DepositCloseFormAccount> CREATOR = new Creator<DepositCloseFormAccount>() {
        @Override
        public DepositCloseFormAccount createFromParcel(Parcel in) {
            return new DepositCloseFormAccount(in);
        }

        @Override
        public DepositCloseFormAccount[] newArray(int size) {
            return new DepositCloseFormAccount[size];
        }
    };

    private final String id;
    private final String number;
    private final String name;
    /**
     * Null when the JSON has no currency object.
     */
    private final Currency currency;

    /**
     * Null for a null object or an account without id.
     */
    public static DepositCloseFormAccount parse(JSONObject json) {
        // The id is read first and decides the result: without it the entry becomes null even if
        // the other fields are present. The other fields, including the nested currency, are read
        // only after the check.
        String id = JsonParser.getNullableString(json, "id");
        return id == null ? null : new DepositCloseFormAccount(id, JsonParser.getNullableString(json, "number"),
                JsonParser.getNullableString(json, "name"), Currency.parse(json.optJSONObject("currency")));
    }

    private DepositCloseFormAccount(String id, String number, String name, Currency currency) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.currency = currency;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Reads in the order `writeToParcel` writes: id, number, name, currency.
     */
    protected DepositCloseFormAccount(Parcel in) {
        id = in.readString();
        number = in.readString();
        name = in.readString();
        currency = in.readParcelable(Currency.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeParcelable(currency, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
