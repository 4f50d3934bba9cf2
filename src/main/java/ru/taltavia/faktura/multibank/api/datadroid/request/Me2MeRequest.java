/*
 * Posts the selected bank id, the payer bank id, the amount and the message as given, and lets
 * PayRequest read the answer. The class has no state of its own, so the Parcel constructor and
 * CREATOR only go through PayRequest.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Asks the user's account in another bank, through SBP, to send money here; the answer is read as
 * by PayRequest.
 */
public class Me2MeRequest extends PayRequest {

    public static final String URL = "json/me2meRequest";

    public Me2MeRequest(String payerBankId, String amount, String message) {
        super(URL, NetworkConnection.Method.POST, null, null);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("payerBankId", payerBankId);
        // The amount is sent as text, exactly as the caller formatted it; no check or rounding is
        // done here.
        appendParameter("amount", amount);
        appendParameter("message", message);
    }

    /* Parcelable */
    private Me2MeRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Me2MeRequest> CREATOR = new Parcelable.Creator<Me2MeRequest>() {
        public Me2MeRequest createFromParcel(final Parcel in) {
            return new Me2MeRequest(in);
        }

        public Me2MeRequest[] newArray(final int size) {
            return new Me2MeRequest[size];
        }
    };
}
