/*
 * Sends the selected bank's id and the user's search text as a POST form, then turns the JSON
 * answer into a SearchPaymentsResult held in a Bundle. The constructor fills the parameters, and
 * parse runs on the server's answer. The private Parcel constructor and CREATOR rebuild the
 * request when it is passed around as a Parcelable.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Searches templates and services by text, through the same endpoint the search screen's API call
 * uses; the result is read with Gson like that call's and stored under URL.
 */
public class SearchPaymentsRequest extends Request {

    public static final String URL = "json/searchTemplatesAndServices";

    public SearchPaymentsRequest(String searchString) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once, when the request is built, so a request made before the user
        // switches bank still searches the bank that was selected then.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("searchString", searchString);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // The key URL is always put: it holds null when processErrors yields no JSON, so callers
        // must check the value, not whether the key is present.
        bundle.putParcelable(URL, json == null ? null : new Gson().fromJson(json.toString(), SearchPaymentsResult.class));
        return bundle;
    }

    /* Parcelable */
    private SearchPaymentsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SearchPaymentsRequest> CREATOR = new Parcelable.Creator<SearchPaymentsRequest>() {
        public SearchPaymentsRequest createFromParcel(final Parcel in) {
            return new SearchPaymentsRequest(in);
        }

        public SearchPaymentsRequest[] newArray(final int size) {
            return new SearchPaymentsRequest[size];
        }
    };
}
