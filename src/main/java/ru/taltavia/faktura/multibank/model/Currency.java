/*
 * An immutable currency value parsed from server JSON, carried between components as a
 * `Parcelable`, and usable as a map or set key. `parse` fills a missing symbol from the letter
 * code, and `toString` and `getTransferMoneyName` fall back the same way for display. `equals` and
 * `hashCode` look only at the numeric or letter code and treat every rouble code as the same
 * currency. `RUB` gives a ready-made rouble value.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A currency as the server sends it: ISO numeric code (e.g. "810"), letter code for display
 * ("RUB"), symbol ("₽") and name.
 */
public class Currency implements Parcelable {

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    /**
     * Ready-made rouble value using the numeric code 810.
     */
    public static final Currency RUB = new Currency("810", "RUB", "₽", "Российский рубль");

    private final String code;
    private final String displayCode;
    private final String currencySymbol;
    private final String name;

    /**
     * Null for a null object. A missing symbol falls back to the display code.
     */
    public static Currency parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String displayCode = JsonParser.getNullableString(json, "displayCode");
        // An empty or null symbol is replaced by the display code. For example,
        // {"displayCode":"USD"} with no symbol gives the symbol "USD".
        String symbol = JsonParser.getNullableString(json, "symbol");
        return new Currency(JsonParser.getNullableString(json, "code"), displayCode,
                TextUtils.isEmpty(symbol) ? displayCode : symbol, JsonParser.getNullableString(json, "name"));
    }

    /**
     * Rouble codes: both ISO numeric codes (643, and the older 810) and both letter codes.
     */
    public static boolean isRu(String code) {
        // Matches are exact and case-sensitive, so "rub" or a padded " 643" is not treated as a
        // rouble code.
        return "810".equals(code) || "643".equals(code) || "RUB".equals(code) || "RUR".equals(code);
    }

    private Currency(String code, String displayCode, String currencySymbol, String name) {
        this.code = code;
        this.displayCode = displayCode;
        this.currencySymbol = currencySymbol;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * Name used in "money transfer in currency ..." texts: the currency name, or its letter code
     * when the server sent no name.
     */
    public String getTransferMoneyName(Context context) {
        return TextUtils.isEmpty(name) ? displayCode : name;
    }

    /**
     * Letter code, or the numeric code when there is none.
     */
    @Override
    public String toString() {
        // For example, code "978" with a null display code prints as "978". If both are null, the
        // result is null.
        return TextUtils.isEmpty(displayCode) ? code : displayCode;
    }

    /**
     * Currencies are equal when their codes are; rouble codes all count as one currency.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Currency)) return false;
        Currency other = (Currency) o;
        // Only `code` is compared; display code, symbol and name are ignored. For example, "643"
        // and "810" are equal although the strings differ, while "USD" and "840" are not.
        if (isRu(code) && isRu(other.code)) return true;
        return TextUtils.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        // Keeps the `equals` contract: every rouble code hashes to the same constant, so "643" and
        // "RUB" land in the same bucket. A null code hashes to 0, matching the null-safe
        // `TextUtils.equals` above.
        return isRu(code) ? 810 : code == null ? 0 : code.hashCode();
    }

    /**
     * Reads in the same order as `writeToParcel`: code, display code, symbol, name.
     */
    protected Currency(Parcel in) {
        code = in.readString();
        displayCode = in.readString();
        currencySymbol = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(displayCode);
        dest.writeString(currencySymbol);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
