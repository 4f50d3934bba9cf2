/*
 * Builds a POST to json/haveUnreadNotifications with the selected bank id and turns the reply into
 * a Bundle; as a Parcelable, it can be restored from a Parcel through CREATOR.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Asks whether the user has unread notifications in the selected bank; the answer is a boolean
 * under "saved_bundle_data".
 */
public class GetHaveUnreadNotificationInfo extends Request {

    public static final String URL = "json/haveUnreadNotifications";

    public GetHaveUnreadNotificationInfo() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once, when the request is built; a later bank switch does not change
        // it.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // ErrorHandler may throw CustomRequestException for an error reply; a null JSON or a
        // missing haveUnread gives false.
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        bundle.putBoolean("saved_bundle_data", json != null && json.optBoolean("haveUnread"));
        return bundle;
    }

    /* Parcelable */
    private GetHaveUnreadNotificationInfo(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetHaveUnreadNotificationInfo> CREATOR = new Parcelable.Creator<GetHaveUnreadNotificationInfo>() {
        public GetHaveUnreadNotificationInfo createFromParcel(final Parcel in) {
            return new GetHaveUnreadNotificationInfo(in);
        }

        public GetHaveUnreadNotificationInfo[] newArray(final int size) {
            return new GetHaveUnreadNotificationInfo[size];
        }
    };
}
