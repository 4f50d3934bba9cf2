/*
 * The set and delete factories differ only in url and in whether a product goes with the request.
 * The private constructor adds the selected bank's id to both. parse stores the message under
 * getUrl(), so a set result is found under SET_URL and a delete result under DELETE_URL. A
 * listener shared by both can therefore tell which one finished.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Links the user's phone number (the alias) to a card for transfers by phone, or unlinks it. The
 * server's message comes under URL.
 */
public class AliasRequest extends Request {

    public static final String SET_URL = "json/setAlias";
    public static final String DELETE_URL = "json/deleteAlias";

    public static AliasRequest set(String product) {
        return new AliasRequest(SET_URL, product);
    }

    public static AliasRequest delete() {
        return new AliasRequest(DELETE_URL, null);
    }

    private AliasRequest(String url, String product) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // delete passes null here, so no product parameter is sent with it.
        if (product != null) {
            appendParameter("product", product);
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The key follows the url, e.g. a delete answer is read with getString(DELETE_URL).
        bundle.putString(getUrl(), ErrorHandler.getMessage(result));
        return bundle;
    }

    /* Parcelable */
    private AliasRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AliasRequest> CREATOR = new Parcelable.Creator<AliasRequest>() {
        public AliasRequest createFromParcel(final Parcel in) {
            return new AliasRequest(in);
        }

        public AliasRequest[] newArray(final int size) {
            return new AliasRequest[size];
        }
    };
}
