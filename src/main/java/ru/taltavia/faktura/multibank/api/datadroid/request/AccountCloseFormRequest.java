/*
 * Builds a POST to the account-close-form endpoint for one account and turns the server reply into
 * a Bundle keyed by the endpoint path. parse passes the raw reply to ErrorHandler.processErrors
 * with this object as the listener, so an error code can reach verifyError. A normal reply becomes
 * an AccountCloseForm, and a REQUEST_ALREADY_SENT error yields an AccountDoc under the same key.
 * The Parcel constructor and CREATOR rebuild the request after it passes through a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.AccountCloseForm;
import ru.taltavia.faktura.multibank.model.AccountDoc;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class AccountCloseFormRequest extends Request implements ErrorHandler.VerifyErrorListener {

    public static final String URL = "json/accountCloseForm";

    public AccountCloseFormRequest(long accountId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("accountId", accountId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // Passing this as the listener lets server error codes reach verifyError below.
        JSONObject json = ErrorHandler.processErrors(result, this, true);

        AccountCloseForm accountCloseForm = AccountCloseForm.parse(json);

        Bundle bundle = new Bundle();
        bundle.putParcelable(URL, accountCloseForm);
        return bundle;
    }

    @Override
    public Bundle verifyError(int errCode, JSONObject errDetail) {
        // Only REQUEST_ALREADY_SENT produces a Bundle: its error detail is parsed as an
        // account-close document and stored under URL, the same key a normal reply uses. Any other
        // code returns null.
        switch (errCode) {
            case ErrorHandler.REQUEST_ALREADY_SENT:
                Bundle data = new Bundle();
                data.putParcelable(URL, AccountDoc.parse(Document.DocKind.ACCOUNT_CLOSE, errDetail));
                return data;
        }
        return null;
    }

    /* Parcelable */
    private AccountCloseFormRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AccountCloseFormRequest> CREATOR = new Parcelable.Creator<AccountCloseFormRequest>() {
        public AccountCloseFormRequest createFromParcel(final Parcel in) {
            return new AccountCloseFormRequest(in);
        }

        public AccountCloseFormRequest[] newArray(final int size) {
            return new AccountCloseFormRequest[size];
        }
    };
}
