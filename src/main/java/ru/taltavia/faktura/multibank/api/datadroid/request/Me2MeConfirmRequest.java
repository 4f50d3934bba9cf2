/*
 * Me2MeConfirmRequest posts the bank id, the SBP request id and every field of a filled FormLayout
 * as key and value. Reading the answer is left to PayRequest, whose constructor gets two nulls
 * here. The nested Info request takes the same SBP request id and returns the asking bank's name,
 * the sum and the message as three strings in a Bundle. Both classes rebuild from a Parcel only
 * through their base classes.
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
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The user's own request, made in another bank through SBP, for money from an account here: the
 * request is confirmed with the form's fields (the account to send from), and read as by
 * PayRequest.
 */
public class Me2MeConfirmRequest extends PayRequest {

    public static final String URL = "json/me2meConfirm";

    public Me2MeConfirmRequest(String sbpRequestId, FormLayout form) {
        // PayRequest gets the URL and the method plus two null arguments; all parameters are
        // appended here, after that call.
        super(URL, NetworkConnection.Method.POST, null, null);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("sbpRequestId", sbpRequestId);
        // Field values are read now, at construction, so later changes in the form are not sent.
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    /* Parcelable */
    private Me2MeConfirmRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Me2MeConfirmRequest> CREATOR = new Parcelable.Creator<Me2MeConfirmRequest>() {
        public Me2MeConfirmRequest createFromParcel(final Parcel in) {
            return new Me2MeConfirmRequest(in);
        }

        public Me2MeConfirmRequest[] newArray(final int size) {
            return new Me2MeConfirmRequest[size];
        }
    };

    /**
     * What the request asks: the bank that asks, the sum and the message, under the keys of the
     * answer.
     */
    public static class Info extends Request {

        public static final String URL = "json/me2meRequestInfo";
        public static final String PAYEE_BANK_NAME = "payeeBankName";
        public static final String AMOUNT = "amount";
        public static final String MESSAGE = "message";

        public Info(String sbpRequestId) {
            super(URL, NetworkConnection.Method.POST);
            appendParameter("bankId", BanksHelper.getSelectedBankId());
            appendParameter("sbpRequestId", sbpRequestId);
        }

        @Override
        public Bundle parse(String result) throws JSONException, CustomRequestException {
            JSONObject json = ErrorHandler.processErrors(result);
            Bundle bundle = new Bundle();
            // On a null reply the Bundle comes back empty, so all three keys are absent rather
            // than holding null.
            if (json != null) {
                bundle.putString(PAYEE_BANK_NAME, JsonParser.getNullableString(json, PAYEE_BANK_NAME));
                // The amount stays the text from the reply; no number parsing happens here.
                bundle.putString(AMOUNT, JsonParser.getNullableString(json, AMOUNT));
                bundle.putString(MESSAGE, JsonParser.getNullableString(json, MESSAGE));
            }
            return bundle;
        }

        private Info(final Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
            public Info createFromParcel(final Parcel in) {
                return new Info(in);
            }

            public Info[] newArray(final int size) {
                return new Info[size];
            }
        };
    }
}
