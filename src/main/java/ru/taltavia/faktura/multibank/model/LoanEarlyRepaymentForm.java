/*
 * Builds the early repayment form from the server's JSON in parse and carries it between Android
 * components as a Parcelable. parse is the only way to fill one from data, because the no-argument
 * constructor is private. Each field is read by its own key, so a missing key affects only that
 * field. The Parcel constructor and writeToParcel share one field order, which is what lets the
 * object come back whole from a Bundle or Intent.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * What the bank tells about a loan (found by its contract date and number) for an early
 * repayment application: the loan, which kinds of repayment it allows and the texts to show.
 */
public class LoanEarlyRepaymentForm implements Parcelable {

    public static final Creator<LoanEarlyRepaymentForm> CREATOR = new Creator<LoanEarlyRepaymentForm>() {
        @Override
        public LoanEarlyRepaymentForm createFromParcel(Parcel in) {
            return new LoanEarlyRepaymentForm(in);
        }

        @Override
        public LoanEarlyRepaymentForm[] newArray(int size) {
            return new LoanEarlyRepaymentForm[size];
        }
    };

    private String loanName;
    private String contract;
    private Currency currency;
    private String closeDate;
    private String comment;
    private String hint;
    private boolean fullEnabled;
    private boolean partialEnabled;
    /**
     * Boxed so that a missing limit can be held as null, which a plain double could not hold.
     */
    private Double maxAmount;

    public static LoanEarlyRepaymentForm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Fields are set one by one on the empty object, so the order of keys in the JSON does not
        // matter.
        LoanEarlyRepaymentForm form = new LoanEarlyRepaymentForm();
        form.loanName = JsonParser.getNullableString(json, "loanName");
        form.contract = JsonParser.getNullableString(json, "contract");
        // optJSONObject gives null when "currency" is absent or not an object, and Currency.parse
        // receives that value as it is.
        form.currency = Currency.parse(json.optJSONObject("currency"));
        form.closeDate = JsonParser.getNullableString(json, "closeDate");
        form.comment = JsonParser.getNullableString(json, "comment");
        form.hint = JsonParser.getNullableString(json, "hint");
        form.fullEnabled = JsonParser.getBoolean(json, "fullEnabled");
        form.partialEnabled = JsonParser.getBoolean(json, "partialEnabled");
        form.maxAmount = JsonParser.getNullableDouble(json, "maxAmount");
        return form;
    }

    private LoanEarlyRepaymentForm() {
    }

    public String getLoanName() {
        return loanName;
    }

    public String getContract() {
        return contract;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getComment() {
        return comment;
    }

    public String getHint() {
        return hint;
    }

    public boolean isFullEnabled() {
        return fullEnabled;
    }

    public boolean isPartialEnabled() {
        return partialEnabled;
    }

    /**
     * The most a partial repayment can be, null when the bank sets no limit.
     */
    public Double getMaxAmount() {
        return maxAmount;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one line here alone
     * would shift every later value.
     */
    protected LoanEarlyRepaymentForm(Parcel in) {
        loanName = in.readString();
        contract = in.readString();
        currency = in.readParcelable(Currency.class.getClassLoader());
        closeDate = in.readString();
        comment = in.readString();
        hint = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte is
        // read as true.
        fullEnabled = in.readByte() != 0;
        partialEnabled = in.readByte() != 0;
        // readValue pairs with writeValue, whose type tag lets a null maxAmount come back as null
        // instead of 0.
        maxAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loanName);
        dest.writeString(contract);
        dest.writeParcelable(currency, flags);
        dest.writeString(closeDate);
        dest.writeString(comment);
        dest.writeString(hint);
        dest.writeByte((byte) (fullEnabled ? 1 : 0));
        dest.writeByte((byte) (partialEnabled ? 1 : 0));
        dest.writeValue(maxAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
