/*
 * Holds the choices a deposit-product search can offer, read once from a server JSON object, plus
 * the user's current selection as a DepositProductsHelperFilter. parse builds the option lists and
 * flags. The Parcel code round-trips everything, including that selection. The nested enums map
 * server strings to Capitalization and Period values. List fields stay null rather than empty when
 * the JSON has no usable entries, so callers of the getters must handle null, and the parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class DepositProductsFilter implements Parcelable {

    private List<Currency> currencies;
    private List<Period> periods;
    private boolean reinforcement;
    private boolean withdraw;
    private boolean prolongation;
    private Capitalization capitalization;
    /**
     * Not filled from JSON; set only through setDepositProductsHelperFilter or restored from a
     * parcel.
     */
    private DepositProductsHelperFilter currentFilter;
    private List<FilialBank> filialBank;
    /**
     * Capitalization periods reuse the FilialBank type and are parsed with FilialBank.parse, the
     * same as branches.
     */
    private List<FilialBank> capitalizationPeriods;

    /**
     * A null JSON object yields null instead of an empty filter; a malformed array element
     * propagates JSONException out of the constructor.
     */
    public static DepositProductsFilter parse(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new DepositProductsFilter(json);
    }

    private DepositProductsFilter(JSONObject json) throws JSONException {
        // Each of the four arrays is optional: a missing array gives count 0 and the matching list
        // stays null. Entries that parse to null are skipped by the add helpers.
        JSONArray currenciesJson = json.optJSONArray("currencies");
        int count = (currenciesJson == null) ? 0 : currenciesJson.length();
        for (int i = 0; i < count; i++) {
            addCurrency(Currency.parse(currenciesJson.getJSONObject(i)));
        }
        JSONArray periodsJson = json.optJSONArray("periods");
        count = (periodsJson == null) ? 0 : periodsJson.length();
        for (int i = 0; i < count; i++) {
            // Period strings must match the enum constant text exactly; an unknown string maps to
            // null and addPeriod drops it, so ["ONE_MONTH","WEEK"] keeps only ONE_MONTH.
            addPeriod(Period.getPeriod(periodsJson.getString(i)));
        }
        JSONArray filialBankJson = json.optJSONArray("filials");
        count = (filialBankJson == null) ? 0 : filialBankJson.length();
        for (int i = 0; i < count; i++) {
            addFilialBank(FilialBank.parse(filialBankJson.getJSONObject(i)));
        }
        JSONArray capitalizationPeriodsJson = json.optJSONArray("capitalizationPeriods");
        count = (capitalizationPeriodsJson == null) ? 0 : capitalizationPeriodsJson.length();
        for (int i = 0; i < count; i++) {
            addcapitalizationPeriods(FilialBank.parse(capitalizationPeriodsJson.getJSONObject(i)));
        }
        reinforcement = JsonParser.getBoolean(json, "reinforcement");
        withdraw = JsonParser.getBoolean(json, "withdraw");
        prolongation = JsonParser.getBoolean(json, "prolongation");
        // An absent, empty or unrecognised capitalization string leaves the field null, which
        // makes both hasCapitalization methods return false.
        capitalization = Capitalization.getCapitalization(JsonParser.getNullableString(json, "capitalization"));
    }

    /**
     * The list is created lazily on the first non-null item, so it is null until then, never
     * empty; the same pattern holds for the other three add helpers.
     */
    private void addCurrency(Currency currency) {
        if (currency == null) {
            return;
        }
        if (currencies == null) {
            currencies = new ArrayList<>(5);
        }
        currencies.add(currency);
    }

    private void addPeriod(Period period) {
        if (period == null) {
            return;
        }
        if (periods == null) {
            periods = new ArrayList<>();
        }
        periods.add(period);
    }

    private void addFilialBank(FilialBank filialBank) {
        if (filialBank == null) {
            return;
        }
        if (this.filialBank == null) {
            this.filialBank = new ArrayList<>();
        }
        this.filialBank.add(filialBank);
    }

    private void addcapitalizationPeriods(FilialBank filialBank) {
        if (filialBank == null) {
            return;
        }
        if (this.capitalizationPeriods == null) {
            this.capitalizationPeriods = new ArrayList<>();
        }
        this.capitalizationPeriods.add(filialBank);
    }

    /**
     * Ignores this object's data entirely; the answer comes from the app-wide
     * FakturaApp.isExpress() flag.
     */
    public boolean isExactPeriod() {
        return FakturaApp.isExpress();
    }

    public void setDepositProductsHelperFilter(DepositProductsHelperFilter depositFilter) {
        currentFilter = depositFilter;
    }

    public DepositProductsHelperFilter getCurrentHelperFilter() {
        return currentFilter;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public boolean hasProlongation() {
        return prolongation;
    }

    public boolean hasReinforcement() {
        return reinforcement;
    }

    public boolean hasWithdraw() {
        return withdraw;
    }

    /**
     * ANY counts for both placements: ANY makes this and hasCapitalizationOnAccount true, DEPOSIT
     * makes only this one true, and null makes neither true.
     */
    public boolean hasCapitalizationOnDeposit() {
        return (capitalization == Capitalization.DEPOSIT) || (capitalization == Capitalization.ANY);
    }

    public boolean hasCapitalizationOnAccount() {
        return (capitalization == Capitalization.OTHER_ACCOUNT) || (capitalization == Capitalization.ANY);
    }

    public List<FilialBank> getFilialBank() {
        return filialBank;
    }

    /**
     * A non-null argument returns a copy of the list with a placeholder with a null id at index 0;
     * the stored list, and so the parcel, never gets the placeholder. Without capitalization
     * periods in the JSON this returns null, whatever the argument.
     */
    public List<FilialBank> getCapitalizationPeriods(String nullValueSuperexp) {
        if (nullValueSuperexp != null && capitalizationPeriods != null) {
            List<FilialBank> periods = new ArrayList<>(capitalizationPeriods);
            periods.add(0, new FilialBank(null, nullValueSuperexp));
            return periods;
        }
        return capitalizationPeriods;
    }

    /* ******* *
     * PARCEL: *
     * ******* */

    public static final Creator<DepositProductsFilter> CREATOR = new Creator<DepositProductsFilter>() {
        @Override
        public DepositProductsFilter createFromParcel(final Parcel in) {
            return new DepositProductsFilter(in);
        }

        @Override
        public DepositProductsFilter[] newArray(final int size) {
            return new DepositProductsFilter[size];
        }
    };

    /**
     * Reads in the same order as writeToParcel; reordering either side shifts every later field.
     * Lists written as null come back null from createTypedArrayList.
     */
    private DepositProductsFilter(final Parcel in) {
        currencies = in.createTypedArrayList(Currency.CREATOR);
        // An unknown name in the parcel becomes a null element here, unlike the JSON path, which
        // skips it.
        periods = Period.fromStringList(in.createStringArrayList());
        reinforcement = in.readByte() == 1;
        withdraw = in.readByte() == 1;
        prolongation = in.readByte() == 1;
        capitalization = Capitalization.getCapitalization(in.readString());
        currentFilter = in.readParcelable(DepositProductsHelperFilter.class.getClassLoader());
        filialBank = in.createTypedArrayList(FilialBank.CREATOR);
        capitalizationPeriods = in.createTypedArrayList(FilialBank.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(currencies);
        // Periods travel as their constant names; getPeriod compares against toString, which the
        // enum does not override, so the names round-trip.
        dest.writeStringList(Period.toStringList(periods));
        dest.writeByte((byte) (reinforcement ? 1 : 0));
        dest.writeByte((byte) (withdraw ? 1 : 0));
        dest.writeByte((byte) (prolongation ? 1 : 0));
        // A null capitalization is written as a null string and read back as null through
        // getCapitalization's empty check.
        dest.writeString(capitalization == null ? null : capitalization.toString());
        dest.writeParcelable(currentFilter, flags);
        dest.writeTypedList(filialBank);
        dest.writeTypedList(capitalizationPeriods);
    }

    /* ********************* *
     * INTERNAL ENUMERATION: *
     * ********************* */

    public enum Capitalization {
        DEPOSIT, OTHER_ACCOUNT, ANY;

        /**
         * Exact, case-sensitive match on the constant name; empty or unknown input returns null,
         * so "any" gives null while "ANY" gives ANY.
         */
        public static Capitalization getCapitalization(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            for (Capitalization capitalization : Capitalization.values()) {
                if (value.equals(capitalization.toString())) {
                    return capitalization;
                }
            }
            return null;
        }
    }

    /**
     * Each constant carries a string resource id for its display label, which
     * DepositProductsHelperFilter.toString reads through getExactValue.
     */
    public enum Period {
        ON_CALL                                     (R.string.period_on_call),
        ONE_MONTH                                   (R.string.period_1_month),
        TWO_MONTHS                                  (R.string.period_2_months),
        THREE_MONTH                                 (R.string.period_3_months),
        SIX_MONTH                                   (R.string.period_6_months),
        NINE_MONTHS                                 (R.string.period_9_months),
        ONE_YEAR                                    (R.string.period_12_months),
        ONE_YEAR_AND_HALF                           (R.string.period_18_months),
        TWO_YEARS                                   (R.string.period_2_years),
        THREE_YEARS                                 (R.string.period_3_years),
        FIVE_YEARS                                  (R.string.period_5_years);

        public static Period getPeriod(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            for (Period period : Period.values()) {
                if (value.equals(period.toString())) {
                    return period;
                }
            }
            return null;
        }

        /**
         * Keeps order and size; expects no null elements, since name() is called on each one. A
         * null list gives null.
         */
        public static List<String> toStringList(List<Period> periods) {
            if (periods == null) {
                return null;
            }
            List<String> list = new ArrayList<>(periods.size());
            for (Period period : periods) {
                list.add(period.name());
            }
            return list;
        }

        /**
         * Null input returns null. Each string is looked up with getPeriod, and unknown ones stay
         * in the result as null, so the output size always equals the input size.
         */
        public static List<Period> fromStringList(List<String> periods) {
            if (periods == null) {
                return null;
            }
            List<Period> list = new ArrayList<>(periods.size());
            for (String period : periods) {
                list.add(Period.getPeriod(period));
            }
            return list;
        }

        Period(int exactValue) {
            this.exactValue = exactValue;
        }

        private int exactValue;

        public int getExactValue() {
            return exactValue;
        }
    }
}
