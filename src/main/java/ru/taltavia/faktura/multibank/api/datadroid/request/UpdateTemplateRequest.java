/*
 * Posts a template's id, name and SMS code, then the auto payment fields through the static
 * appendAutoPay. parse only checks for server errors and returns null. The Parcel constructor and
 * CREATOR restore the request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Saves the editable settings of a template: name, SMS code and auto payment schedule.
 */
public class UpdateTemplateRequest extends Request {

    public static final String URL = "json/updateTemplate";

    public UpdateTemplateRequest(TemplateServiceSettings settings) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("templateId", settings.getTemplateId());
        appendParameter("name", settings.getName());
        appendParameter("smsCode", settings.getSmsCode());
        // The schedule keys are appended after the template's own fields. Because appendAutoPay
        // works on any Request, it produces the same keys wherever it is used.
        appendAutoPay(this, settings);
    }

    /**
     * Adds the auto payment schedule of the settings; the days of a period go comma-separated.
     * Shared with NextAutoPaymentsRequest, which asks for the dates of that schedule.
     */
    static void appendAutoPay(Request request, TemplateServiceSettings settings) {
        // All five keys are always appended, whether auto payment is active or not, so the server
        // receives the stored period even when auto payment is off.
        request.appendParameter("autoPayActive", settings.isAutoPayActive());
        request.appendParameter("periodBegin", settings.getAutoPayPeriodBegin());
        request.appendParameter("periodEnd", settings.getAutoPayPeriodEnd());
        request.appendParameter("periodType", settings.getAutoPayPeriodType());
        // Example: days 1, 15 and 28 become "1,15,28". An empty list becomes an empty string,
        // while a null list sends null.
        ArrayList<Integer> days = settings.getPeriodDays();
        request.appendParameter("periodDays", days == null ? null : TextUtils.join(",", days));
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // Only server errors matter; success returns null, not a Bundle.
        ErrorHandler.processErrors(result);
        return null;
    }

    /* Parcelable */
    private UpdateTemplateRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UpdateTemplateRequest> CREATOR = new Parcelable.Creator<UpdateTemplateRequest>() {
        public UpdateTemplateRequest createFromParcel(final Parcel in) {
            return new UpdateTemplateRequest(in);
        }

        public UpdateTemplateRequest[] newArray(final int size) {
            return new UpdateTemplateRequest[size];
        }
    };
}
