/*
 * Two factories share one constructor that sends the application id and an action word; sign also
 * sends a request type. parse takes the server message, then sends a local broadcast with the
 * action that CreditApplicationsRequest.UpdateReceiver listens for. Screens holding that receiver
 * reload the application notice on the main page.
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
 * Signs or cancels a credit application. Like SendCreditFormRequest, the server message is
 * returned as confirmHtml and the main page is told to reload its application notice.
 */
public class CreditApplicationActonRequest extends Request {

    public static final String URL = "json/creditApplicationAction";
    /**
     * Action words sent under "action"; the server tells sign from cancel only by this value.
     */
    private static final String SIGN = "SIGN";
    private static final String CANCEL = "CANCEL";

    /**
     * Only signing sends requestType, appended after the id and the action.
     */
    public static CreditApplicationActonRequest sign(String applicationId, int requestType) {
        CreditApplicationActonRequest request = new CreditApplicationActonRequest(applicationId, SIGN);
        request.appendParameter("requestType", requestType);
        return request;
    }

    public static CreditApplicationActonRequest cancel(String applicationId) {
        return new CreditApplicationActonRequest(applicationId, CANCEL);
    }

    /**
     * Private, so the action value is always one of SIGN or CANCEL.
     */
    private CreditApplicationActonRequest(String applicationId, String action) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("applicationId", applicationId);
        appendParameter("action", action);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // The message is taken first, so if getMessage throws, no broadcast goes out and the main
        // page keeps its old notice.
        String message = ErrorHandler.getMessage(result);
        // A local broadcast stays within the app; it goes out before the bundle is returned.
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext())
                .sendBroadcast(new Intent(CreditApplicationsRequest.UPDATE_APPLICATION_ON_MAIN));
        Bundle bundle = new Bundle();
        bundle.putString("confirmHtml", message);
        return bundle;
    }

    /* Parcelable */
    private CreditApplicationActonRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<CreditApplicationActonRequest> CREATOR = new Parcelable.Creator<CreditApplicationActonRequest>() {
        public CreditApplicationActonRequest createFromParcel(final Parcel in) {
            return new CreditApplicationActonRequest(in);
        }

        public CreditApplicationActonRequest[] newArray(final int size) {
            return new CreditApplicationActonRequest[size];
        }
    };
}
