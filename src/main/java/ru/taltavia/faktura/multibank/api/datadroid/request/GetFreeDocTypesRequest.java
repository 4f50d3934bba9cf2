/*
 * Requests the free document types for the selected bank, grouped by filial, and returns them
 * under BUNDLE_EXTRA_FREE_DOC_TYPES. The constructor always sends the bank id and the fromDeeplink
 * flag. parse walks the filials array and keeps each group that FreeDocTypeGroupByFilial.parse
 * accepts. Groups it returns as null are skipped, so the list may be empty but is never null.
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
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the free document types the user can create, grouped by filial. A product narrows them to
 * the types for that product, a type to one kind of documents.
 */
public class GetFreeDocTypesRequest extends Request {

    public static final String URL = "json/getFreeDocTypes";
    public static final String BUNDLE_EXTRA_FREE_DOC_TYPES = "com.ftc.faktura.extra.freeDocTypes";

    /**
     * The constant names are sent as the type parameter, so each one must match a value the server
     * accepts; there is only one constant.
     */
    public enum Type {
        CARDS_AND_ACCOUNTS
    }

    public GetFreeDocTypesRequest(Long product, Type type, boolean fromDeeplink) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // Product and type are sent only when given.
        if (product != null) {
            appendParameter("product", product);
        }
        if (type != null) {
            appendParameter("type", type.name());
        }
        // fromDeeplink is sent in every request, including when it is false.
        appendParameter("fromDeeplink", fromDeeplink);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        JSONArray array = json == null ? null : json.optJSONArray("filials");
        // A missing reply or a missing filials array gives a length of 0 and an empty list. For
        // example, with three groups where one is not a JSON object, optJSONObject returns null
        // for it; if parse rejects that null, the list holds the other two, in order.
        int length = array == null ? 0 : array.length();
        ArrayList<FreeDocTypeGroupByFilial> filials = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            FreeDocTypeGroupByFilial filial = FreeDocTypeGroupByFilial.parse(array.optJSONObject(i));
            if (filial != null) {
                filials.add(filial);
            }
        }
        Bundle bundle = new Bundle();
        // The list goes under the fixed extra key, not under URL.
        bundle.putParcelableArrayList(BUNDLE_EXTRA_FREE_DOC_TYPES, filials);
        return bundle;
    }

    /* Parcelable */
    private GetFreeDocTypesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetFreeDocTypesRequest> CREATOR = new Parcelable.Creator<GetFreeDocTypesRequest>() {
        public GetFreeDocTypesRequest createFromParcel(final Parcel in) {
            return new GetFreeDocTypesRequest(in);
        }

        public GetFreeDocTypesRequest[] newArray(final int size) {
            return new GetFreeDocTypesRequest[size];
        }
    };
}
