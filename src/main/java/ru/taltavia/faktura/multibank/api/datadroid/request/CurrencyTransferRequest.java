/*
 * Builds a currency transfer payment request. PayRequest receives the template and marking
 * options, then the currency and every field of the filled form are appended as request
 * parameters. The protected parcel constructor and CREATOR rebuild it from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CurrencyTransferRequest extends PayRequest {
    private static final String PAY_URL = "json/curTransfer";

    public CurrencyTransferRequest(String currency, FormLayout form, String addToTemplate, String markAs) {
        super(PAY_URL, NetworkConnection.Method.POST, addToTemplate, markAs);
        appendParameter("currency", currency);
        // Each form field is sent under its own request key. form must not be null, since its
        // fields are read directly.
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    public static final Parcelable.Creator<CurrencyTransferRequest> CREATOR = new Parcelable.Creator<CurrencyTransferRequest>() {

        @Override
        public CurrencyTransferRequest createFromParcel(Parcel source) {
            return new CurrencyTransferRequest(source);
        }

        @Override
        public CurrencyTransferRequest[] newArray(int size) {
            return new CurrencyTransferRequest[size];
        }
    };

    protected CurrencyTransferRequest(Parcel parcel) {
        super(parcel);
    }
}
