/*
 * Tells the server that a free document or an online offer has been viewed. The constructor adds
 * each id only when it is non-null. parse only checks the reply for errors and returns no data, so
 * the caller knows the call succeeded when parse returns without throwing.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Marks a free document or online offer as read. Only the ids that are known are sent.
 */
public class FreeDocIsReadRequest extends Request {

    public static final String URL = "json/freeDocIsRead";

    public FreeDocIsReadRequest(Long docId, String onlineOfferId) {
        super(URL, NetworkConnection.Method.POST);
        // Either id may be null. With both null, the request carries neither parameter.
        if (docId != null) {
            appendParameter("docId", docId);
        }
        if (onlineOfferId != null) {
            appendParameter("onlineOfferId", onlineOfferId);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // Null is returned because there is nothing to hand back; any error found by processErrors
        // leaves parse before this line.
        return null;
    }

    /* Parcelable */
    private FreeDocIsReadRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FreeDocIsReadRequest> CREATOR = new Parcelable.Creator<FreeDocIsReadRequest>() {
        public FreeDocIsReadRequest createFromParcel(final Parcel in) {
            return new FreeDocIsReadRequest(in);
        }

        public FreeDocIsReadRequest[] newArray(final int size) {
            return new FreeDocIsReadRequest[size];
        }
    };
}
