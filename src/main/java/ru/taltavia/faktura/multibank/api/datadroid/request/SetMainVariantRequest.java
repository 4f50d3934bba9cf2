/*
 * Posts the application id and the chosen variant id. parse only lets ErrorHandler raise server
 * errors and returns null, so success carries no data. The Parcel constructor and CREATOR rebuild
 * the request from a Parcel.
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
 * Makes one of the offered credit variants the main one of the application.
 */
public class SetMainVariantRequest extends Request {

    public static final String URL = "json/setMainVariant";

    public SetMainVariantRequest(long applicationId, long variantId) {
        super(URL, NetworkConnection.Method.POST);
        // No bankId is appended here, unlike the requests that read BanksHelper; only these two
        // ids are sent.
        appendParameter("applicationId", applicationId);
        appendParameter("variantId", variantId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // The parsed JSON is discarded. The result is null rather than an empty Bundle, so callers
        // must not read keys from it.
        ErrorHandler.processErrors(result);
        return null;
    }

    /* Parcelable */
    private SetMainVariantRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SetMainVariantRequest> CREATOR = new Parcelable.Creator<SetMainVariantRequest>() {
        public SetMainVariantRequest createFromParcel(final Parcel in) {
            return new SetMainVariantRequest(in);
        }

        public SetMainVariantRequest[] newArray(final int size) {
            return new SetMainVariantRequest[size];
        }
    };
}
