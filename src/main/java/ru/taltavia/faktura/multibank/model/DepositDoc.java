/*
 * A Document subtype for deposit opening or closing applications that adds the deposit name and a
 * ready-made list title. The title is chosen by kind: DEPOSIT_OPEN selects the opening-detail
 * string and any other kind the closing one, formatted with depositName and the inherited number.
 * The title is computed once in the JSON constructor through the application context and is then
 * carried through the Parcel rather than recomputed.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class DepositDoc extends Document {

    public static final Parcelable.Creator<DepositDoc> CREATOR = new Parcelable.Creator<DepositDoc>() {
        @Override
        public DepositDoc createFromParcel(final Parcel in) {
            return new DepositDoc(in);
        }

        @Override
        public DepositDoc[] newArray(final int size) {
            return new DepositDoc[size];
        }
    };

    private String depositName;
    private String pageName;

    /**
     * Returns null when either argument is null, so callers must handle a missing document.
     */
    public static DepositDoc parse(final DocKind kind, final JSONObject obj) {
        if (kind == null || obj == null) {
            return null;
        }

        return new DepositDoc(kind, obj);
    }

    private DepositDoc(final DocKind kind, final JSONObject obj) {
        super(kind, obj);
        depositName = JsonParser.getNullableString(obj, "depositName");
        // number is an inherited field set by super(kind, obj), so this line must run after that
        // call.
        pageName = FakturaApp.getContext().getString(kind == DocKind.DEPOSIT_OPEN
                ? R.string.application_for_opening_of_deposit_detail
                : R.string.application_for_closing_of_deposit_detail, depositName, number);
    }

    @Override
    public String getProductName() {
        return this.depositName;
    }

    @Override
    public String getListName(final Context context) {
        return pageName;
    }

    @Override
    public String getName(final Context context) {
        // A null context gives null. The choice between opening and closing follows the same kind
        // test as the list title.
        return context == null ? null
                : context.getString(kind == DocKind.DEPOSIT_OPEN
                ? R.string.application_for_opening_of_deposit
                : R.string.application_for_closing_of_deposit);
    }

    /**
     * Superclass fields are read first, then these two in the order writeToParcel writes them.
     */
    private DepositDoc(final Parcel in) {
        super(in);
        depositName = in.readString();
        pageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(depositName);
        dest.writeString(pageName);
    }

}
