/*
 * One POST sends the selected bank id and the account's id. parse does not call processErrors. It
 * stores whatever getMessage returns under URL, so the path doubles as the result key.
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
 * Removes an account from SBPay; the server message, if any, is stored under URL.
 */
public class DeleteSbpayAccountRequest extends Request {

    public static final String URL = "json/sbpayDeleteAcc";

    /**
     * The selected bank id is read when the request is built.
     */
    public DeleteSbpayAccountRequest(long id) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("id", id);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Whatever getMessage returns is stored as is, including null.
        bundle.putString(URL, ErrorHandler.getMessage(result));
        return bundle;
    }

    /* Parcelable */
    private DeleteSbpayAccountRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<DeleteSbpayAccountRequest> CREATOR = new Parcelable.Creator<DeleteSbpayAccountRequest>() {
        public DeleteSbpayAccountRequest createFromParcel(final Parcel in) {
            return new DeleteSbpayAccountRequest(in);
        }

        public DeleteSbpayAccountRequest[] newArray(final int size) {
            return new DeleteSbpayAccountRequest[size];
        }
    };
}
