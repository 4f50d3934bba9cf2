/*
 * Posts the selected bank id and the chosen product id, and returns under URL whatever
 * ErrorHandler.getMessage takes from the reply. parse does not call processErrors, so the message
 * text itself is the outcome the caller checks. The Parcel constructor and CREATOR rebuild the
 * request through the Request base.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Sets the default account for transfers by phone inside the bank. An empty server message means
 * success; any text is stored under URL.
 */
public class IntraSetDefAccRequest extends Request {

    public static final String URL = "json/intraSetDefAcc";

    public IntraSetDefAccRequest(String productId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("product", productId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The value may be empty or null, but the key is always present, so callers must look at
        // the value, not at whether the key exists.
        bundle.putString(URL, ErrorHandler.getMessage(result));
        return bundle;
    }

    /* Parcelable */
    private IntraSetDefAccRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<IntraSetDefAccRequest> CREATOR = new Parcelable.Creator<IntraSetDefAccRequest>() {
        public IntraSetDefAccRequest createFromParcel(final Parcel in) {
            return new IntraSetDefAccRequest(in);
        }

        public IntraSetDefAccRequest[] newArray(final int size) {
            return new IntraSetDefAccRequest[size];
        }
    };
}
