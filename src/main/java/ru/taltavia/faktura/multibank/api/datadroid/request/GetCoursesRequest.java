/*
 * Requests exchange rates for a bank chosen by its BIC, rather than by the selected bank id that
 * most requests here send. parse collects every element of the rates array that CurrencyRate.parse
 * accepts into a list stored under BUNDLE_EXTRA_CURRENCY_RATE_RESPONSE. Elements that parse
 * returns as null are skipped, and a missing array gives an empty list.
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
import ru.taltavia.faktura.multibank.model.CurrencyRate;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the currency rates of the bank with the given BIC.
 */
public class GetCoursesRequest extends Request {

    public static final String URL = "json/getCourses";
    /**
     * This fixed string, not the endpoint, is the Bundle key the caller reads the rate list from.
     */
    public static final String BUNDLE_EXTRA_CURRENCY_RATE_RESPONSE = "com.ftc.faktura.extra.CurrencyRateResponse";

    /**
     * @param forExchange rates for a currency exchange operation instead of the display rates
     * @param withCbRate  also return the central bank rate of each currency
     */
    public GetCoursesRequest(String bic, boolean forExchange, boolean withCbRate) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bic", bic);
        // Both flags are always appended, so false is sent explicitly rather than left out.
        appendParameter("forExchange", forExchange);
        appendParameter("withCbRate", withCbRate);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("rates");
        // For example, rates holding A, a non-object and B gives a length of 3. optJSONObject
        // returns null for the middle element, and if CurrencyRate.parse returns null for it, the
        // list holds A and B.
        int length = array == null ? 0 : array.length();
        ArrayList<CurrencyRate> rates = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            CurrencyRate rate = CurrencyRate.parse(array.optJSONObject(i));
            if (rate != null) {
                rates.add(rate);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_EXTRA_CURRENCY_RATE_RESPONSE, rates);
        return bundle;
    }

    /* Parcelable */
    private GetCoursesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetCoursesRequest> CREATOR = new Parcelable.Creator<GetCoursesRequest>() {
        public GetCoursesRequest createFromParcel(final Parcel in) {
            return new GetCoursesRequest(in);
        }

        public GetCoursesRequest[] newArray(final int size) {
            return new GetCoursesRequest[size];
        }
    };
}
