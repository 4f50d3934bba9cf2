/*
 * Describes a deposit product in one currency, parsed from JSON and passed between components as a
 * Parcelable. Besides the headline rate and minimum amount, it holds a table of rates: a list of
 * amount intervals, each with its own list of rates by period. The nested classes build both from
 * their JSON objects. amountIntervals has three states: null when the JSON lacked the array, or
 * else a list that may be empty. In each class, the Parcel constructor and writeToParcel must read
 * and write fields in the same order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.StringUtils;

/**
 * Terms of a deposit product in one currency: best rate, minimum amount, the expected income, and
 * the rates by amount interval and period.
 */
public class DepositProductTerm implements Parcelable {

    public static final Creator<DepositProductTerm> CREATOR = new Creator<DepositProductTerm>() {
        @Override
        public DepositProductTerm createFromParcel(Parcel in) {
            return new DepositProductTerm(in);
        }

        @Override
        public DepositProductTerm[] newArray(int size) {
            return new DepositProductTerm[size];
        }
    };

    private Currency currency;
    private Double maxRate;
    private Double minDepositAmount;
    private Currency minDepositCurrency;
    private boolean staticDepositAmount;
    private ProfitabilityInfo profitabilityInfo;
    /**
     * Not final and not initialized, so it can stay null; getAmountIntervals may therefore return
     * null.
     */
    private ArrayList<AmountInterval> amountIntervals;

    /**
     * Returns null only for a null object. A term without a currency or rates is still built, and
     * DepositProduct keeps it.
     */
    public static DepositProductTerm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        DepositProductTerm term = new DepositProductTerm();
        term.currency = Currency.parse(json.optJSONObject("currency"));
        term.maxRate = JsonParser.getNullableDouble(json, "maxRate");
        term.minDepositAmount = JsonParser.getNullableDouble(json, "minDepositAmount");
        term.minDepositCurrency = Currency.parse(json.optJSONObject("minDepositCurrency"));
        term.staticDepositAmount = JsonParser.getBoolean(json, "staticDepositAmount");
        JSONObject profitability = json.optJSONObject("profitabilityInfo");
        // ProfitabilityInfo is built only from an actual object; a missing key leaves the field
        // null.
        term.profitabilityInfo = profitability == null ? null : new ProfitabilityInfo(profitability);
        JSONArray array = json.optJSONArray("amountIntervals");
        if (array != null) {
            // Sized to the array, though elements that are not objects are skipped, which leaves
            // the list shorter.
            term.amountIntervals = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject interval = array.optJSONObject(i);
                if (interval != null) {
                    term.amountIntervals.add(new AmountInterval(interval));
                }
            }
        }
        return term;
    }

    private DepositProductTerm() {
    }

    public Currency getCurrency() {
        return currency;
    }

    public Double getMaxRate() {
        return maxRate;
    }

    public Double getMinDepositAmount() {
        return minDepositAmount;
    }

    public Currency getMinDepositCurrency() {
        return minDepositCurrency;
    }

    /**
     * The deposit is opened for exactly this amount, not "from" it.
     */
    public boolean hasStaticDepositAmount() {
        return staticDepositAmount;
    }

    public ProfitabilityInfo getProfitabilityInfo() {
        return profitabilityInfo;
    }

    public List<AmountInterval> getAmountIntervals() {
        return amountIntervals;
    }

    /**
     * Rate for a period of the deposit; a period without days applies to any term.
     */
    public static class Period implements Parcelable {
        public static final Creator<Period> CREATOR = new Creator<Period>() {
            @Override
            public Period createFromParcel(Parcel in) {
                return new Period(in);
            }

            @Override
            public Period[] newArray(int size) {
                return new Period[size];
            }
        };

        /**
         * Null for a period without days; isEmptyPeriod and getPeriod both test this.
         */
        private final Integer period;
        private final Double rate;

        /**
         * Only reached from AmountInterval, with an object it has already checked for null.
         */
        Period(JSONObject json) {
            period = JsonParser.getNullableInteger(json, "period");
            rate = JsonParser.getNullableDouble(json, "rate");
        }

        public boolean isEmptyPeriod() {
            return period == null;
        }

        /**
         * The period in days as text, empty for an empty period.
         */
        public String getPeriod(Context context) {
            // Example: period 90 gives StringUtils.formatDays for 90; a null period gives "" and
            // never null.
            return period == null ? "" : StringUtils.formatDays(context, period);
        }

        public Double getRate() {
            return rate;
        }

        protected Period(Parcel in) {
            period = (Integer) in.readValue(Integer.class.getClassLoader());
            rate = (Double) in.readValue(Double.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(period);
            dest.writeValue(rate);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Rates by period for deposits from minAmount up to maxAmount.
     */
    public static class AmountInterval implements Parcelable {
        public static final Creator<AmountInterval> CREATOR = new Creator<AmountInterval>() {
            @Override
            public AmountInterval createFromParcel(Parcel in) {
                return new AmountInterval(in);
            }

            @Override
            public AmountInterval[] newArray(int size) {
                return new AmountInterval[size];
            }
        };

        private final Double minAmount;
        private final Double maxAmount;
        /**
         * Final list filled in place by the JSON constructor and by readTypedList; never null.
         */
        private final ArrayList<Period> periods = new ArrayList<>();

        /**
         * json must be non-null; DepositProductTerm.parse passes only objects it has checked.
         */
        AmountInterval(JSONObject json) {
            minAmount = JsonParser.getNullableDouble(json, "minAmount");
            maxAmount = JsonParser.getNullableDouble(json, "maxAmount");
            JSONArray array = json.optJSONArray("periods");
            // A missing periods array leaves the list empty, and elements that are not objects are
            // skipped.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject period = array.optJSONObject(i);
                if (period != null) {
                    periods.add(new Period(period));
                }
            }
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public List<Period> getPeriods() {
            return periods;
        }

        protected AmountInterval(Parcel in) {
            minAmount = (Double) in.readValue(Double.class.getClassLoader());
            maxAmount = (Double) in.readValue(Double.class.getClassLoader());
            in.readTypedList(periods, Period.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(minAmount);
            dest.writeValue(maxAmount);
            // Each Period is written through its own writeToParcel and read back with
            // Period.CREATOR in the Parcel constructor.
            dest.writeTypedList(periods);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    protected DepositProductTerm(Parcel in) {
        currency = in.readParcelable(Currency.class.getClassLoader());
        maxRate = (Double) in.readValue(Double.class.getClassLoader());
        minDepositAmount = (Double) in.readValue(Double.class.getClassLoader());
        minDepositCurrency = in.readParcelable(Currency.class.getClassLoader());
        staticDepositAmount = in.readByte() == 1;
        // ProfitabilityInfo's class loader lets the platform find its CREATOR; a null written by
        // writeParcelable reads back as null.
        profitabilityInfo = in.readParcelable(ProfitabilityInfo.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so the difference
        // between null and empty survives the Parcel.
        amountIntervals = in.createTypedArrayList(AmountInterval.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(currency, flags);
        dest.writeValue(maxRate);
        dest.writeValue(minDepositAmount);
        dest.writeParcelable(minDepositCurrency, flags);
        // The flag goes as one byte and is read back by comparing with 1.
        dest.writeByte((byte) (staticDepositAmount ? 1 : 0));
        dest.writeParcelable(profitabilityInfo, flags);
        dest.writeTypedList(amountIntervals);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
