/*
 * Builds a JSON body instead of form parameters. The body is requestObject, inherited from
 * JsonRequest, and it gets the selected bank id, the document id and the option list, serialized
 * with the inherited gson. options must be non-null, since the list is copied into a new ArrayList
 * while the body is built. parse only checks for server errors and returns null. The Parcel
 * constructor and CREATOR restore the request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DocToSign;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Signs a document sent by the bank, with the options the user confirmed, as a JSON body.
 */
public class SignDocRequest extends JsonRequest {

    public static final String URL = "json/signDoc";

    public SignDocRequest(long docId, List<DocToSign.OptionToConfirm> options) {
        super(URL, NetworkConnection.Method.POST);
        // A fresh JsonObject is made for each request, so properties never carry over between
        // instances.
        requestObject = new JsonObject();
        requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
        requestObject.addProperty("docId", docId);
        // Each option goes as {"priority": ..., "selected": ...}; an empty list sends [].
        requestObject.add("options", gson.toJsonTree(new ArrayList<>(options), ArrayList.class));
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // Any server error is raised by processErrors; otherwise there is nothing to return, so
        // the result is null.
        ErrorHandler.processErrors(result);
        return null;
    }

    /* Parcelable */
    private SignDocRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SignDocRequest> CREATOR = new Parcelable.Creator<SignDocRequest>() {
        public SignDocRequest createFromParcel(final Parcel in) {
            return new SignDocRequest(in);
        }

        public SignDocRequest[] newArray(final int size) {
            return new SignDocRequest[size];
        }
    };
}
