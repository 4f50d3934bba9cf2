/*
 * Sends a POST with the selected bank id, collects the non-empty strings of the reply's
 * "categories" array and saves them through ServicesDbHelper.saveCategories. parse returns no
 * Bundle, so callers get nothing but that side effect. A static flag is set after the save, and
 * other code can ask isUpdated whether the save has happened in this process.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the payment categories enabled for the selected bank and stores them in the services
 * database as the comma-separated list that CategoryType reads. The categories are loaded once per
 * process.
 */
public class GetRegionsAndCategories extends Request {

    public static final String URL = "json/getRegionsAndCategories";

    /**
     * Static and volatile, so a write from the thread running parse is seen by any thread that
     * calls isUpdated. Nothing here ever resets it.
     */
    private static volatile boolean updated = false;

    public static boolean isUpdated() {
        return updated;
    }

    public GetRegionsAndCategories() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("categories");
        // A null reply or a missing array gives length 0; then an empty string is saved and the
        // flag is still set.
        int length = array == null ? 0 : array.length();
        ArrayList<String> categories = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            String category = array.optString(i, null);
            if (!TextUtils.isEmpty(category)) {
                categories.add(category);
            }
        }
        ServicesDbHelper.saveCategories(TextUtils.join(",", categories));
        // Set only after the save returns, so if saveCategories throws, the flag stays false.
        updated = true;
        return null;
    }

    /* Parcelable */
    private GetRegionsAndCategories(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetRegionsAndCategories> CREATOR = new Parcelable.Creator<GetRegionsAndCategories>() {
        public GetRegionsAndCategories createFromParcel(final Parcel in) {
            return new GetRegionsAndCategories(in);
        }

        public GetRegionsAndCategories[] newArray(final int size) {
            return new GetRegionsAndCategories[size];
        }
    };
}
