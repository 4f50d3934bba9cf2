/*
 * Requests the credit products of the selected bank, optionally narrowed to one pre-approved
 * offer. The whole reply is returned as a JSON string under URL. The reply is not turned into
 * model objects here; the receiver parses the string itself.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The credit products the bank offers in its application form, or the one of a pre-approved
 * offer (pprId). The answer ("products", each with id, name, description, minAmount, maxAmount,
 * periods, insurance, totalIncome, agreement; and "contactPhone") is kept as JSON under URL.
 */
public class GetCreditProductsRequest extends Request {

    public static final String URL = "json/getCreditProducts";

    public GetCreditProductsRequest(Long pprId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // Both null and 0 mean no offer, so the pprId parameter is left out. For example, 0L sends
        // only bankId, while 42L sends bankId and pprId 42.
        if (pprId != null && pprId != 0) {
            appendParameter("pprId", pprId);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // A null reply object stores null, so the receiver must check for it before parsing the
        // string.
        bundle.putString(URL, json == null ? null : json.toString());
        return bundle;
    }

    private GetCreditProductsRequest(final Parcel in) {
        // There are no extra fields, so only the base state is read from the parcel.
        super(in);
    }

    public static final Parcelable.Creator<GetCreditProductsRequest> CREATOR = new Parcelable.Creator<GetCreditProductsRequest>() {
        public GetCreditProductsRequest createFromParcel(final Parcel in) {
            return new GetCreditProductsRequest(in);
        }

        public GetCreditProductsRequest[] newArray(final int size) {
            return new GetCreditProductsRequest[size];
        }
    };
}
