/*
 * Sends a POST with the selected bank id and wraps the reply, after ErrorHandler.processErrors, in
 * a SubscriptionNotifications stored under URL. Reading the fields is left entirely to the
 * SubscriptionNotifications constructor; this class only fixes the endpoint, the parameter and the
 * Bundle key. The Parcel constructor and CREATOR rebuild the request through the Request base.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The services the user is subscribed to for charges (taxes, fines, penalties) in the selected bank, and whether new charges also come by SMS; the answer is a SubscriptionNotifications under URL.
 */
public class GetSubscriptionNotificationsRequest extends Request {

    public static final String URL = "json/getSubscriptionNotifications";

    public GetSubscriptionNotificationsRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank is read at construction time, so the request asks about the bank that was
        // selected then.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // json may be null and goes to the constructor unchecked, and a Bundle is returned even
        // then.
        bundle.putParcelable(URL, new SubscriptionNotifications(json));
        return bundle;
    }

    /* Parcelable */
    private GetSubscriptionNotificationsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetSubscriptionNotificationsRequest> CREATOR = new Parcelable.Creator<GetSubscriptionNotificationsRequest>() {
        public GetSubscriptionNotificationsRequest createFromParcel(final Parcel in) {
            return new GetSubscriptionNotificationsRequest(in);
        }

        public GetSubscriptionNotificationsRequest[] newArray(final int size) {
            return new GetSubscriptionNotificationsRequest[size];
        }
    };
}
