/*
 * Builds POST calls that delete or save a mobile phone auto payment identified by a numeric id;
 * unlike most requests here, neither sends a bank id. parse only lets processErrors check the
 * answer and returns null, so success is simply the absence of an exception.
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
 * Actions on a mobile phone auto payment.
 */
public class PhoneAutoPayRequest extends Request {

    private static final String DELETE_URL = "json/deletePhoneAutoPay";
    private static final String SAVE_URL = "json/savePhoneAutoPay";

    public static PhoneAutoPayRequest delete(long autoPayId) {
        PhoneAutoPayRequest request = new PhoneAutoPayRequest(DELETE_URL);
        // Deleting needs nothing but the id.
        request.appendParameter("id", autoPayId);
        return request;
    }

    /**
     * Creates an auto payment when id is null, otherwise changes the one with that id.
     */
    public static PhoneAutoPayRequest save(Long id, String phone, double amount, String productId) {
        PhoneAutoPayRequest request = new PhoneAutoPayRequest(SAVE_URL);
        // The boxed Long lets null mean a new auto payment, in which case no id parameter is sent
        // at all.
        if (id != null) {
            request.appendParameter("id", id);
        }
        request.appendParameter("phone", phone);
        // The amount goes as a double next to the phone and the paying product.
        request.appendParameter("amount", amount);
        request.appendParameter("productId", productId);
        return request;
    }

    private PhoneAutoPayRequest(String url) {
        super(url, NetworkConnection.Method.POST);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // The answer is checked for errors only; it has no payload to pass on, so the result
        // bundle is null.
        ErrorHandler.processErrors(result);
        return null;
    }

    /* Parcelable */
    private PhoneAutoPayRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PhoneAutoPayRequest> CREATOR = new Parcelable.Creator<PhoneAutoPayRequest>() {
        public PhoneAutoPayRequest createFromParcel(final Parcel in) {
            return new PhoneAutoPayRequest(in);
        }

        public PhoneAutoPayRequest[] newArray(final int size) {
            return new PhoneAutoPayRequest[size];
        }
    };
}
