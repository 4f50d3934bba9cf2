/*
 * Sends a POST with the selected bank id and builds a Story from each object in the reply's
 * "stories" array. The stories are returned as a parcelable list under BUNDLE_EXTRA_STORIES. A
 * null reply or a missing array gives an empty list rather than a missing key. The request has no
 * fields, so the Parcel constructor and CREATOR only pass through the Request base.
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
import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the stories shown on the main page.
 */
public class GetStoriesRequest extends Request {

    public static final String URL = "json/getStories";
    /**
     * The Bundle key is a fixed string that has nothing to do with URL, unlike the requests that
     * store their result under URL.
     */
    public static final String BUNDLE_EXTRA_STORIES = "com.ftc.faktura.extra.GetStoriesRequest";

    public GetStoriesRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("stories");
        int length = array == null ? 0 : array.length();
        // Sized to the array, but skipped entries make the list shorter: an array of three
        // entries, one of them a number, gives two stories.
        ArrayList<Story> stories = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // Entries that are not objects are skipped rather than turned into empty stories.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                stories.add(new Story(object));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_EXTRA_STORIES, stories);
        return bundle;
    }

    /* Parcelable */
    private GetStoriesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetStoriesRequest> CREATOR = new Parcelable.Creator<GetStoriesRequest>() {
        public GetStoriesRequest createFromParcel(final Parcel in) {
            return new GetStoriesRequest(in);
        }

        public GetStoriesRequest[] newArray(final int size) {
            return new GetStoriesRequest[size];
        }
    };
}
