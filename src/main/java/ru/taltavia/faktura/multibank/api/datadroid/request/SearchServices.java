/*
 * Builds a POST for the selected bank with whichever of inn, bic and accNumber are non-null. It
 * hands the answer's JSON to FoundServiceList.parse and stores the result in a Bundle under URL.
 * The Parcel constructor and CREATOR rebuild the request from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FoundServiceList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Finds service providers by their bank details; only the details that are given are sent. The
 * list is stored under URL.
 */
public class SearchServices extends Request {

    public static final String URL = "json/searchServices";

    public SearchServices(String inn, String bic, String accNumber) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // A null detail is left out, not sent empty; with all three null, only bankId is sent.
        if (inn != null) {
            appendParameter("inn", inn);
        }
        if (bic != null) {
            appendParameter("bic", bic);
        }
        if (accNumber != null) {
            appendParameter("accNumber", accNumber);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // The JSON from processErrors is passed on unchecked, null included, so
        // FoundServiceList.parse decides what an empty answer becomes.
        bundle.putParcelable(URL, FoundServiceList.parse(json));
        return bundle;
    }

    /* Parcelable */
    private SearchServices(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SearchServices> CREATOR = new Parcelable.Creator<SearchServices>() {
        public SearchServices createFromParcel(final Parcel in) {
            return new SearchServices(in);
        }

        public SearchServices[] newArray(final int size) {
            return new SearchServices[size];
        }
    };
}
