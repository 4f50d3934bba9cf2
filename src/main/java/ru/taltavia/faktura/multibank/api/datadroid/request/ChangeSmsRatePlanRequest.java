/*
 * One POST carries the product id, the phone number and the rate plan code. parse only runs the
 * shared error handling and returns null. The call therefore either returns null or ends with one
 * of the exceptions parse declares.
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
 * Switches the SMS informing rate plan of a card; a null plan code turns SMS informing off.
 */
public class ChangeSmsRatePlanRequest extends Request {

    public static final String URL = "json/changeSmsRatePlan";

    /**
     * Unlike the optional parameters in some other requests, ratePlanCode is appended with no null
     * check, whatever its value.
     */
    public ChangeSmsRatePlanRequest(String productId, String phoneNumber, String ratePlanCode) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("product", productId);
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("ratePlanCode", ratePlanCode);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // Only success or failure matters; there is no data.
        ErrorHandler.processErrors(result);
        // Callers receive null rather than an empty Bundle, so they must not read keys from the
        // result.
        return null;
    }

    /* Parcelable */
    private ChangeSmsRatePlanRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel for the Parcelable machinery.
     */
    public static final Parcelable.Creator<ChangeSmsRatePlanRequest> CREATOR = new Parcelable.Creator<ChangeSmsRatePlanRequest>() {
        public ChangeSmsRatePlanRequest createFromParcel(final Parcel in) {
            return new ChangeSmsRatePlanRequest(in);
        }

        public ChangeSmsRatePlanRequest[] newArray(final int size) {
            return new ChangeSmsRatePlanRequest[size];
        }
    };
}
