/*
 * Builds a POST to the intraSetDefAccForm endpoint for the selected bank and turns the reply into
 * a Bundle with two keys: the choosable product ids as a string list and the current default id.
 * The constructor fixes the parameters. parse reads the reply after ErrorHandler.processErrors.
 * The Parcel constructor and CREATOR rebuild the request through the Request base, since the class
 * keeps no fields of its own.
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
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the form for choosing the default account of transfers by phone inside the bank: the
 * product ids that may be chosen and the current default one.
 */
public class GetIntraSetDefAccForm extends Request {

    public static final String URL = "json/intraSetDefAccForm";
    public static final String BUNDLE_ACCOUNT_LIST = "accountList";
    public static final String BUNDLE_DEF_ACCOUNT = "defAccount";

    public GetIntraSetDefAccForm() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read when the request is built, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // A null from processErrors is treated the same as a reply without the array.
        JSONArray array = json == null ? null : json.optJSONArray(BUNDLE_ACCOUNT_LIST);
        // Without the array no list is stored, which callers treat as "nothing to change".
        if (array != null) {
            ArrayList<String> accounts = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // The null fallback keeps a null id out of the list; numbers in the array come
                // back as their text.
                String account = array.optString(i, null);
                if (account != null) {
                    accounts.add(account);
                }
            }
            bundle.putStringArrayList(BUNDLE_ACCOUNT_LIST, accounts);
            // The default id is stored only together with the list. getNullableString may give
            // null, so callers must handle a list that has no default.
            bundle.putString(BUNDLE_DEF_ACCOUNT, JsonParser.getNullableString(json, BUNDLE_DEF_ACCOUNT));
        }
        return bundle;
    }

    /* Parcelable */
    private GetIntraSetDefAccForm(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetIntraSetDefAccForm> CREATOR = new Parcelable.Creator<GetIntraSetDefAccForm>() {
        public GetIntraSetDefAccForm createFromParcel(final Parcel in) {
            return new GetIntraSetDefAccForm(in);
        }

        public GetIntraSetDefAccForm[] newArray(final int size) {
            return new GetIntraSetDefAccForm[size];
        }
    };
}
