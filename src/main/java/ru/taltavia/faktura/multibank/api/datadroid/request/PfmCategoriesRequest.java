/*
 * Builds POST calls against the selected bank's PFM categories: list fetches them, and change
 * moves one operation into another category. Both share this class, so parse tells them apart by
 * the request URL. A change answer carries nothing to read and instead broadcasts the history
 * update that PfmTapeRequest defines, while a list answer becomes a list of PfmCategory;
 * processErrors runs first in both cases.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The bank's PFM categories (under BUNDLE_CATEGORIES), or moving an operation to another of them.
 */
public class PfmCategoriesRequest extends Request {

    public static final String LIST_URL = "json/getPfmCategories";
    public static final String CHANGE_URL = "json/changePfmCategory";
    public static final String BUNDLE_CATEGORIES = "pfm.extra.categories";

    public static PfmCategoriesRequest list() {
        return new PfmCategoriesRequest(LIST_URL);
    }

    public static PfmCategoriesRequest change(PfmOperation operation, PfmCategory category) {
        PfmCategoriesRequest request = new PfmCategoriesRequest(CHANGE_URL);
        // Both arguments are dereferenced at once, so neither may be null.
        request.appendParameter("pfmOperationId", operation.getPfmOperationId());
        request.appendParameter("categoryCode", category.getCode());
        return request;
    }

    private PfmCategoriesRequest(String url) {
        super(url, NetworkConnection.Method.POST);
        // The bank id is added for both endpoints before any factory parameter.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // The branch rests on the URL the factory chose; a change call returns an empty bundle
        // with no BUNDLE_CATEGORIES key.
        if (CHANGE_URL.equals(getUrl())) {
            // The operation moved to another category: the screens showing the history reload.
            LocalBroadcastManager.getInstance(FakturaApp.getAppContext())
                    .sendBroadcast(new Intent(PfmTapeRequest.UPDATE_OPERATIONS));
            return bundle;
        }
        ArrayList<PfmCategory> categories = new ArrayList<>();
        // A null answer or a missing array gives an empty list; entries PfmCategory.parse rejects
        // are skipped, so four entries with one unreadable give three categories.
        JSONArray array = json == null ? null : json.optJSONArray("categories");
        for (int i = 0; array != null && i < array.length(); i++) {
            PfmCategory category = PfmCategory.parse(array.optJSONObject(i));
            if (category != null) {
                categories.add(category);
            }
        }
        bundle.putParcelableArrayList(BUNDLE_CATEGORIES, categories);
        return bundle;
    }

    /* Parcelable */
    private PfmCategoriesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PfmCategoriesRequest> CREATOR = new Parcelable.Creator<PfmCategoriesRequest>() {
        public PfmCategoriesRequest createFromParcel(final Parcel in) {
            return new PfmCategoriesRequest(in);
        }

        public PfmCategoriesRequest[] newArray(final int size) {
            return new PfmCategoriesRequest[size];
        }
    };
}
