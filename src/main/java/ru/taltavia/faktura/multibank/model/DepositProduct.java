/*
 * Describes one deposit the bank offers, parsed from JSON and passed between components as a
 * Parcelable. parse keeps a product only if at least one of its currency terms parses, so every
 * product it returns has a non-empty terms list. getPeriod turns the boxed minimum and maximum
 * periods into display text through StringUtils.formatDays. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.StringUtils;

/**
 * A deposit the bank offers for opening: name, description, period and the terms per currency.
 */
public class DepositProduct implements Parcelable {

    public static final Creator<DepositProduct> CREATOR = new Creator<DepositProduct>() {
        @Override
        public DepositProduct createFromParcel(Parcel in) {
            return new DepositProduct(in);
        }

        @Override
        public DepositProduct[] newArray(int size) {
            return new DepositProduct[size];
        }
    };

    private long id;
    private String name;
    private String description;
    private Integer minPeriod;
    private Integer maxPeriod;
    private boolean canChooseWholeDeposit;
    /**
     * Final and filled in place by parse and the Parcel constructor; getTerms returns this same
     * list.
     */
    private final ArrayList<DepositProductTerm> terms = new ArrayList<>();

    /**
     * Null for a null object or a product without terms.
     */
    public static DepositProduct parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        DepositProduct product = new DepositProduct();
        // Unlike the other fields, the id uses the not-nullable reader and is held as a primitive
        // long.
        product.id = JsonParser.getNotNullableLong(json, "id");
        product.name = JsonParser.getNullableString(json, "name");
        product.description = JsonParser.getNullableString(json, "description");
        product.minPeriod = JsonParser.getNullableInteger(json, "minPeriod");
        product.maxPeriod = JsonParser.getNullableInteger(json, "maxPeriod");
        product.canChooseWholeDeposit = JsonParser.getBoolean(json, "canChooseWholeDeposit");
        JSONArray array = json.optJSONArray("terms");
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject gives null for elements that are not objects; DepositProductTerm.parse
            // returns null for those, and they are skipped.
            DepositProductTerm term = DepositProductTerm.parse(array.optJSONObject(i));
            if (term != null) {
                product.terms.add(term);
            }
        }
        // A product whose terms array is missing, empty or holds no objects is discarded whole.
        return product.terms.isEmpty() ? null : product;
    }

    private DepositProduct() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Period as text: one number of days, a range, or "on demand" without any period.
     */
    public String getPeriod(Context context) {
        if (minPeriod == null && maxPeriod == null) {
            return context.getString(R.string.period_on_call);
        }
        // intValue is compared because == on two Integer objects compares references, which can
        // differ for equal values outside the small cached range.
        if (minPeriod == null || maxPeriod == null || minPeriod.intValue() == maxPeriod.intValue()) {
            // Example: min 30 with max 30, or min null with max 30, both give a single
            // formatDays(30); min 30 with max 90 falls through to a range.
            return StringUtils.formatDays(context, minPeriod == null ? maxPeriod : minPeriod);
        }
        return StringUtils.formatDays(context, minPeriod) + " – " + StringUtils.formatDays(context, maxPeriod);
    }

    public List<DepositProductTerm> getTerms() {
        return terms;
    }

    /**
     * The whole product (all its currencies) can be chosen at once, not only one term.
     */
    public boolean isCanChooseWholeDeposit() {
        return canChooseWholeDeposit;
    }

    protected DepositProduct(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        minPeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        maxPeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        canChooseWholeDeposit = in.readByte() == 1;
        in.readTypedList(terms, DepositProductTerm.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeValue(minPeriod);
        dest.writeValue(maxPeriod);
        dest.writeByte((byte) (canChooseWholeDeposit ? 1 : 0));
        dest.writeTypedList(terms);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
