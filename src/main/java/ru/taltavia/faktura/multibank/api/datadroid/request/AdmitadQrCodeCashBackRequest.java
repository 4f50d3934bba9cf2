/*
 * The constructor builds a POST carrying the selected bank's id and the scanned text. parse
 * returns ErrorHandler.getMessage's result as a string. The private Parcel constructor and CREATOR
 * rebuild the request from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Sends the text of a scanned purchase cheque QR code for cashback; the server message is returned
 * under URL and may be null.
 */
public class AdmitadQrCodeCashBackRequest extends Request {

    public static final String URL = "json/admitadQrCodeCashBack";

    public AdmitadQrCodeCashBackRequest(String qrCode) {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is fixed when the request is created, so a later change of bank does not
        // affect it.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // The QR text is passed on unchanged; nothing here checks or splits it.
        appendParameter("qrCode", qrCode);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // URL doubles as the result key, so a caller reads getString(URL); a null message still
        // leaves the key in the bundle.
        bundle.putString(URL, ErrorHandler.getMessage(result));
        return bundle;
    }

    /* Parcelable */
    private AdmitadQrCodeCashBackRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AdmitadQrCodeCashBackRequest> CREATOR = new Parcelable.Creator<AdmitadQrCodeCashBackRequest>() {
        public AdmitadQrCodeCashBackRequest createFromParcel(final Parcel in) {
            return new AdmitadQrCodeCashBackRequest(in);
        }

        public AdmitadQrCodeCashBackRequest[] newArray(final int size) {
            return new AdmitadQrCodeCashBackRequest[size];
        }
    };
}
