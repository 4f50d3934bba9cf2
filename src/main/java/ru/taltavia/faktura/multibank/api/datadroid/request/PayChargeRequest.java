/*
 * Builds the POST payment of a charge tied to a subscription, sending the selected bank, the
 * subscription id and every field of the filled form as its own parameter. Template id, PFM
 * category, answer parsing and analytics all come from PayRequest.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Payment of a charge found by a subscription (a tax, a fine): its subscription and the fields of
 * the form (the account, the UIN and the amount). Answered like any payment.
 */
public class PayChargeRequest extends PayRequest {

    private static final String URL = "json/payCharge";

    public PayChargeRequest(long subscriptionId, FormLayout form, String templateId, String pfmCategory) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("subscriptionId", subscriptionId);
        // Each field is sent under its own request key, so the parameter set follows the form
        // layout; an empty form sends only the bank and the subscription.
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    private PayChargeRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PayChargeRequest> CREATOR = new Parcelable.Creator<PayChargeRequest>() {
        public PayChargeRequest createFromParcel(final Parcel in) {
            return new PayChargeRequest(in);
        }

        public PayChargeRequest[] newArray(final int size) {
            return new PayChargeRequest[size];
        }
    };
}
