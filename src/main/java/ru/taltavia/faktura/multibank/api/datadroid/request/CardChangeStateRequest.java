/*
 * Static factories build one POST request per server path and attach the parameters that path
 * needs. The private constructor fixes the method. parse later tells the four calls apart only by
 * the path stored in the request. That path, chosen at creation, decides whether the response
 * becomes a list of CardState or a message string, both under the same key. The Parcel constructor
 * and CREATOR rebuild the request through Request's own Parcel constructor.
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
import ru.taltavia.faktura.multibank.model.CardState;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Card lock and unlock: loading the states (reasons) a card can be put into, and sending the
 * chosen one. Lock works by account id and aux info code, unlock by product id. The result is
 * stored under BUNDLE_DATA: the state list for the states calls, the server message for the
 * change calls.
 */
public class CardChangeStateRequest extends Request {

    /**
     * parse matches the two states paths by substring. Neither "json/lockCard" nor
     * "json/unlockCard" contains either of them, so lock and unlock always fall to the message
     * branch.
     */
    private static final String LOCK_STATES_URL = "json/getCardLockStates";
    private static final String UNLOCK_STATES_URL = "json/getCardUnlockStates";
    private static final String LOCK_URL = "json/lockCard";
    private static final String UNLOCK_URL = "json/unlockCard";
    /**
     * The same key is used by both branches of parse, so a reader must know which call it made to
     * know the type stored under it.
     */
    public static final String BUNDLE_DATA = "data";

    /**
     * Lock states are looked up by account id and aux info code; lock then sends the same pair
     * together with the chosen state id.
     */
    public static CardChangeStateRequest getLockStatesMap(long accountId, String auxInfoCode) {
        CardChangeStateRequest request = new CardChangeStateRequest(LOCK_STATES_URL);
        request.appendParameter("accountId", accountId);
        request.appendParameter("auxInfoCode", auxInfoCode);
        return request;
    }

    /**
     * Unlock states take the product id under the key "product", the same key unlock uses.
     */
    public static CardChangeStateRequest getUnlockStatesMap(String productId) {
        CardChangeStateRequest request = new CardChangeStateRequest(UNLOCK_STATES_URL);
        request.appendParameter("product", productId);
        return request;
    }

    /**
     * stateId is the id of a state from the list that getLockStatesMap returned for the same
     * account id and aux info code.
     */
    public static CardChangeStateRequest lock(long accountId, String auxInfoCode, String stateId) {
        CardChangeStateRequest request = new CardChangeStateRequest(LOCK_URL);
        request.appendParameter("accountId", accountId);
        request.appendParameter("auxInfoCode", auxInfoCode);
        request.appendParameter("stateId", stateId);
        return request;
    }

    public static CardChangeStateRequest unlock(String productId, String stateId) {
        CardChangeStateRequest request = new CardChangeStateRequest(UNLOCK_URL);
        request.appendParameter("product", productId);
        request.appendParameter("stateId", stateId);
        return request;
    }

    /**
     * Private, so requests come only from the factories, which always pair a path with its
     * parameters.
     */
    private CardChangeStateRequest(String url) {
        super(url, NetworkConnection.Method.POST);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        String url = getUrl();
        // Either states path goes to the list branch; every other path returns the server message
        // instead.
        if (url.contains(LOCK_STATES_URL) || url.contains(UNLOCK_STATES_URL)) {
            JSONObject json = ErrorHandler.processErrors(result);
            // A null object or a missing "states" array both give length 0 and so an empty list,
            // never null, under BUNDLE_DATA.
            JSONArray array = json == null ? null : json.optJSONArray("states");
            int length = array == null ? 0 : array.length();
            ArrayList<CardState> states = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                // Entries for which CardState.parse gives null are skipped. For example, three
                // entries with one such entry give a list of two.
                CardState state = CardState.parse(array.optJSONObject(i));
                if (state != null) {
                    states.add(state);
                }
            }
            bundle.putParcelableArrayList(BUNDLE_DATA, states);
        } else {
            bundle.putString(BUNDLE_DATA, ErrorHandler.getMessage(result));
        }
        return bundle;
    }

    /* Parcelable */
    private CardChangeStateRequest(final Parcel in) {
        super(in);
    }

    /**
     * Lets the request be recreated from a Parcel; each instance goes through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CardChangeStateRequest> CREATOR = new Parcelable.Creator<CardChangeStateRequest>() {
        public CardChangeStateRequest createFromParcel(final Parcel in) {
            return new CardChangeStateRequest(in);
        }

        public CardChangeStateRequest[] newArray(final int size) {
            return new CardChangeStateRequest[size];
        }
    };
}
