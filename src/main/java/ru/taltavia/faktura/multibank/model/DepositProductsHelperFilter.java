/*
 * Records one user selection for the deposit-product search: currency, amount, term, option flags,
 * capitalization type, branch and capitalization period. It is built through chained setters that
 * each return this. toString(Context) turns the selection into a one-line caption from string
 * resources, isEmpty tells whether any of seven search fields was chosen, and equals/hashCode
 * compare all nine fields. The object is parcelled on its own and inside DepositProductsFilter,
 * but its parcel holds only seven of the nine fields, so filialBankId and capitalizationPeriodId
 * are null after a round trip.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class DepositProductsHelperFilter implements Parcelable {

    private Currency currency;
    private Double amount;
    private DepositProductsFilter.Period period;
    /**
     * The three option flags are tri-state objects. Through the setters they only ever become
     * TRUE, so null means the option was not requested.
     */
    private Boolean reinforcement;
    private Boolean withdraw;
    private Boolean prolongation;
    private DepositProductsFilter.Capitalization capitalization;
    private String filialBankId;
    private String capitalizationPeriodId;

    /**
     * Builds the caption in pieces: the deposits label, then " on <sum> <symbol>" when an amount
     * is set, or " <currency transfer name>" when only a currency is, then the period label. For
     * example, amount 50000.0 with a currency and ONE_YEAR gives deposits + " " + on + " " +
     * formatSum(50000.0) + " " + symbol + " " + the period_12_months text. Flags and
     * capitalization never appear.
     */
    public String toString(Context context) {
        // Without a Context no resource can be resolved, so an empty string is returned.
        if (context == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getString(R.string.deposits));
        if (amount != null) {
            stringBuilder.append(" ");
            stringBuilder.append(context.getString(R.string.on));
            stringBuilder.append(" ");
            stringBuilder.append(NumberUtils.formatSum(amount));
            if (currency != null) {
                stringBuilder.append(" ");
                stringBuilder.append(currency.getCurrencySymbol());
            }
        } else if (currency != null) {
            stringBuilder.append(" ");
            stringBuilder.append(currency.getTransferMoneyName(context));
        }
        if (period != null) {
            stringBuilder.append(" ");
            stringBuilder.append(context.getString(period.getExactValue()));
        }
        return stringBuilder.toString();
    }

    public DepositProductsHelperFilter() {
    }

    public DepositProductsHelperFilter setCurrency(Currency currency) {
        this.currency = currency;
        return this;
    }

    public DepositProductsHelperFilter setAmount(Double amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Takes the period as its constant name; an unknown or empty name clears the period to null.
     */
    public DepositProductsHelperFilter setPeriod(String period) {
        this.period = DepositProductsFilter.Period.getPeriod(period);
        return this;
    }

    /**
     * Passing false does not reset an earlier true; here the flag can only go from null to TRUE.
     * The same holds for setWithdraw and setProlongation.
     */
    public DepositProductsHelperFilter setReinforcement(boolean reinforcement) {
        if (reinforcement) {
            this.reinforcement = true;
        }
        return this;
    }

    public DepositProductsHelperFilter setWithdraw(boolean withdraw) {
        if (withdraw) {
            this.withdraw = true;
        }
        return this;
    }

    public DepositProductsHelperFilter setProlongation(boolean prolongation) {
        if (prolongation) {
            this.prolongation = true;
        }
        return this;
    }

    /**
     * Both true gives ANY and one true gives that placement. Both false leaves any earlier value
     * untouched.
     */
    public DepositProductsHelperFilter setCapitalization(boolean capitalizationOnDeposit, boolean capitalizationOnAccount) {
        if (capitalizationOnDeposit && capitalizationOnAccount) {
            this.capitalization = DepositProductsFilter.Capitalization.ANY;
        } else if (capitalizationOnDeposit) {
            this.capitalization = DepositProductsFilter.Capitalization.DEPOSIT;
        } else if (capitalizationOnAccount) {
            this.capitalization = DepositProductsFilter.Capitalization.OTHER_ACCOUNT;
        }
        return this;
    }

    public DepositProductsHelperFilter setFilialId(String filialBankId) {
        this.filialBankId = filialBankId;
        return this;
    }

    public DepositProductsHelperFilter setCapitalizationPeriods(String capitalizationPeriodId) {
        this.capitalizationPeriodId = capitalizationPeriodId;
        return this;
    }

    /**
     * filialBankId and capitalizationPeriodId are not checked, so a filter with only a branch
     * chosen still counts as empty.
     */
    public boolean isEmpty() {
        return ((amount == null) && (currency == null) && (period == null)
                && (reinforcement == null) && (withdraw == null)
                && (prolongation == null) && (capitalization == null));
    }

    /* ********************************** *
     * METHODS OF THE PARCELABLE-OBJECTS: *
     * ********************************** */

    public static final Creator<DepositProductsHelperFilter> CREATOR = new Creator<DepositProductsHelperFilter>() {
        @Override
        public DepositProductsHelperFilter createFromParcel(Parcel in) {
            return new DepositProductsHelperFilter(in);
        }

        @Override
        public DepositProductsHelperFilter[] newArray(int size) {
            return new DepositProductsHelperFilter[size];
        }
    };

    /**
     * Must read in writeToParcel's order; readValue restores a null amount and null flags as null
     * rather than as defaults.
     */
    private DepositProductsHelperFilter(Parcel in) {
        currency = in.readParcelable(Currency.class.getClassLoader());
        amount = (Double) in.readValue(null);
        // The period goes out as name() and comes back through getPeriod, which compares with the
        // same text.
        period = DepositProductsFilter.Period.getPeriod(in.readString());
        reinforcement = (Boolean) in.readValue(null);
        withdraw = (Boolean) in.readValue(null);
        prolongation = (Boolean) in.readValue(null);
        capitalization = DepositProductsFilter.Capitalization.getCapitalization(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(currency, flags);
        dest.writeValue(amount);
        dest.writeString(period == null ? null : period.name());
        dest.writeValue(reinforcement);
        dest.writeValue(withdraw);
        dest.writeValue(prolongation);
        dest.writeString(capitalization == null ? null : capitalization.toString());
    }

    /* *********** *
     * ACCESSORS:  *
     * *********** */

    public String getAmount() {
        // Uses Double's string form, so 1500.0 gives "1500.0" and 1.0E7 gives "1.0E7", not the
        // grouped format used in toString.
        return (amount == null) ? null : amount + "";
    }

    public DepositProductsFilter.Capitalization getCapitalization() {
        return capitalization;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return (currency == null) ? null : currency.getCode();
    }

    public String getPeriod() {
        return (period == null) ? null : period.name();
    }

    public Boolean getProlongation() {
        return prolongation;
    }

    public Boolean getReinforcement() {
        return reinforcement;
    }

    public Boolean getWithdraw() {
        return withdraw;
    }

    public String getFilialBankId() {
        return filialBankId;
    }

    public String getCapitalizationPeriodId() {
        return capitalizationPeriodId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        DepositProductsHelperFilter that = (DepositProductsHelperFilter) o;

        if (currency != null ? !currency.equals(that.currency) : that.currency != null)
            return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        // Enum fields are compared by identity, which is enough because each constant is a single
        // instance.
        if (period != that.period) return false;
        if (reinforcement != null ? !reinforcement.equals(that.reinforcement) : that.reinforcement != null)
            return false;
        if (withdraw != null ? !withdraw.equals(that.withdraw) : that.withdraw != null)
            return false;
        if (prolongation != null ? !prolongation.equals(that.prolongation) : that.prolongation != null)
            return false;
        if (filialBankId != null ? !filialBankId.equals(that.filialBankId) : that.filialBankId != null)
            return false;
        if (capitalizationPeriodId != null ? !capitalizationPeriodId.equals(that.capitalizationPeriodId) : that.capitalizationPeriodId != null)
            return false;
        return (capitalization == that.capitalization);
    }

    @Override
    public int hashCode() {
        // Combines the same nine fields as equals with the multiply-by-31 scheme, so equal objects
        // get equal hashes.
        int result = (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (period != null ? period.hashCode() : 0);
        result = 31 * result + (reinforcement != null ? reinforcement.hashCode() : 0);
        result = 31 * result + (withdraw != null ? withdraw.hashCode() : 0);
        result = 31 * result + (prolongation != null ? prolongation.hashCode() : 0);
        result = 31 * result + (capitalization != null ? capitalization.hashCode() : 0);
        result = 31 * result + (filialBankId != null ? filialBankId.hashCode() : 0);
        result = 31 * result + (capitalizationPeriodId != null ? capitalizationPeriodId.hashCode() : 0);
        return result;
    }
}
