/*
 * Sends a POST carrying only the selected bank id and hands the whole reply, after
 * ErrorHandler.processErrors, to PhoneAutoPayList.parse. The result goes into a Bundle under URL.
 * The Parcel constructor and CREATOR rebuild the request through the Request base, which holds all
 * of its state because the class has no fields of its own.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.PhoneAutoPayList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the user's mobile phone auto payments; the list is stored under URL.
 */
public class GetPhoneAutoPayListRequest extends Request {

    public static final String URL = "json/getPhoneAutoPayList";

    public GetPhoneAutoPayListRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // json may be null here and is passed on unchecked, so PhoneAutoPayList.parse decides what
        // a null reply becomes.
        bundle.putParcelable(URL, PhoneAutoPayList.parse(json));
        return bundle;
    }

    /* Parcelable */
    private GetPhoneAutoPayListRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetPhoneAutoPayListRequest> CREATOR = new Parcelable.Creator<GetPhoneAutoPayListRequest>() {
        public GetPhoneAutoPayListRequest createFromParcel(final Parcel in) {
            return new GetPhoneAutoPayListRequest(in);
        }

        public GetPhoneAutoPayListRequest[] newArray(final int size) {
            return new GetPhoneAutoPayListRequest[size];
        }
    };
}
