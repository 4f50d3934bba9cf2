/*
 * Builds a transfer of one of four kinds, chosen by the caller through the URL constant, from the
 * fields of a FormLayout. PayRequest receives the template id and the PFM category, and the answer
 * is read by PayRequest's parsing. The nested FindUser looks up a client by phone number and
 * returns only the name. Both classes carry a Parcel constructor and CREATOR so they can be
 * recreated from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * A transfer sent with every field of its form and the kind of transfer under "transferType";
 * the answer is read as by PayRequest.
 */
public class TransferRequest extends PayRequest {

    /** Between the user's own accounts and cards: plain, currency exchange or card bonuses. */
    public static final String INNER_URL = "json/transferInner";
    /** By account number, to a person or an organization, in this or another bank. */
    public static final String OTHER_URL = "json/transferOther";
    /** To a client of this bank found by phone number. */
    public static final String BY_PHONE_URL = "json/transferByPhone";
    /** Money transfer for cash pick-up abroad. */
    public static final String DP_URL = "json/transferDp";

    /**
     * url is passed on unchanged, so the caller picks the endpoint with one of the four constants
     * above.
     */
    public TransferRequest(String url, String transferType, FormLayout form, String templateId, String pfmCategory) {
        super(url, NetworkConnection.Method.POST, templateId, pfmCategory);
        // transferType is appended first, then each form field, in the order getFields returns
        // them and keyed by its request key.
        appendParameter("transferType", transferType);
        // Every field is sent, whatever its value, so adding a field to the layout adds a
        // parameter to the transfer.
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    /**
     * TransferRequest holds no state of its own, so restoring it is left entirely to PayRequest's
     * Parcel constructor.
     */
    private TransferRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TransferRequest> CREATOR = new Parcelable.Creator<TransferRequest>() {
        public TransferRequest createFromParcel(final Parcel in) {
            return new TransferRequest(in);
        }

        public TransferRequest[] newArray(final int size) {
            return new TransferRequest[size];
        }
    };

    /**
     * Finds the bank's client with this phone number; the answer's "name" goes under NAME.
     */
    public static class FindUser extends Request {

        public static final String URL = "json/findUserByPhone";
        public static final String NAME = "name";

        public FindUser(String phoneNumber) {
            super(URL, NetworkConnection.Method.POST);
            appendParameter("phoneNumber", phoneNumber);
        }

        @Override
        public Bundle parse(String response) throws JSONException, CustomRequestException {
            JSONObject json = ErrorHandler.processErrors(response);
            Bundle bundle = new Bundle();
            // NAME is always put. It is null when processErrors yields no JSON; otherwise it holds
            // whatever getNullableString reads from the "name" field.
            bundle.putString(NAME, json == null ? null : JsonParser.getNullableString(json, "name"));
            return bundle;
        }

        private FindUser(final Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator<FindUser> CREATOR = new Parcelable.Creator<FindUser>() {
            public FindUser createFromParcel(final Parcel in) {
                return new FindUser(in);
            }

            public FindUser[] newArray(final int size) {
                return new FindUser[size];
            }
        };
    }
}
