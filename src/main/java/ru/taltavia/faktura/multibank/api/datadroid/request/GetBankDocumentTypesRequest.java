/*
 * Requests the document types the selected bank can issue and returns them as SelectItems under
 * URL. The constructor adds only the bank id, and parse checks for errors before reading the types
 * array. When there is no reply object, an empty list is stored instead of null, so callers can
 * iterate over the result without a null check.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The kinds of documents the selected bank issues on request (certificates, statements and the
 * like), as SelectItems (the id is the document type id) under URL.
 */
public class GetBankDocumentTypesRequest extends Request {

    public static final String URL = "json/getBankDocumentTypes";

    public GetBankDocumentTypesRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        // The empty-list fallback keeps the Bundle entry non-null when processErrors yields no
        // object. Otherwise the reply's types array is parsed, with null as the third argument to
        // parseArray.
        ArrayList<SelectItem> types = json == null ? new ArrayList<>() : SelectItem.parseArray(json, "types", null);
        Bundle bundle = new Bundle();
        // The endpoint string URL doubles as the Bundle key, so the caller reads the list with it.
        bundle.putParcelableArrayList(URL, types);
        return bundle;
    }

    /* Parcelable */
    private GetBankDocumentTypesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetBankDocumentTypesRequest> CREATOR = new Parcelable.Creator<GetBankDocumentTypesRequest>() {
        public GetBankDocumentTypesRequest createFromParcel(final Parcel in) {
            return new GetBankDocumentTypesRequest(in);
        }

        public GetBankDocumentTypesRequest[] newArray(final int size) {
            return new GetBankDocumentTypesRequest[size];
        }
    };
}
