/*
 * Sends a POST for the revoke form of an item given by id and RevokeType, and copies three answer
 * fields into a bundle under the same names. The bundle stays empty when processErrors gives no
 * JSON, so readers must allow for every key being absent.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the revoke form of an operation or document: the info text shown above it and whether a
 * reason is asked for and required.
 */
public class RevokeFormRequest extends Request {

    public static final String URL = "json/revokeForm";
    public static final String BUNDLE_TOP_INFO_BLOCK = "topInfoBlock";
    public static final String BUNDLE_REASON_REQUIRED = "reasonRequired";
    public static final String BUNDLE_SHOW_REASON = "showReason";

    public RevokeFormRequest(long id, RevokeType type) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("id", id);
        // The type goes as the enum constant's name, the same form RevokeRequest sends.
        appendParameter("type", type.name());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        if (json != null) {
            // The info text goes through JsonParser.getNullableString, while the two flags below
            // read as false when missing.
            bundle.putString(BUNDLE_TOP_INFO_BLOCK, JsonParser.getNullableString(json, BUNDLE_TOP_INFO_BLOCK));
            bundle.putBoolean(BUNDLE_REASON_REQUIRED, json.optBoolean(BUNDLE_REASON_REQUIRED));
            bundle.putBoolean(BUNDLE_SHOW_REASON, json.optBoolean(BUNDLE_SHOW_REASON));
        }
        return bundle;
    }

    /* Parcelable */
    private RevokeFormRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RevokeFormRequest> CREATOR = new Parcelable.Creator<RevokeFormRequest>() {
        public RevokeFormRequest createFromParcel(final Parcel in) {
            return new RevokeFormRequest(in);
        }

        public RevokeFormRequest[] newArray(final int size) {
            return new RevokeFormRequest[size];
        }
    };
}
