/*
 * The constructor builds a POST to URL with the account id and a cashless flag taken from whether
 * a target account is given. parse returns the server message for the caller to show. The private
 * Parcel constructor and CREATOR rebuild the request after it passes through a Parcel, with its
 * state restored by the base class.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Sends the application to close an account; the rest of the money goes to the chosen account,
 * or is given out in cash when none is chosen. The server message comes back as confirmHtml.
 */
public class AccountCloseRequest extends Request {

    public static final String URL = "json/sendAccountCloseApplication";

    public AccountCloseRequest(long accountId, String toAccount) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("accountId", accountId);
        // cashless is true exactly when toAccount is non-null; null sends cashless=false and no
        // toAccount parameter.
        appendParameter("cashless", toAccount != null);
        if (toAccount != null) {
            appendParameter("toAccount", toAccount);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Callers read the message under the literal key confirmHtml, not under URL.
        bundle.putString("confirmHtml", ErrorHandler.getMessage(result));
        return bundle;
    }

    private AccountCloseRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AccountCloseRequest> CREATOR = new Parcelable.Creator<AccountCloseRequest>() {
        public AccountCloseRequest createFromParcel(final Parcel in) {
            return new AccountCloseRequest(in);
        }

        public AccountCloseRequest[] newArray(final int size) {
            return new AccountCloseRequest[size];
        }
    };
}
