/*
 * Models an early loan repayment document on top of Document, adding the loan name and whether the
 * repayment is full or partial. Both display titles are picked from that repayment kind, with a
 * generic title when the kind is missing or unrecognised. Parcelling writes the base Document data
 * first and the two extra fields after it, and the parcel constructor reads them back in that
 * order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class LoanEarlyRepaymentDoc extends Document {

    public static final Creator<LoanEarlyRepaymentDoc> CREATOR = new Creator<LoanEarlyRepaymentDoc>() {
        @Override
        public LoanEarlyRepaymentDoc createFromParcel(final Parcel in) {
            return new LoanEarlyRepaymentDoc(in);
        }

        @Override
        public LoanEarlyRepaymentDoc[] newArray(final int size) {
            return new LoanEarlyRepaymentDoc[size];
        }
    };

    private LoanEarlyRepaymentType loanEarlyRepaymentType;

    private String loanName;

    /**
     * Returns null when either argument is null rather than building a half-filled document.
     */
    public static LoanEarlyRepaymentDoc parse(final DocKind kind, final JSONObject jsonObject) {
        if (kind == null || jsonObject == null) {
            return null;
        }
        return new LoanEarlyRepaymentDoc(kind, jsonObject);
    }

    private LoanEarlyRepaymentDoc(final DocKind kind, final JSONObject jsonObject) {
        super(kind, jsonObject);
        loanName = JsonParser.getNullableString(jsonObject, "loanName");
        loanEarlyRepaymentType = LoanEarlyRepaymentType
                .getType(JsonParser.getNullableString(jsonObject, "loanEarlyRepaymentType"));
    }

    @Override
    public String getListName(Context context) {
        int titleResId = loanEarlyRepaymentType == LoanEarlyRepaymentType.FULL
                ? R.string.full_repayment_title_detail
                : loanEarlyRepaymentType == LoanEarlyRepaymentType.PARTIAL
                ? R.string.partial_repayment_title_detail
                : R.string.any_repayment_title_detail;
        // Formats the chosen title with the quoted loan name and the number inherited from
        // Document; a loan named Auto becomes "Auto" with quotes, and a null or empty name becomes
        // an empty argument.
        return context == null ? null : context
                .getString(titleResId, TextUtils.isEmpty(loanName) ? "" : "\"" + loanName + "\"", number);
    }

    @Override
    public String getName(Context context) {
        int titleResId = loanEarlyRepaymentType == LoanEarlyRepaymentType.FULL
                ? R.string.full_repayment_title
                : loanEarlyRepaymentType == LoanEarlyRepaymentType.PARTIAL
                ? R.string.partial_repayment_title
                : R.string.any_repayment_title;
        return context == null ? null : context.getString(titleResId);
    }

    @Override
    public String getProductName() {
        return loanName;
    }

    private LoanEarlyRepaymentDoc(final Parcel in) {
        super(in);
        loanName = in.readString();
        loanEarlyRepaymentType = LoanEarlyRepaymentType.getType(in.readString());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(loanName);
        // The enum name is written because getType compares against toString, which for these
        // constants is the same text, so FULL written here reads back as FULL.
        dest.writeString(loanEarlyRepaymentType == null ? null : loanEarlyRepaymentType.name());
    }

    private enum LoanEarlyRepaymentType {
        FULL, PARTIAL;

        public static LoanEarlyRepaymentType getType(String type) {
            // Null or empty text, and any text that is not exactly FULL or PARTIAL in a
            // case-sensitive match, gives null, which both title methods treat as the generic
            // kind.
            if (TextUtils.isEmpty(type)) {
                return null;
            }

            for (LoanEarlyRepaymentType v : values()) {
                if (type.equals(v.toString())) {
                    return v;
                }
            }

            return null;
        }
    }
}
