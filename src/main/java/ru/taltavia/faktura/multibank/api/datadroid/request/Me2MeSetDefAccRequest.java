/*
 * Posts the selected bank id, the account id and the chosen bank ids, and returns
 * ErrorHandler.getMessage of the reply. parse skips processErrors, so the message text is the
 * whole result the caller sees. The Parcel constructor and CREATOR go through the Request base
 * only.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Sets the account that the chosen banks may debit by me2me pull requests. The server message is
 * stored under the same key as FpsSetDefAccRequest's, where the settings screen reads it.
 */
public class Me2MeSetDefAccRequest extends Request {

    public static final String URL = "json/me2meSetDefAcc";

    /**
     * bankIds must not be null, because the loop below iterates over it.
     */
    public Me2MeSetDefAccRequest(String accountId, ArrayList<String> bankIds) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("accountId", accountId);
        // One "bankIds" parameter per chosen bank; none when the list is empty.
        for (String id : bankIds) {
            appendParameter("bankIds", id);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The key is FpsSetDefAccRequest.URL, not this class's URL, so a reader looking under
        // "json/me2meSetDefAcc" would find nothing.
        bundle.putString(FpsSetDefAccRequest.URL, ErrorHandler.getMessage(result));
        return bundle;
    }

    /* Parcelable */
    private Me2MeSetDefAccRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Me2MeSetDefAccRequest> CREATOR = new Parcelable.Creator<Me2MeSetDefAccRequest>() {
        public Me2MeSetDefAccRequest createFromParcel(final Parcel in) {
            return new Me2MeSetDefAccRequest(in);
        }

        public Me2MeSetDefAccRequest[] newArray(final int size) {
            return new Me2MeSetDefAccRequest[size];
        }
    };
}
