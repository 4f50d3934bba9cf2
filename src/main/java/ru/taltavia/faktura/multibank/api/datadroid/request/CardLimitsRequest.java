/*
 * Both factories go through one constructor that always sends the product id first. change then
 * adds every field of a form as a parameter. parse chooses its branch by whether the stored path
 * contains URL. The limits come back as raw JSON text keyed by URL itself, while the change result
 * is a message under confirmHtml.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Spending limits of a card: the form of its limits (each one a field with the amount used, the
 * limit set and the greatest allowed, kept as JSON under URL), or the change of the limits with
 * the values of that form, answered with a message under confirmHtml.
 */
public class CardLimitsRequest extends Request {

    /**
     * Public because it is also the Bundle key under which parse stores the limits JSON.
     */
    public static final String URL = "json/getCardLimits";
    private static final String CHANGE_URL = "json/changeCardLimits";

    public static CardLimitsRequest get(String productId) {
        return new CardLimitsRequest(URL, productId);
    }

    /**
     * Each form field is sent as one parameter, its request key mapped to its value, after
     * product. A form with no fields sends product alone.
     */
    public static CardLimitsRequest change(String productId, FormLayout form) {
        CardLimitsRequest request = new CardLimitsRequest(CHANGE_URL, productId);
        for (FieldToServer field : form.getFields()) {
            request.appendParameter(field.getReqKey(), field.getValue());
        }
        return request;
    }

    private CardLimitsRequest(String url, String productId) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("product", productId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // "json/changeCardLimits" does not contain "json/getCardLimits", so only requests built by
        // get take this branch.
        if (getUrl().contains(URL)) {
            JSONObject json = ErrorHandler.processErrors(result);
            // Stored as text rather than parsed, so the reader must parse it again; a null object
            // stores null.
            bundle.putString(URL, json == null ? null : json.toString());
        } else {
            bundle.putString("confirmHtml", ErrorHandler.getMessage(result));
        }
        return bundle;
    }

    private CardLimitsRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel for the Parcelable machinery.
     */
    public static final Parcelable.Creator<CardLimitsRequest> CREATOR = new Parcelable.Creator<CardLimitsRequest>() {
        public CardLimitsRequest createFromParcel(final Parcel in) {
            return new CardLimitsRequest(in);
        }

        public CardLimitsRequest[] newArray(final int size) {
            return new CardLimitsRequest[size];
        }
    };
}
