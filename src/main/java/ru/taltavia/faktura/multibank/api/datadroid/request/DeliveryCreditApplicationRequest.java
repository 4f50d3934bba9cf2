/*
 * The constructor sends the application id and the delivery flag, plus an office and an address
 * only when they are given. parse takes the server message, sends the same local broadcast as the
 * other credit actions so the main-page notice reloads, and returns the message under confirmHtml.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Tells the bank how the approved credit of an application is to be received: delivered to an
 * address, or at an office. Without delivery and office the bank's default way is used.
 */
public class DeliveryCreditApplicationRequest extends Request {

    public static final String URL = "json/deliveryCreditApplication";

    /**
     * delivery true with an address asks for delivery; a given officeId names the office.
     */
    public DeliveryCreditApplicationRequest(String applicationId, boolean delivery, String officeId, String address) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("applicationId", applicationId);
        // The flag is always sent, even when neither office nor address is.
        appendParameter("delivery", delivery);
        // Office and address are sent only when given.
        if (officeId != null) {
            appendParameter("officeId", officeId);
        }
        if (address != null) {
            appendParameter("address", address);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // The message is taken before broadcasting, so if getMessage throws, the main-page notice
        // is not reloaded.
        String message = ErrorHandler.getMessage(result);
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext())
                .sendBroadcast(new Intent(CreditApplicationsRequest.UPDATE_APPLICATION_ON_MAIN));
        Bundle bundle = new Bundle();
        // Same key as CreditApplicationActonRequest, so one screen can show either result.
        bundle.putString("confirmHtml", message);
        return bundle;
    }

    /* Parcelable */
    private DeliveryCreditApplicationRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<DeliveryCreditApplicationRequest> CREATOR = new Parcelable.Creator<DeliveryCreditApplicationRequest>() {
        public DeliveryCreditApplicationRequest createFromParcel(final Parcel in) {
            return new DeliveryCreditApplicationRequest(in);
        }

        public DeliveryCreditApplicationRequest[] newArray(final int size) {
            return new DeliveryCreditApplicationRequest[size];
        }
    };
}
