/*
 * Posts the scanned code with the selected bank id and reads the answer through the three-argument
 * processErrors. It stores the answer's message under URL and, when the answer's object has a
 * subscriptionId, the parsed FpsSubscriptionForm under SUBSCRIPTION_FORM. The Parcel constructor
 * and CREATOR restore the request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FpsSubscriptionForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Asks the bank what a scanned QR code or payment link pays for. A code the bank can pay comes
 * back as the deep-link error (ErrorHandler.DEEP) naming the form to open, with its parameters;
 * a plain answer means the bank cannot pay by this code, and its message says why, unless it
 * brings the form of an SBP subscription the code offers.
 */
public class VerifyQrCodeRequest extends Request {

    public static final String URL = "json/verifyQrCode";
    /**
     * A merchant's code that asks the client to subscribe comes with the subscription's form.
     */
    public static final String SUBSCRIPTION_FORM = FpsSubscriptionForm.SUBSCRIPTION_FORM;

    public VerifyQrCodeRequest(String qrCode) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("qrCode", qrCode);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // processErrors gets null and false as extra arguments, unlike the one-argument call the
        // other requests use; which answers then come back instead of raising is decided there.
        JSONObject answer = ErrorHandler.processErrors(result, null, false);
        Bundle bundle = new Bundle();
        // The message is always put, so the key URL is present even when its value is null.
        bundle.putString(URL, JsonParser.getNullableString(answer, "message"));
        JSONObject object = answer.optJSONObject("object");
        // A subscription form is parsed only when "object" exists and has subscriptionId.
        // Otherwise the key is absent, which callers can test with containsKey.
        if (object != null && object.has("subscriptionId")) {
            bundle.putParcelable(SUBSCRIPTION_FORM, FpsSubscriptionForm.parse(object));
        }
        return bundle;
    }

    /* Parcelable */
    private VerifyQrCodeRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<VerifyQrCodeRequest> CREATOR = new Parcelable.Creator<VerifyQrCodeRequest>() {
        public VerifyQrCodeRequest createFromParcel(final Parcel in) {
            return new VerifyQrCodeRequest(in);
        }

        public VerifyQrCodeRequest[] newArray(final int size) {
            return new VerifyQrCodeRequest[size];
        }
    };
}
