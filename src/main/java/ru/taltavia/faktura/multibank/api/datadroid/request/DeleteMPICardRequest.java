/*
 * One POST sends the selected bank id and the card id on a fixed path. parse only runs the error
 * handling and returns null, so callers learn nothing but whether parse completed or threw.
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
 * Deletes a card of another bank that was saved through the MPI page.
 */
public class DeleteMPICardRequest extends Request {

    public static final String URL = "json/deleteMPICard";

    /**
     * The selected bank id is read when the request is built; cardId is sent as a long.
     */
    public DeleteMPICardRequest(long cardId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("cardId", cardId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // Success gives null, not an empty Bundle.
        return null;
    }

    /* Parcelable */
    private DeleteMPICardRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<DeleteMPICardRequest> CREATOR = new Parcelable.Creator<DeleteMPICardRequest>() {
        public DeleteMPICardRequest createFromParcel(final Parcel in) {
            return new DeleteMPICardRequest(in);
        }

        public DeleteMPICardRequest[] newArray(final int size) {
            return new DeleteMPICardRequest[size];
        }
    };
}
