/*
 * Requests the first offers for the selected bank and returns them as a FreeDoc list under
 * BUNDLE_EXTRA_FIRST_OFFERS_RESPONSE. After processErrors, the reply object is turned back into a
 * string and handed to Gson, which maps it onto FreeDocs. Its list is then copied into an
 * ArrayList, because putParcelableArrayList needs one.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocs;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the offers shown first in the banner pager. The offers come as free documents and are read
 * with Gson, as the free documents list is.
 */
public class GetFirstOffersRequest extends Request {

    public static final String URL = "json/getFirstOffers";
    public static final String BUNDLE_EXTRA_FIRST_OFFERS_RESPONSE = "com.ftc.faktura.extra.FirstOffersResponse";

    public GetFirstOffersRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        // Gson reads the string form of the checked reply. It ignores JSON fields that FreeDocs
        // does not declare and leaves missing ones at their defaults.
        FreeDocs docs = json == null ? null : new Gson().fromJson(json.toString(), FreeDocs.class);
        ArrayList<FreeDoc> offers = new ArrayList<>();
        // Both a null FreeDocs and a null list inside it leave the result empty, so the Bundle
        // always holds a list.
        if (docs != null && docs.getFreeDocs() != null) {
            // The entries are copied because getFreeDocs may return a List that is not an
            // ArrayList.
            offers.addAll(docs.getFreeDocs());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_EXTRA_FIRST_OFFERS_RESPONSE, offers);
        return bundle;
    }

    /* Parcelable */
    private GetFirstOffersRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetFirstOffersRequest> CREATOR = new Parcelable.Creator<GetFirstOffersRequest>() {
        public GetFirstOffersRequest createFromParcel(final Parcel in) {
            return new GetFirstOffersRequest(in);
        }

        public GetFirstOffersRequest[] newArray(final int size) {
            return new GetFirstOffersRequest[size];
        }
    };
}
