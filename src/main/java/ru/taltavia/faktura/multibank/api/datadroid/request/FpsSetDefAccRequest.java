/*
 * Builds a POST that sets the default account for incoming fast payments, and turns the reply into
 * a Bundle that holds only a message string. The constructor fixes the endpoint and its two
 * parameters, and parse runs when the server answers. The private Parcel constructor and CREATOR
 * let the request be rebuilt after it has been passed as a Parcelable.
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
 * Sets the default account for incoming FPS transfers. An empty server message means success;
 * any text is stored under URL for the caller to show.
 */
public class FpsSetDefAccRequest extends Request {

    public static final String URL = "json/fpsSetDefAcc";

    public FpsSetDefAccRequest(String productId) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read from BanksHelper when the request is built. A request built before
        // the user switches bank still names the old bank.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("product", productId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Unlike most requests here, processErrors is not called. The reply goes straight to
        // ErrorHandler.getMessage, and whatever that returns is stored, so the caller tells
        // success from failure by checking for text.
        bundle.putString(URL, ErrorHandler.getMessage(result));
        return bundle;
    }

    /* Parcelable */
    private FpsSetDefAccRequest(final Parcel in) {
        // Only the base state is read back, because this class writes no fields of its own.
        super(in);
    }

    public static final Parcelable.Creator<FpsSetDefAccRequest> CREATOR = new Parcelable.Creator<FpsSetDefAccRequest>() {
        public FpsSetDefAccRequest createFromParcel(final Parcel in) {
            return new FpsSetDefAccRequest(in);
        }

        public FpsSetDefAccRequest[] newArray(final int size) {
            return new FpsSetDefAccRequest[size];
        }
    };
}
