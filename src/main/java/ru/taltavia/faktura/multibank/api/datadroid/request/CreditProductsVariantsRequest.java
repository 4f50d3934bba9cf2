/*
 * Builds a POST request for the credit product variants of the currently selected bank and turns
 * the server's JSON reply into a single CreditVariantsTO. The constructor fills in all parameters
 * up front. parse runs the reply through ErrorHandler first and only then parses the returned
 * object. The parcel constructor and CREATOR let the request be rebuilt from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantsTO;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.utils.CoreApp;

public class CreditProductsVariantsRequest extends Request {
    public static final String URL = "json/getCreditProductsVariants";

    public CreditProductsVariantsRequest(Long pprId, boolean isClickFromBanner, String type) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("appver", CoreApp.getVersionName());
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // A null or zero pprId means none is given, so the parameter is left out entirely rather
        // than sent as 0.
        if (pprId != null && pprId != 0) {
            appendParameter("pprId", pprId);
        }
        appendParameter("fromBanner", isClickFromBanner);
        appendParameter("type", type);
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(json, this, true);
        CreditVariantsTO response = CreditVariantsTO.parse(jsonObject);
        Bundle bundle = new Bundle();
        // The result is stored under the endpoint path itself, so readers of the bundle must use
        // URL as the key.
        bundle.putParcelable(URL, response);
        return bundle;
    }

    public static final Parcelable.Creator<CreditProductsVariantsRequest> CREATOR = new Parcelable.Creator<CreditProductsVariantsRequest>() {

        @Override
        public CreditProductsVariantsRequest createFromParcel(Parcel source) {
            return new CreditProductsVariantsRequest(source);
        }

        @Override
        public CreditProductsVariantsRequest[] newArray(int size) {
            return new CreditProductsVariantsRequest[size];
        }
    };

    private CreditProductsVariantsRequest(Parcel parcel) {
        super(parcel);
    }
}
