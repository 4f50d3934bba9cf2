/*
 * Posts the selected bank id and the on/off flag, and on success returns an empty Bundle rather
 * than null. The Parcel constructor and CREATOR recreate the request from a Parcel.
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
 * Turns on or off the SMS about new charges of the user's subscriptions.
 */
public class SetSubscriptionNotificationBySmsRequest extends Request {

    public static final String URL = "json/setSubscriptionNotificationBySms";

    public SetSubscriptionNotificationBySmsRequest(boolean notificationBySms) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // The server key is spelled notificationBySMS, with capital letters, unlike the
        // constructor argument; renaming it would change what is sent.
        appendParameter("notificationBySMS", notificationBySms);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // An empty Bundle comes back on success, so a caller can treat any non-null result as
        // success, whereas the sibling requests here return null.
        return new Bundle();
    }

    /* Parcelable */
    private SetSubscriptionNotificationBySmsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SetSubscriptionNotificationBySmsRequest> CREATOR = new Parcelable.Creator<SetSubscriptionNotificationBySmsRequest>() {
        public SetSubscriptionNotificationBySmsRequest createFromParcel(final Parcel in) {
            return new SetSubscriptionNotificationBySmsRequest(in);
        }

        public SetSubscriptionNotificationBySmsRequest[] newArray(final int size) {
            return new SetSubscriptionNotificationBySmsRequest[size];
        }
    };
}
