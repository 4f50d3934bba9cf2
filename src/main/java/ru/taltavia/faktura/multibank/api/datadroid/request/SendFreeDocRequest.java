/*
 * Every constructor posts to the same endpoint and differs only in the form parameters it appends:
 * an offer reply, a photo document with location, or a typed message with an optional parent and
 * extra fields. parse only checks the server's answer for errors and returns null, so the caller
 * learns only of success or of the exception. The Parcel constructor and CREATOR restore a request
 * from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import java.util.Map;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Creates a free document for the bank: the answer of a given type to an online offer, a
 * document with a message, the user's location and an uploaded photo file, or a document of a
 * type with the user's message.
 */
public class SendFreeDocRequest extends Request {

    public static final String URL = "json/sendFreeDoc";

    public SendFreeDocRequest(String onlineOfferId, long docTypeId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("onlineOfferId", onlineOfferId);
        appendParameter("docTypeId", docTypeId);
    }

    /**
     * @param photoForBank the document carries a photo taken for the bank; fileName is the name the
     *                     upload of that photo returned, or null when it has not finished
     */
    public SendFreeDocRequest(boolean photoForBank, long docTypeId, long bankId, String message,
                              double latitude, double longitude, float accuracy, String fileName) {
        super(URL, NetworkConnection.Method.POST);
        // All eight values are appended unconditionally. fileName goes even when it is null, and
        // the coordinates and accuracy go even when they are zero.
        appendParameter("photoForBank", photoForBank);
        appendParameter("docTypeId", docTypeId);
        appendParameter("bankId", bankId);
        appendParameter("message", message);
        appendParameter("latitude", latitude);
        appendParameter("longitude", longitude);
        appendParameter("accuracy", accuracy);
        appendParameter("fileName", fileName);
    }

    /**
     * A document of the given type with the user's message, sent to the bank (filial) bankId. A
     * reply to a document of the bank names it in parentDocId; params are the extra values the
     * screen that offered the type passes on (e.g. the product it is about).
     */
    public SendFreeDocRequest(long docTypeId, long bankId, Long parentDocId, String message,
                              Map<String, String> params) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("docTypeId", docTypeId);
        appendParameter("bankId", bankId);
        // parentDocId is boxed so that null can mean a new document rather than a reply; only in
        // that case is the key left out.
        if (parentDocId != null) {
            appendParameter("parentDocId", parentDocId);
        }
        appendParameter("message", message);
        // Extra entries are appended after the fixed keys, in the map's iteration order; a null
        // map adds nothing.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                appendParameter(param.getKey(), param.getValue());
            }
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // Only the error check matters: a failure surfaces as the exception from processErrors,
        // and success yields a null bundle.
        ErrorHandler.processErrors(result);
        return null;
    }

    /* Parcelable */
    private SendFreeDocRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SendFreeDocRequest> CREATOR = new Parcelable.Creator<SendFreeDocRequest>() {
        public SendFreeDocRequest createFromParcel(final Parcel in) {
            return new SendFreeDocRequest(in);
        }

        public SendFreeDocRequest[] newArray(final int size) {
            return new SendFreeDocRequest[size];
        }
    };
}
