/*
 * The constructor sends the selected bank's id on the fixed path. parse runs the shared error
 * handling first, then turns the returned object into a list of SubscriptionCharges. The result is
 * a Bundle holding that list, which is never null.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.SubscriptionCharges;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the unpaid charges of the user's subscriptions; the list goes under BUNDLE_CHARGES_LIST.
 */
public class ChargesRequest extends Request {

    /**
     * Public path of the charges call; parse does not branch on it.
     */
    public static final String URL = "json/getSubscriptionCharges";
    public static final String BUNDLE_CHARGES_LIST = "chargesList";

    /**
     * The selected bank id is read when the request is built.
     */
    public ChargesRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // processErrors runs before any parsing, so a response it rejects never reaches
        // SubscriptionCharges.
        JSONObject json = ErrorHandler.processErrors(result);
        // A response without an object gives an empty list.
        ArrayList<SubscriptionCharges> charges = json == null
                ? new ArrayList<SubscriptionCharges>()
                : SubscriptionCharges.parseSubscriptionChargesList(json);
        Bundle bundle = new Bundle();
        // The list goes in as a parcelable array list; a response with no charges gives an empty
        // list.
        bundle.putParcelableArrayList(BUNDLE_CHARGES_LIST, charges);
        return bundle;
    }

    /* Parcelable */
    private ChargesRequest(final Parcel in) {
        super(in);
    }

    /**
     * Recreates the request from a Parcel.
     */
    public static final Parcelable.Creator<ChargesRequest> CREATOR = new Parcelable.Creator<ChargesRequest>() {
        public ChargesRequest createFromParcel(final Parcel in) {
            return new ChargesRequest(in);
        }

        public ChargesRequest[] newArray(final int size) {
            return new ChargesRequest[size];
        }
    };
}
