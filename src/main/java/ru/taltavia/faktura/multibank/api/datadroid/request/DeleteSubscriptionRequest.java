/*
 * One POST sends the subscription id. parse runs the error handling and, unlike
 * DeleteTemplateRequest, returns an empty Bundle, not null, when it completes.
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
 * Deletes one subscription to charges.
 */
public class DeleteSubscriptionRequest extends Request {

    public static final String URL = "json/deleteSubscription";

    public DeleteSubscriptionRequest(long subscriptionId) {
        super(URL, NetworkConnection.Method.POST);
        // No bank id is sent here, unlike ChargesRequest.
        appendParameter("subscriptionId", subscriptionId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // An empty Bundle rather than null, so callers may read it without a null check.
        return new Bundle();
    }

    /* Parcelable */
    private DeleteSubscriptionRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<DeleteSubscriptionRequest> CREATOR = new Parcelable.Creator<DeleteSubscriptionRequest>() {
        public DeleteSubscriptionRequest createFromParcel(final Parcel in) {
            return new DeleteSubscriptionRequest(in);
        }

        public DeleteSubscriptionRequest[] newArray(final int size) {
            return new DeleteSubscriptionRequest[size];
        }
    };
}
