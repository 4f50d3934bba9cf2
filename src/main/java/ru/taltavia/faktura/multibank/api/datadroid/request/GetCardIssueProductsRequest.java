/*
 * Requests the card products the selected bank can issue and returns them as a CardProduct list
 * under URL. parse walks the products array and hands each element to CardProduct.parse. Any
 * element for which it returns null is dropped, so the list holds only parsed products and may be
 * empty, but is never null.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CardProduct;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the card products the selected bank offers for issue; the list is stored under URL.
 */
public class GetCardIssueProductsRequest extends Request {

    public static final String URL = "json/getCardIssueProducts";

    public GetCardIssueProductsRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("products");
        // A missing reply or a missing products array gives a length of 0, so the loop does not
        // run and an empty list is stored. For example, an array of three whose middle entry
        // parses to null yields a list of two, still in their original order.
        int length = array == null ? 0 : array.length();
        ArrayList<CardProduct> products = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // optJSONObject returns null for an element that is not a JSON object, so
            // CardProduct.parse may receive null.
            CardProduct product = CardProduct.parse(array.optJSONObject(i));
            if (product != null) {
                products.add(product);
            }
        }
        Bundle bundle = new Bundle();
        // The endpoint string URL doubles as the Bundle key.
        bundle.putParcelableArrayList(URL, products);
        return bundle;
    }

    /* Parcelable */
    private GetCardIssueProductsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetCardIssueProductsRequest> CREATOR = new Parcelable.Creator<GetCardIssueProductsRequest>() {
        public GetCardIssueProductsRequest createFromParcel(final Parcel in) {
            return new GetCardIssueProductsRequest(in);
        }

        public GetCardIssueProductsRequest[] newArray(final int size) {
            return new GetCardIssueProductsRequest[size];
        }
    };
}
