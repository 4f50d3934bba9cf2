/*
 * Describes a template's repeating payment schedule. It is built by parse from JSON, by the public
 * constructor and setters, or from a Parcel. clone gives an independent copy to edit, and compare
 * tells whether two schedules differ, ignoring the next payment dates that setNextAutoPayments
 * attaches separately. The period type is held as an enum but is set and parcelled as its name,
 * and both directions go through PeriodType.getPeriodType.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Regular payment schedule of a template: active flag, period bounds, period type with its days,
 * and the next payment dates once they have been requested.
 */
public class AutoPay implements Parcelable {

    public static final Creator<AutoPay> CREATOR = new Creator<AutoPay>() {
        @Override
        public AutoPay createFromParcel(Parcel in) {
            return new AutoPay(in);
        }

        @Override
        public AutoPay[] newArray(int size) {
            return new AutoPay[size];
        }
    };

    /**
     * WEEK days are days of the week (1 to 7), MONTH days are days of the month (1 to 31).
     */
    public enum PeriodType {
        WEEK, MONTH;

        /**
         * Matches the exact constant name, case included. "MONTH" gives MONTH, while "month", an
         * unknown name, null or an empty name all give null.
         */
        public static PeriodType getPeriodType(String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            for (PeriodType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private boolean active;
    private String periodBegin;
    private String periodEnd;
    private PeriodType periodType;
    /**
     * Null when the JSON has no "periodDays" array. For compare this differs from an empty list.
     */
    private ArrayList<Integer> periodDays;
    private NextAutoPayments nextAutoPayments;

    public AutoPay() {
    }

    public static AutoPay parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AutoPay autoPay = new AutoPay();
        autoPay.active = JsonParser.getBoolean(json, "active");
        autoPay.periodBegin = JsonParser.getNullableString(json, "periodBegin");
        autoPay.periodEnd = JsonParser.getNullableString(json, "periodEnd");
        autoPay.periodType = PeriodType.getPeriodType(JsonParser.getNullableString(json, "periodType"));
        JSONArray days = json.optJSONArray("periodDays");
        if (days != null) {
            autoPay.periodDays = new ArrayList<>(days.length());
            for (int i = 0; i < days.length(); i++) {
                // optInt gives 0 for an entry that can't be read as a number, so such a day is
                // stored as 0 rather than skipped.
                autoPay.periodDays.add(days.optInt(i));
            }
        }
        return autoPay;
    }

    /**
     * True when both are null or both describe the same schedule; the next dates are not compared.
     */
    public static boolean compare(AutoPay first, AutoPay second) {
        if (first == null || second == null) {
            // With at least one side null, the result is true only when both are null.
            return first == second;
        }
        return first.active == second.active
                && TextUtils.equals(first.periodBegin, second.periodBegin)
                && TextUtils.equals(first.periodEnd, second.periodEnd)
                && first.periodType == second.periodType
                && (first.periodDays == null ? second.periodDays == null : first.periodDays.equals(second.periodDays));
    }

    /**
     * Copy whose days list can be edited without touching this one.
     */
    @Override
    public AutoPay clone() {
        AutoPay copy = new AutoPay();
        copy.active = active;
        copy.periodBegin = periodBegin;
        copy.periodEnd = periodEnd;
        copy.periodType = periodType;
        // The days list is copied, but nextAutoPayments is the same object as in the original.
        copy.periodDays = periodDays == null ? null : new ArrayList<>(periodDays);
        copy.nextAutoPayments = nextAutoPayments;
        return copy;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getPeriodBegin() {
        return periodBegin;
    }

    public void setPeriodBegin(String periodBegin) {
        this.periodBegin = periodBegin;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public PeriodType getPeriodType() {
        return periodType;
    }

    /**
     * Takes the name, not the enum. An unknown name leaves the type null.
     */
    public void setPeriodType(String periodType) {
        this.periodType = PeriodType.getPeriodType(periodType);
    }

    public ArrayList<Integer> getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(ArrayList<Integer> periodDays) {
        this.periodDays = periodDays;
    }

    public NextAutoPayments getNextAutoPayments() {
        return nextAutoPayments;
    }

    public void setNextAutoPayments(NextAutoPayments nextAutoPayments) {
        this.nextAutoPayments = nextAutoPayments;
    }

    @SuppressWarnings("unchecked")
    protected AutoPay(Parcel in) {
        active = in.readByte() == 1;
        periodBegin = in.readString();
        periodEnd = in.readString();
        periodType = PeriodType.getPeriodType(in.readString());
        // readValue returns the list that writeValue wrote, or null when periodDays was null.
        periodDays = (ArrayList<Integer>) in.readValue(Integer.class.getClassLoader());
        nextAutoPayments = in.readParcelable(NextAutoPayments.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(periodBegin);
        dest.writeString(periodEnd);
        // Written by name so the reading side can map it back with getPeriodType.
        dest.writeString(periodType == null ? null : periodType.name());
        dest.writeValue(periodDays);
        dest.writeParcelable(nextAutoPayments, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
