/*
 * Sends a POST telling the selected bank that the user declined the registration identified by
 * tokenIntent. It pairs with RegSbPayRequest, sending the same token but no product.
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
 * Tells the bank that the user declined the SBPay registration of the given tokenIntent.
 */
public class RejectRegSbPayRequest extends Request {

    public static final String URL = "json/rejectRegSbPay";

    public RejectRegSbPayRequest(String tokenIntent) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("tokenIntent", tokenIntent);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // Only the error check runs; there is nothing to return.
        ErrorHandler.processErrors(result);
        return null;
    }

    /* Parcelable */
    private RejectRegSbPayRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RejectRegSbPayRequest> CREATOR = new Parcelable.Creator<RejectRegSbPayRequest>() {
        public RejectRegSbPayRequest createFromParcel(final Parcel in) {
            return new RejectRegSbPayRequest(in);
        }

        public RejectRegSbPayRequest[] newArray(final int size) {
            return new RejectRegSbPayRequest[size];
        }
    };
}
