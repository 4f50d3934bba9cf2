/*
 * One POST sends the selected bank id. parse runs the error handling, hands the object to
 * DepositProductsFilter.parse and stores the result under URL, so the path doubles as the key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the values the deposit products filter offers for the selected bank.
 */
public class DepositProductsFilterRequest extends Request {

    public static final String URL = "json/depositProductsFilter";

    /**
     * The selected bank id is read when the request is built, so a request made before a bank
     * switch still asks for the old bank.
     */
    public DepositProductsFilterRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // The result of processErrors is passed on unchecked, so a null object is left to
        // DepositProductsFilter.parse.
        bundle.putParcelable(URL, DepositProductsFilter.parse(json));
        return bundle;
    }

    /* Parcelable */
    private DepositProductsFilterRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<DepositProductsFilterRequest> CREATOR = new Parcelable.Creator<DepositProductsFilterRequest>() {
        public DepositProductsFilterRequest createFromParcel(final Parcel in) {
            return new DepositProductsFilterRequest(in);
        }

        public DepositProductsFilterRequest[] newArray(final int size) {
            return new DepositProductsFilterRequest[size];
        }
    };
}
