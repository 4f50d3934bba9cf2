/*
 * Requests the user's products of one TypeMode for the selected bank. The enum constant name of
 * the mode is sent as the type parameter. parse checks for errors and stores the parsed
 * ProductsInfo, or null when there is no reply object, so every listener of this endpoint reads
 * the same key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the user's products of the given kind for the selected bank. The result is a ProductsInfo
 * under BUNDLE_EXTRA_PRODUCT_RESPONSE; listeners that only need accounts read it as AccountsInfo.
 */
public class GetFinancesRequest extends Request {

    public static final String URL = "json/getMyFinancesPage";
    public static final String BUNDLE_EXTRA_PRODUCT_RESPONSE = "com.ftc.faktura.extra.productResponse";

    /**
     * This factory fixes the mode to ACCOUNTS.
     */
    public static GetFinancesRequest newAccountsRequest() {
        return new GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS);
    }

    public GetFinancesRequest(ProductsInfo.TypeMode typeMode) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // The enum constant name goes to the server unchanged, so renaming a TypeMode constant
        // changes the request.
        appendParameter("type", typeMode.name());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // A null reply object stores null under the key, so the receiver must allow for a missing
        // result.
        bundle.putParcelable(BUNDLE_EXTRA_PRODUCT_RESPONSE, json == null ? null : ProductsInfo.parse(json));
        return bundle;
    }

    /* Parcelable */
    private GetFinancesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetFinancesRequest> CREATOR = new Parcelable.Creator<GetFinancesRequest>() {
        public GetFinancesRequest createFromParcel(final Parcel in) {
            return new GetFinancesRequest(in);
        }

        public GetFinancesRequest[] newArray(final int size) {
            return new GetFinancesRequest[size];
        }
    };
}
