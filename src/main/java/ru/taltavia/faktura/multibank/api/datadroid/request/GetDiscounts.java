/*
 * Refreshes the local cache of partner discounts at most once a day. Callers use checkNeedRequest
 * to decide whether to send the request. parse saves the parsed discounts through
 * DiscountsDbHelper, records the load time in the app preferences, and returns no Bundle. The
 * stored time is the state shared by checkNeedRequest and parse.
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
import ru.taltavia.faktura.multibank.api.db.DiscountsDbHelper;
import ru.taltavia.faktura.multibank.model.Discount;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the partner discounts into the local discounts database; screens read them from there.
 * The time of the last load is kept so the cache is refreshed once a day.
 */
public class GetDiscounts extends Request {

    public static final String URL = "json/getDiscounts";
    /**
     * This preference key holds the time of the last load, in milliseconds since the epoch.
     */
    private static final String LAST_LOAD_KEY = "discounts_last_load";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * True when the discounts were never loaded or the last load is more than a day old.
     */
    public static boolean checkNeedRequest() {
        // The default of 0 makes a first run look like a load at the epoch, so the difference far
        // exceeds a day and a load is needed. For example, a last load at 1,000,000 ms and a
        // current time of 87,400,001 ms give 86,400,001, which is more than DAY_MILLIS, so the
        // result is true; exactly one day gives false. A clock set back before lastLoad gives a
        // negative difference, and so false.
        long lastLoad = FakturaApp.getPrefs().getLong(LAST_LOAD_KEY, 0L);
        return System.currentTimeMillis() - lastLoad > DAY_MILLIS;
    }

    public GetDiscounts() {
        // No parameters are sent, not even the bank id.
        super(URL, NetworkConnection.Method.POST);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("discounts");
        int length = array == null ? 0 : array.length();
        ArrayList<Discount> discounts = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Discount discount = Discount.parse(array.optJSONObject(i));
            if (discount != null) {
                discounts.add(discount);
            }
        }
        // An empty or missing discounts array still reaches saveDiscounts, as an empty list.
        DiscountsDbHelper.getInstance().saveDiscounts(discounts);
        // Stored only after the database holds the new data.
        FakturaApp.getPrefs().edit().putLong(LAST_LOAD_KEY, System.currentTimeMillis()).apply();
        // Null is returned because the data lives in the database, not in a Bundle.
        return null;
    }

    /* Parcelable */
    private GetDiscounts(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetDiscounts> CREATOR = new Parcelable.Creator<GetDiscounts>() {
        public GetDiscounts createFromParcel(final Parcel in) {
            return new GetDiscounts(in);
        }

        public GetDiscounts[] newArray(final int size) {
            return new GetDiscounts[size];
        }
    };
}
