/*
 * The constructor sends the selected bank id and the product id, plus the currency only when one
 * is given. parse runs the error handling, passes the resulting object to DepositOpenForm.parse
 * and stores the form under URL.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the form for opening a deposit product: its periods, options, capitalization, currency
 * terms with the accounts that can fund them, offices and agreement. A currency limits the form
 * to that currency of the product. The form is a DepositOpenForm under URL.
 */
public class DepositOpenFormRequest extends Request {

    public static final String URL = "json/depositOpenForm";

    /**
     * The selected bank id is read when the request is built.
     */
    public DepositOpenFormRequest(long productId, String currency) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("productId", productId);
        // With a null currency the parameter is left out, and the form covers all currencies of
        // the product.
        if (currency != null) {
            appendParameter("currency", currency);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // The result of processErrors goes straight to DepositOpenForm.parse, so handling a null
        // object is up to that method.
        bundle.putParcelable(URL, DepositOpenForm.parse(json));
        return bundle;
    }

    /* Parcelable */
    private DepositOpenFormRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<DepositOpenFormRequest> CREATOR = new Parcelable.Creator<DepositOpenFormRequest>() {
        public DepositOpenFormRequest createFromParcel(final Parcel in) {
            return new DepositOpenFormRequest(in);
        }

        public DepositOpenFormRequest[] newArray(final int size) {
            return new DepositOpenFormRequest[size];
        }
    };
}
