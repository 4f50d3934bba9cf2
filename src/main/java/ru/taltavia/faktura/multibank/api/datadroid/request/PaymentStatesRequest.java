/*
 * Sends a POST with an operation's PFM id and unpacks the answer into three bundle entries:
 * whether it can still be revoked, its revoke info and its state. The JSON keys and the bundle
 * keys are the same constants, so each value goes out under the name it came in with.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Reads again whether an operation can still be revoked, its revoke info and its state; used after
 * a revoke so the previous screen shows the new state.
 */
public class PaymentStatesRequest extends Request {

    public static final String URL = "json/paymentStates";
    public static final String BUNDLE_CAN_REVOKE = "canRevoke";
    public static final String BUNDLE_REVOKE_INFO = "revokeInfo";
    public static final String BUNDLE_STATE = "state";

    /**
     * A null operation sends no id, and the server answers with an error.
     */
    public PaymentStatesRequest(PfmOperation operation) {
        super(URL, NetworkConnection.Method.POST);
        // Guarding here keeps a null operation from throwing at construction time.
        if (operation != null) {
            appendParameter("pfmOperationId", operation.getPfmOperationId());
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // A null answer or a missing flag reads as false, so BUNDLE_CAN_REVOKE is always present.
        bundle.putBoolean(BUNDLE_CAN_REVOKE, json != null && json.optBoolean(BUNDLE_CAN_REVOKE));
        JSONObject revokeInfo = json == null ? null : json.optJSONObject(BUNDLE_REVOKE_INFO);
        // Revoke info is put only when the answer has it, so callers must treat a missing key as
        // no info.
        if (revokeInfo != null) {
            bundle.putParcelable(BUNDLE_REVOKE_INFO, new RevokeInfo(revokeInfo));
        }
        // The state key is always put, holding null when the answer itself is null.
        bundle.putParcelable(BUNDLE_STATE, json == null ? null : State.parse(json.optJSONObject(BUNDLE_STATE)));
        return bundle;
    }

    /* Parcelable */
    private PaymentStatesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PaymentStatesRequest> CREATOR = new Parcelable.Creator<PaymentStatesRequest>() {
        public PaymentStatesRequest createFromParcel(final Parcel in) {
            return new PaymentStatesRequest(in);
        }

        public PaymentStatesRequest[] newArray(final int size) {
            return new PaymentStatesRequest[size];
        }
    };
}
