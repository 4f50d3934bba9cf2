/*
 * Requests one free document by its id and returns it as a FreeDocView under
 * BUNDLE_EXTRA_FREE_DOC_ANSWER_RESPONSE. The constructor sends only the document id, without a
 * bank id. parse checks for errors and, when there is a reply object, parses the whole object.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the full view of a free document: its HTML, attached files and states.
 */
public class GetFreeDocView extends Request {

    public static final String URL = "json/getFreeDocView";
    public static final String BUNDLE_EXTRA_FREE_DOC_ANSWER_RESPONSE = "com.ftc.faktura.extra.FreeDocAnswerResponse";

    public GetFreeDocView(long docId) {
        super(URL, NetworkConnection.Method.POST);
        // docId is a primitive long, so the parameter is always sent.
        appendParameter("docId", docId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // A null reply object stores null under the key, so the receiver must check for it before
        // use.
        bundle.putParcelable(BUNDLE_EXTRA_FREE_DOC_ANSWER_RESPONSE, json == null ? null : FreeDocView.parse(json));
        return bundle;
    }

    /* Parcelable */
    private GetFreeDocView(final Parcel in) {
        // There are no fields of its own, so only the base state is read back.
        super(in);
    }

    public static final Parcelable.Creator<GetFreeDocView> CREATOR = new Parcelable.Creator<GetFreeDocView>() {
        public GetFreeDocView createFromParcel(final Parcel in) {
            return new GetFreeDocView(in);
        }

        public GetFreeDocView[] newArray(final int size) {
            return new GetFreeDocView[size];
        }
    };
}
