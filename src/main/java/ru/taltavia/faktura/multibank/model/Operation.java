/*
 * Parses a statement operation from JSON and parcels it. It is also the base of OperationsByDate,
 * whose date-only rows share this layout. The JSON constructor is private and reached through
 * parse, which returns null for a null object. The protected date constructor sets every other
 * field to 0 or null, and all fields are final.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Operation of an account or card statement: date, description and signed amount.
 */
public class Operation implements AdapterOperation, Parcelable {

    public static final Creator<Operation> CREATOR = new Creator<Operation>() {
        @Override
        public Operation createFromParcel(Parcel in) {
            return new Operation(in);
        }

        @Override
        public Operation[] newArray(int size) {
            return new Operation[size];
        }
    };

    private final long id;
    private final String date;
    private final String description;
    private final Double amount;
    private final Currency currency;

    public static Operation parse(JSONObject json) {
        return json == null ? null : new Operation(json);
    }

    private Operation(JSONObject json) {
        // optLong gives 0 when "id" is absent or not a number, the same id the date constructor
        // sets.
        id = json.optLong("id");
        date = JsonParser.getNullableString(json, "date");
        description = JsonParser.getNullableString(json, "description");
        amount = JsonParser.getNullableDouble(json, "amount");
        currency = Currency.parse(json.optJSONObject("currency"));
    }

    protected Operation(String date) {
        id = 0;
        this.date = date;
        description = null;
        amount = null;
        currency = null;
    }

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * A subclass parcels through this constructor and writeToParcel, so OperationsByDate
     * round-trips with the same field order.
     */
    protected Operation(Parcel in) {
        id = in.readLong();
        date = in.readString();
        description = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeValue(amount);
        // writeParcelable records the currency's class, and readParcelable restores it with
        // Currency's class loader.
        dest.writeParcelable(currency, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
