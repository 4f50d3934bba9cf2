/*
 * Sends a POST that revokes the item with the given id and RevokeType, along with the user's
 * reason. parse reads the type back from its own parameters and, only for an operation, broadcasts
 * PfmTapeRequest's update action so that history screens reload; documents send no broadcast.
 * Nothing is returned on success.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Revokes an operation or document, with the reason the user gave (may be empty).
 */
public class RevokeRequest extends Request {

    public static final String URL = "json/revoke";

    public RevokeRequest(long id, String reason, RevokeType type) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("id", id);
        // The reason is sent even when empty.
        appendParameter("reason", reason);
        appendParameter("type", type.name());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // A revoked operation changes the history, so screens showing it reload.
        if (RevokeType.OPERATION.name().equals(getParameterValue("type"))) {
            LocalBroadcastManager.getInstance(FakturaApp.getAppContext())
                    .sendBroadcast(new Intent(PfmTapeRequest.UPDATE_OPERATIONS));
        }
        // With no payload to read, the result bundle is null.
        return null;
    }

    /* Parcelable */
    private RevokeRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RevokeRequest> CREATOR = new Parcelable.Creator<RevokeRequest>() {
        public RevokeRequest createFromParcel(final Parcel in) {
            return new RevokeRequest(in);
        }

        public RevokeRequest[] newArray(final int size) {
            return new RevokeRequest[size];
        }
    };
}
