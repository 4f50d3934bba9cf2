/*
 * Builds schedule rows from JSON and also serves as the running total of the rows of one kind.
 * parse fills all sums through the constructor and sets date afterwards. A total is made with the
 * public constructor, so its date stays null, and it grows through addPayment. actual is final and
 * fixes which kind a row or total belongs to. Only addPayment changes the sums and debtRest. The
 * Parcel constructor and writeToParcel share one field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A row of a loan schedule: a made (actual) or planned payment split into main debt, interest and
 * commission, with the debt left after it. The schedule also keeps one row per kind as the total.
 */
public class LoanSchedulePayment implements Parcelable {

    public static final Creator<LoanSchedulePayment> CREATOR = new Creator<LoanSchedulePayment>() {
        @Override
        public LoanSchedulePayment createFromParcel(Parcel in) {
            return new LoanSchedulePayment(in);
        }

        @Override
        public LoanSchedulePayment[] newArray(int size) {
            return new LoanSchedulePayment[size];
        }
    };

    private final boolean actual;
    private String date;
    private Double amount;
    private Double mainDebt;
    private Double interest;
    private Double commission;
    private Double debtRest;

    /**
     * Leaves date null; only parse sets it, so totals built here carry no date.
     */
    public LoanSchedulePayment(boolean actual, Double amount, Double mainDebt, Double interest, Double commission,
                               Double debtRest) {
        this.actual = actual;
        this.amount = amount;
        this.mainDebt = mainDebt;
        this.interest = interest;
        this.commission = commission;
        this.debtRest = debtRest;
    }

    public static LoanSchedulePayment parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        LoanSchedulePayment payment = new LoanSchedulePayment(JsonParser.getBoolean(json, "actual"),
                JsonParser.getNullableDouble(json, "amount"), JsonParser.getNullableDouble(json, "mainDebt"),
                JsonParser.getNullableDouble(json, "interest"), JsonParser.getNullableDouble(json, "commission"),
                JsonParser.getNullableDouble(json, "debtRest"));
        payment.date = JsonParser.getNullableString(json, "date");
        return payment;
    }

    /**
     * Adds the sums of a payment to this total; the debt left is that after the latest payment.
     */
    public void addPayment(LoanSchedulePayment payment) {
        // Each sum skips a null side: a total of null plus 5.0 gives 5.0, 3.0 plus null stays 3.0,
        // and 3.0 plus 5.0 gives 8.0. Neither actual nor date is touched.
        amount = sum(amount, payment.amount);
        mainDebt = sum(mainDebt, payment.mainDebt);
        interest = sum(interest, payment.interest);
        commission = sum(commission, payment.commission);
        // A row without debtRest keeps the previous value: after adding rows with 100.0 and then
        // null, the total still shows 100.0.
        if (payment.debtRest != null) {
            debtRest = payment.debtRest;
        }
    }

    private static Double sum(Double total, Double value) {
        // Null only when both sides are null, so a total stays null until some added row has a
        // value.
        return value == null ? total : total == null ? value : total + value;
    }

    public boolean isActual() {
        return actual;
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getMainDebt() {
        return mainDebt;
    }

    public Double getInterest() {
        return interest;
    }

    public Double getCommission() {
        return commission;
    }

    public Double getDebtRest() {
        return debtRest;
    }

    protected LoanSchedulePayment(Parcel in) {
        // The byte is written as 1 or 0, so comparing with 1 restores the writer's flag.
        actual = in.readByte() == 1;
        date = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        mainDebt = (Double) in.readValue(Double.class.getClassLoader());
        interest = (Double) in.readValue(Double.class.getClassLoader());
        commission = (Double) in.readValue(Double.class.getClassLoader());
        debtRest = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (actual ? 1 : 0));
        dest.writeString(date);
        dest.writeValue(amount);
        dest.writeValue(mainDebt);
        dest.writeValue(interest);
        dest.writeValue(commission);
        dest.writeValue(debtRest);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
