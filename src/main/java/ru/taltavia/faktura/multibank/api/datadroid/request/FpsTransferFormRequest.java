/*
 * Fetches what the form for a fast payment by phone needs: a list of selectable banks and the
 * payee bank to preselect. The constructor sends only the selected bank id. parse checks the reply
 * for errors and then copies two fields of the JSON into the Bundle under the same names, so BANKS
 * and DEFAULT_PAYEE_BANK serve as both JSON keys and Bundle keys.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The banks an SBP transfer by phone can go to, under BANKS, and the payee bank to offer first,
 * under DEFAULT_PAYEE_BANK.
 */
public class FpsTransferFormRequest extends Request {

    public static final String URL = "json/fpsTransferForm";
    /**
     * This name is both the JSON field read in parse and the Bundle key the caller reads, so
     * changing it changes both.
     */
    public static final String BANKS = "banks";
    public static final String DEFAULT_PAYEE_BANK = "defaultPayeeBank";

    public FpsTransferFormRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        // The banks array is read by SelectItem.parseArray, with null passed as its third
        // argument.
        bundle.putParcelableArrayList(BANKS, SelectItem.parseArray(json, BANKS, null));
        // A null reply object stores a null default bank, so the caller must handle having no bank
        // to preselect.
        bundle.putString(DEFAULT_PAYEE_BANK, json == null ? null : JsonParser.getNullableString(json, DEFAULT_PAYEE_BANK));
        return bundle;
    }

    /* Parcelable */
    private FpsTransferFormRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FpsTransferFormRequest> CREATOR = new Parcelable.Creator<FpsTransferFormRequest>() {
        public FpsTransferFormRequest createFromParcel(final Parcel in) {
            return new FpsTransferFormRequest(in);
        }

        public FpsTransferFormRequest[] newArray(final int size) {
            return new FpsTransferFormRequest[size];
        }
    };
}
