/*
 * Parses the payout of closing a deposit as a list of per-currency sums and carries it as a
 * `Parcelable`. `parse` creates a `DepositAmountOnClose` and adds one `Amount` for each object in
 * the JSON array. `Amount` reads its own fields through a package-private constructor. The list is
 * final and never null: it is empty when the array is missing. The `Parcel` constructor fills that
 * same list in place.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * What closing a deposit now would pay out, per currency.
 */
public class DepositAmountOnClose implements Parcelable {

    public static final Creator<DepositAmountOnClose> CREATOR = new Creator<DepositAmountOnClose>() {
        @Override
        public DepositAmountOnClose createFromParcel(Parcel in) {
            return new DepositAmountOnClose(in);
        }

        @Override
        public DepositAmountOnClose[] newArray(int size) {
            return new DepositAmountOnClose[size];
        }
    };

    /**
     * Final and initialised here, so `getAmounts` never returns null.
     */
    private final ArrayList<Amount> amounts = new ArrayList<>();

    public static DepositAmountOnClose parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        DepositAmountOnClose result = new DepositAmountOnClose();
        JSONArray array = json.optJSONArray("amounts");
        // The null check in the loop condition lets a missing array simply leave the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject amount = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the `Amount` constructor is only ever
            // given a non-null object.
            if (amount != null) {
                result.amounts.add(new Amount(amount));
            }
        }
        return result;
    }

    private DepositAmountOnClose() {
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<Amount> getAmounts() {
        return amounts;
    }

    /**
     * Payout in one currency: the deposit amount, the interest, the tax withheld and the total.
     */
    public static class Amount implements Parcelable {
        public static final Creator<Amount> CREATOR = new Creator<Amount>() {
            @Override
            public Amount createFromParcel(Parcel in) {
                return new Amount(in);
            }

            @Override
            public Amount[] newArray(int size) {
                return new Amount[size];
            }
        };

        /**
         * Each sum is boxed and may be null when the server omits it. `currency` is null when the
         * nested object is missing.
         */
        private final Currency currency;
        private final Double amount;
        private final Double interest;
        private final Double withholdingTax;
        private final Double total;

        /**
         * Expects a non-null object, since it calls `optJSONObject` on it directly; `parse`
         * guarantees this.
         */
        Amount(JSONObject json) {
            currency = Currency.parse(json.optJSONObject("currency"));
            amount = JsonParser.getNullableDouble(json, "amount");
            interest = JsonParser.getNullableDouble(json, "interest");
            withholdingTax = JsonParser.getNullableDouble(json, "withholdingTax");
            total = JsonParser.getNullableDouble(json, "total");
        }

        public Currency getCurrency() {
            return currency;
        }

        public Double getAmount() {
            return amount;
        }

        public Double getInterest() {
            return interest;
        }

        public Double getWithholdingTax() {
            return withholdingTax;
        }

        public Double getTotal() {
            return total;
        }

        /**
         * Reads currency first, then the four sums in `writeToParcel` order. `readValue` keeps
         * null sums null.
         */
        protected Amount(Parcel in) {
            currency = in.readParcelable(Currency.class.getClassLoader());
            amount = (Double) in.readValue(Double.class.getClassLoader());
            interest = (Double) in.readValue(Double.class.getClassLoader());
            withholdingTax = (Double) in.readValue(Double.class.getClassLoader());
            total = (Double) in.readValue(Double.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(currency, flags);
            dest.writeValue(amount);
            dest.writeValue(interest);
            dest.writeValue(withholdingTax);
            dest.writeValue(total);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    protected DepositAmountOnClose(Parcel in) {
        // `readTypedList` adds into the existing list, which is needed because the field is final
        // and cannot take the list `createTypedArrayList` would return.
        in.readTypedList(amounts, Amount.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(amounts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
