/*
 * Builds an account opening or closing application on top of Document. At parse time it reads the
 * account name and formats the page title from the kind, the account name and the document number.
 * It stores that title, so the Parcel round trip carries the text rather than rebuilding it.
 * getName() gives the short title and needs a context; getListName() returns the stored page title
 * and ignores its context.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Application for opening or closing an account, chosen by kind.
 */
public class AccountDoc extends Document {

    public static final Parcelable.Creator<AccountDoc> CREATOR = new Parcelable.Creator<AccountDoc>() {
        @Override
        public AccountDoc createFromParcel(final Parcel in) {
            return new AccountDoc(in);
        }

        @Override
        public AccountDoc[] newArray(final int size) {
            return new AccountDoc[size];
        }
    };

    private String accountName;
    private String pageName;

    /**
     * Null when the kind or the object is missing.
     */
    public static AccountDoc parse(final DocKind kind, final JSONObject obj) {
        if (kind == null || obj == null) {
            return null;
        }
        // The private constructor assumes both arguments are non-null, which this check
        // guarantees.
        return new AccountDoc(kind, obj);
    }

    private AccountDoc(final DocKind kind, final JSONObject obj) {
        // Called first so that number and kind from Document are set before pageName is formatted.
        super(kind, obj);
        accountName = JsonParser.getNullableString(obj, "accountName");
        // Any kind other than ACCOUNT_OPEN is shown as a closing application.
        pageName = FakturaApp.getContext().getString(kind == DocKind.ACCOUNT_OPEN
                ? R.string.application_for_opening_of_account_detail
                : R.string.application_for_closing_of_account_detail, accountName, number);
    }

    @Override
    public String getProductName() {
        return accountName;
    }

    @Override
    public String getListName(final Context context) {
        return pageName;
    }

    @Override
    public String getName(final Context context) {
        // Null without a context. Unlike getListName(), the title here is resolved on every call.
        return context == null ? null
                : context.getString(kind == DocKind.ACCOUNT_OPEN
                ? R.string.application_for_opening_of_account
                : R.string.application_for_closing_of_account);
    }

    /**
     * After super(in) the order must match writeToParcel(): accountName, then pageName.
     */
    private AccountDoc(final Parcel in) {
        super(in);
        accountName = in.readString();
        pageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Document part is written first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(accountName);
        dest.writeString(pageName);
    }
}
