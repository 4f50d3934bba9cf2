/*
 * Posts the template id and the auto-payment schedule taken from TemplateServiceSettings, reusing
 * UpdateTemplateRequest.appendAutoPay for the schedule parameters. The parsed NextAutoPayments is
 * returned under BUNDLE_NEXT_AUTO_PAYMENTS. Unlike most requests here, it sends no bank id. The
 * Parcel constructor and CREATOR rebuild the request through the Request base.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.NextAutoPayments;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Asks the dates of the next payments of a template's auto payment schedule.
 */
public class NextAutoPaymentsRequest extends Request {

    public static final String URL = "json/nextAutoPayments";
    public static final String BUNDLE_NEXT_AUTO_PAYMENTS = "bundle.next.auto";

    public NextAutoPaymentsRequest(TemplateServiceSettings settings) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("templateId", settings.getTemplateId());
        // appendAutoPay runs after templateId is appended. The settings are read now, so later
        // changes to them are not sent.
        UpdateTemplateRequest.appendAutoPay(this, settings);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // A null reply stores a null Parcelable, so the key exists but its value may be null.
        bundle.putParcelable(BUNDLE_NEXT_AUTO_PAYMENTS, json == null ? null : NextAutoPayments.parse(json));
        return bundle;
    }

    /* Parcelable */
    private NextAutoPaymentsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NextAutoPaymentsRequest> CREATOR = new Parcelable.Creator<NextAutoPaymentsRequest>() {
        public NextAutoPaymentsRequest createFromParcel(final Parcel in) {
            return new NextAutoPaymentsRequest(in);
        }

        public NextAutoPaymentsRequest[] newArray(final int size) {
            return new NextAutoPaymentsRequest[size];
        }
    };
}
