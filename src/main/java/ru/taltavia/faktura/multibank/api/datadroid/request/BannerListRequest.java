/*
 * Asks the server for the banner list of the currently selected bank and returns the parsed
 * banners in a Bundle keyed by the endpoint path. parse returns an empty list when the reply
 * object or its "banners" array is missing, and drops each entry for which Banner.parse returns
 * null.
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
import ru.taltavia.faktura.multibank.model.Banner;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class BannerListRequest extends Request {

    public static final String URL = "json/bannerList";

    public BannerListRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once, when the request is built, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);

        // A null reply or an absent array both lead to count 0 and an empty, non-null list.
        JSONArray arr = json == null ? null : json.optJSONArray("banners");

        int count = arr == null ? 0 : arr.length();
        ArrayList<Banner> banners = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            JSONObject object = arr.optJSONObject(i);
            Banner currBanner = Banner.parse(object);
            // Null results are skipped, so the list can be shorter than the array; for example,
            // five entries with one that does not parse give four banners.
            if (currBanner != null) {
                banners.add(currBanner);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(URL, banners);
        return bundle;
    }

    /* Parcelable */
    private BannerListRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BannerListRequest> CREATOR = new Parcelable.Creator<BannerListRequest>() {
        public BannerListRequest createFromParcel(final Parcel in) {
            return new BannerListRequest(in);
        }

        public BannerListRequest[] newArray(final int size) {
            return new BannerListRequest[size];
        }
    };
}
