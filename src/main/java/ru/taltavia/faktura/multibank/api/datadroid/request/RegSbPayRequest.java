/*
 * Sends a POST that links the chosen account to a registration started by another app, identified
 * by its tokenIntent, for the selected bank. parse only runs the error check and returns null, so
 * the outcome reaches the caller through processErrors as an error code.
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
 * Registers the chosen account in SBPay for the registration started by the SBPay app (its
 * tokenIntent). The outcome arrives as an error code (20 with the registration status).
 */
public class RegSbPayRequest extends Request {

    public static final String URL = "json/regSbPay";

    public RegSbPayRequest(String tokenIntent, String productId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("tokenIntent", tokenIntent);
        // The product id goes under the key product, not productId as in other requests.
        appendParameter("product", productId);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(result);
        // No payload is read, so the result bundle is null.
        return null;
    }

    /* Parcelable */
    private RegSbPayRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RegSbPayRequest> CREATOR = new Parcelable.Creator<RegSbPayRequest>() {
        public RegSbPayRequest createFromParcel(final Parcel in) {
            return new RegSbPayRequest(in);
        }

        public RegSbPayRequest[] newArray(final int size) {
            return new RegSbPayRequest[size];
        }
    };
}
