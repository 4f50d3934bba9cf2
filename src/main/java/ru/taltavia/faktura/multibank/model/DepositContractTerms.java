/*
 * Holds the contract terms of an opened deposit, read from a JSON object, and passes them between
 * Android components as a Parcelable. parse fills every field once, and with no setters an
 * instance does not change afterwards. Dates and the capitalization period are kept as the strings
 * the server sent. The period and the prolongation count are boxed Integers so that absence stays
 * null. getTypeCodeString is the only method that turns a value into display text, and the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Contract terms of an opened deposit: kind, period, replenishment, interest and prolongation
 * dates.
 */
public class DepositContractTerms implements Parcelable {

    public static final Creator<DepositContractTerms> CREATOR = new Creator<DepositContractTerms>() {
        @Override
        public DepositContractTerms createFromParcel(Parcel in) {
            return new DepositContractTerms(in);
        }

        @Override
        public DepositContractTerms[] newArray(int size) {
            return new DepositContractTerms[size];
        }
    };

    private String typeCode;
    /**
     * Boxed so that a missing period stays null rather than zero; getContractPeriod gives null its
     * meaning.
     */
    private Integer contractPeriod;
    private String expiryDate;
    private boolean creditEnabled;
    private String creditEnablePeriodStart;
    private String creditEnablePeriodEnd;
    private String capitalizationPeriod;
    private String nextInterestPayDate;
    private String lastInterestPayDate;
    /**
     * Boxed for the same reason: null and 0 mean different things, as getProlongations describes.
     */
    private Integer prolongations;
    private String lastProlongationDate;
    private String conversionMode;

    /**
     * Null for a null object.
     */
    public static DepositContractTerms parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Only parse and the Parcel constructor create instances, since the no-argument
        // constructor is private.
        DepositContractTerms terms = new DepositContractTerms();
        terms.typeCode = JsonParser.getNullableString(json, "typeCode");
        terms.contractPeriod = JsonParser.getNullableInteger(json, "contractPeriod");
        terms.expiryDate = JsonParser.getNullableString(json, "expiryDate");
        terms.creditEnabled = JsonParser.getBoolean(json, "creditEnabled");
        terms.creditEnablePeriodStart = JsonParser.getNullableString(json, "creditEnablePeriodStart");
        terms.creditEnablePeriodEnd = JsonParser.getNullableString(json, "creditEnablePeriodEnd");
        terms.capitalizationPeriod = JsonParser.getNullableString(json, "capitalizationPeriod");
        terms.nextInterestPayDate = JsonParser.getNullableString(json, "nextInterestPayDate");
        terms.lastInterestPayDate = JsonParser.getNullableString(json, "lastInterestPayDate");
        terms.prolongations = JsonParser.getNullableInteger(json, "prolongations");
        terms.lastProlongationDate = JsonParser.getNullableString(json, "lastProlongationDate");
        terms.conversionMode = JsonParser.getNullableString(json, "conversionMode");
        return terms;
    }

    private DepositContractTerms() {
    }

    /**
     * Kind of contract as text: savings and on-demand deposits by name, any other code as sent.
     */
    public String getTypeCodeString(Context context) {
        // Constant-first equals keeps a null typeCode from throwing; a null code falls through and
        // is returned as null. Example: "SAVINGS" gives the deposit_type_savings string, "DEMAND"
        // gives the period_on_call string (also used by DepositProduct.getPeriod), and any other
        // code such as "OTHER" comes back unchanged.
        if ("SAVINGS".equals(typeCode)) {
            return context.getString(R.string.deposit_type_savings);
        }
        if ("DEMAND".equals(typeCode)) {
            return context.getString(R.string.period_on_call);
        }
        return typeCode;
    }

    /**
     * Period in days; null for a deposit without end.
     */
    public Integer getContractPeriod() {
        return contractPeriod;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public boolean isCreditEnabled() {
        return creditEnabled;
    }

    public String getCreditEnablePeriodStart() {
        return creditEnablePeriodStart;
    }

    public String getCreditEnablePeriodEnd() {
        return creditEnablePeriodEnd;
    }

    public String getCapitalizationPeriod() {
        return capitalizationPeriod;
    }

    public String getNextInterestPayDate() {
        return nextInterestPayDate;
    }

    public String getLastInterestPayDate() {
        return lastInterestPayDate;
    }

    /**
     * Number of prolongations: null means unlimited, 0 none.
     */
    public Integer getProlongations() {
        return prolongations;
    }

    public String getLastProlongationDate() {
        return lastProlongationDate;
    }

    public String getConversionMode() {
        return conversionMode;
    }

    /**
     * Mirrors writeToParcel field by field. The two Integer fields use readValue so that null
     * survives, and the flag is one byte.
     */
    protected DepositContractTerms(Parcel in) {
        typeCode = in.readString();
        contractPeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        expiryDate = in.readString();
        creditEnabled = in.readByte() == 1;
        creditEnablePeriodStart = in.readString();
        creditEnablePeriodEnd = in.readString();
        capitalizationPeriod = in.readString();
        nextInterestPayDate = in.readString();
        lastInterestPayDate = in.readString();
        prolongations = (Integer) in.readValue(Integer.class.getClassLoader());
        lastProlongationDate = in.readString();
        conversionMode = in.readString();
    }

    /**
     * A new field must be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeCode);
        dest.writeValue(contractPeriod);
        dest.writeString(expiryDate);
        // Stored as 1 or 0 and read back by comparing with 1.
        dest.writeByte((byte) (creditEnabled ? 1 : 0));
        dest.writeString(creditEnablePeriodStart);
        dest.writeString(creditEnablePeriodEnd);
        dest.writeString(capitalizationPeriod);
        dest.writeString(nextInterestPayDate);
        dest.writeString(lastInterestPayDate);
        dest.writeValue(prolongations);
        dest.writeString(lastProlongationDate);
        dest.writeString(conversionMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
