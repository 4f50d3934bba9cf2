/*
 * The bank id comes in as an argument instead of from the selected bank, so a call can be ordered
 * from any bank the caller names. Every form field is sent under its request key. parse returns
 * the message under confirmHtml. The private Parcel constructor and CREATOR rebuild the request
 * from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Orders a call from the bank: the bank and the fields of the call-back form (name, phone,
 * question). The server message comes back as confirmHtml.
 */
public class CallbackRequest extends Request {

    public static final String URL = "json/orderCallback";

    public CallbackRequest(long bankId, FormLayout form) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", bankId);
        // Whatever fields the form layout holds are sent, each named by its request key, after
        // bankId.
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Callers look for the message under confirmHtml, the same key the account requests use.
        bundle.putString("confirmHtml", ErrorHandler.getMessage(result));
        return bundle;
    }

    private CallbackRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CallbackRequest> CREATOR = new Parcelable.Creator<CallbackRequest>() {
        public CallbackRequest createFromParcel(final Parcel in) {
            return new CallbackRequest(in);
        }

        public CallbackRequest[] newArray(final int size) {
            return new CallbackRequest[size];
        }
    };
}
