/*
 * Sends a fast payment to a merchant as a POST that carries the point name, the payee name and one
 * parameter per form field. The template id and PFM category code go to the PayRequest
 * constructor. As an ErrorHandler.VerifyErrorListener, this class is asked about server error
 * codes. Only the form-changed code is turned into data: the new form parameters go back under
 * URL, so the screen can redraw the form.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * FPS transfer to an organization (trade and service point), sent with every field of the form.
 */
public class FpsTransferOrgRequest extends PayRequest implements ErrorHandler.VerifyErrorListener {

    public static final String URL = "json/fpsTransferOrg";

    public FpsTransferOrgRequest(String toTSCName, String toName, FormLayout form, String templateId,
                                 String pfmCategoryCode) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategoryCode);
        appendParameter("toTSCName", toTSCName);
        appendParameter("toName", toName);
        // The fields are sent in form order under their own request keys. Their values are copied
        // here and not read again, so the form must already hold the user's input when the request
        // is built.
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    @Override
    public Bundle verifyError(int errCode, JSONObject errDetail) {
        // Code 6 carries the changed form; it is handed back under URL so the screen can rebuild.
        if (errCode == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED) {
            Bundle data = new Bundle();
            data.putParcelable(URL, FormParams.parse(errDetail));
            return data;
        }
        // Returning null tells the caller that this listener has no data for any other error code.
        return null;
    }

    /* Parcelable */
    private FpsTransferOrgRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FpsTransferOrgRequest> CREATOR = new Parcelable.Creator<FpsTransferOrgRequest>() {
        public FpsTransferOrgRequest createFromParcel(final Parcel in) {
            return new FpsTransferOrgRequest(in);
        }

        public FpsTransferOrgRequest[] newArray(final int size) {
            return new FpsTransferOrgRequest[size];
        }
    };
}
