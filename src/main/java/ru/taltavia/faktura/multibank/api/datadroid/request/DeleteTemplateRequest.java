/*
 * One POST sends the template id. parse runs the error handling and returns null, so callers learn
 * only whether parse completed or threw.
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
 * Deletes a payment template; the caller itself broadcasts the deletion to template screens.
 */
public class DeleteTemplateRequest extends Request {

    public static final String URL = "json/deleteTemplate";

    public DeleteTemplateRequest(String templateId) {
        super(URL, NetworkConnection.Method.POST);
        // The template id is a String, unlike the long ids of the other delete requests.
        appendParameter("templateId", templateId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // Success gives null; the deletion broadcast is left to the caller.
        return null;
    }

    /* Parcelable */
    private DeleteTemplateRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<DeleteTemplateRequest> CREATOR = new Parcelable.Creator<DeleteTemplateRequest>() {
        public DeleteTemplateRequest createFromParcel(final Parcel in) {
            return new DeleteTemplateRequest(in);
        }

        public DeleteTemplateRequest[] newArray(final int size) {
            return new DeleteTemplateRequest[size];
        }
    };
}
