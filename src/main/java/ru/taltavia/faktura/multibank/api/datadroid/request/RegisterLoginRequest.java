/*
 * Registers a login name with one POST carrying only the login parameter. parse only runs
 * ErrorHandler over the reply and returns null, so success yields no data. CREATOR and the private
 * Parcel constructor rebuild the request from a Parcel.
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
 * Запрос регистрации логина
 */
public class RegisterLoginRequest extends Request {

    public static final Parcelable.Creator<RegisterLoginRequest> CREATOR =
            new Parcelable.Creator<RegisterLoginRequest>() {
                @Override
                public RegisterLoginRequest createFromParcel(final Parcel in) {
                    return new RegisterLoginRequest(in);
                }

                @Override
                public RegisterLoginRequest[] newArray(final int size) {
                    return new RegisterLoginRequest[size];
                }
            };
    /**
     * Адрес регистрации логина
     */
    public static final String URL = "json/registerLogin";


    public RegisterLoginRequest(String login) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("login", login);
    }

    @Override
    public Bundle parse(final String json) throws JSONException, CustomRequestException {
        // The checked result is discarded; callers learn of success only by parse finishing
        // without an exception.
        ErrorHandler.processErrors(json);
        return null;
    }


    private RegisterLoginRequest(final Parcel in) {
        super(in);
    }
}
