/*
 * Builds a POST request to the points endpoint and turns its JSON answer into a bundle of
 * InputPoint objects under BUNDLE_POINTS. The two factories choose the parameters: forBank sends
 * the BIC, and forDiscount sends the discounts flag plus the discount id when one is given. parse
 * runs the answer through ErrorHandler first, then keeps only the array entries that InputPoint
 * accepts. The Parcel constructor and CREATOR let the request itself be parcelled.
 */
package ru.taltavia.faktura.multibank.map;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the points for the map: the offices, ATMs and terminals of the bank with the given BIC, or
 * the partners' shops of a discount (all discounts for an empty id).
 */
public class GetPointsRequest extends Request {

    public static final String URL = "json/getPoints";
    public static final String BUNDLE_POINTS = "points";

    public static GetPointsRequest forBank(String bic) {
        GetPointsRequest request = new GetPointsRequest();
        request.appendParameter("bic", bic);
        return request;
    }

    public static GetPointsRequest forDiscount(String discountId) {
        GetPointsRequest request = new GetPointsRequest();
        request.appendParameter("discounts", true);
        // Null and empty both mean all discounts, and then no discountId parameter is sent.
        if (!TextUtils.isEmpty(discountId)) {
            request.appendParameter("discountId", discountId);
        }
        return request;
    }

    private GetPointsRequest() {
        super(URL, NetworkConnection.Method.POST);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // If processErrors returns null, the result is an empty list, not an exception.
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("points");
        // A missing points field, or one that isn't an array, gives length 0 and an empty list.
        int length = array == null ? 0 : array.length();
        ArrayList<InputPoint> points = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // Entries that aren't objects come back null from optJSONObject and are dropped, as
            // are entries without coordinates. For three entries where one lacks a longitude, two
            // points are kept.
            InputPoint point = InputPoint.parse(array.optJSONObject(i));
            if (point != null) {
                points.add(point);
            }
        }
        Bundle bundle = new Bundle();
        // The list is put even when empty, so a parsed answer always has the key.
        bundle.putParcelableArrayList(BUNDLE_POINTS, points);
        return bundle;
    }

    /* Parcelable */
    private GetPointsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetPointsRequest> CREATOR = new Parcelable.Creator<GetPointsRequest>() {
        public GetPointsRequest createFromParcel(final Parcel in) {
            return new GetPointsRequest(in);
        }

        public GetPointsRequest[] newArray(final int size) {
            return new GetPointsRequest[size];
        }
    };
}
