/*
 * The constructor adds the selected bank's id to a POST. parse passes the answer through
 * ErrorHandler.processErrors, turns the resulting JSON into an AdmitadChequeList and stores it
 * under URL. The private Parcel constructor and CREATOR rebuild the request from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.AdmitadChequeList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the cashback cheques of the user for the selected bank; the list is stored under URL.
 */
public class AdmitadChequeListRequest extends Request {

    public static final String URL = "json/admitadChequeList";

    public AdmitadChequeListRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once, when the request is created, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // Stored as a Parcelable rather than as JSON text, so the caller reads it with
        // getParcelable under URL.
        bundle.putParcelable(URL, AdmitadChequeList.parse(json));
        return bundle;
    }

    /* Parcelable */
    private AdmitadChequeListRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AdmitadChequeListRequest> CREATOR = new Parcelable.Creator<AdmitadChequeListRequest>() {
        public AdmitadChequeListRequest createFromParcel(final Parcel in) {
            return new AdmitadChequeListRequest(in);
        }

        public AdmitadChequeListRequest[] newArray(final int size) {
            return new AdmitadChequeListRequest[size];
        }
    };
}
