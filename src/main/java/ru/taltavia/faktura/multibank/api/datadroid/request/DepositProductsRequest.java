/*
 * Requests the deposit products offered by the selected bank, optionally narrowed by a user
 * filter, and parses the reply into a list of DepositProduct objects. Filter values are copied
 * into POST parameters when the request is built. parse later reads the "depositProducts" array
 * from the object ErrorHandler returns and places the list in a Bundle under URL. Parceling passes
 * straight through to the base Request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DepositProductsRequest extends Request {
    public static final String URL = "json/depositProducts";

    public DepositProductsRequest(boolean fired, DepositProductsHelperFilter depositProductsHelperFilter) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // With no filter only bankId is sent, so even the fired flag, sent as exactPeriod, is
        // omitted.
        if (depositProductsHelperFilter != null) {
            appendParameter("exactPeriod", fired);
            appendParameter("sum", depositProductsHelperFilter.getAmount());
            appendParameter("currency", depositProductsHelperFilter.getCurrencyCode());
            appendParameter("period", depositProductsHelperFilter.getPeriod());
            appendParameter("reinforcement", depositProductsHelperFilter.getReinforcement());
            appendParameter("withdraw", depositProductsHelperFilter.getWithdraw());
            appendParameter("prolongation", depositProductsHelperFilter.getProlongation());

            DepositProductsFilter.Capitalization capitalization = depositProductsHelperFilter.getCapitalization();
            // The capitalization enum is sent by its constant name; a missing value is passed on
            // as null.
            appendParameter("capitalization", capitalization == null ? null : capitalization.name());
            appendParameter("filialBankId", depositProductsHelperFilter.getFilialBankId());
            // The period id is dropped both when it is null and when it holds the literal text
            // "null", so neither reaches the server as a value.
            if (depositProductsHelperFilter.getCapitalizationPeriodId() != null
                    && !depositProductsHelperFilter.getCapitalizationPeriodId().equals("null")) {
                appendParameter("capitalizationPeriodId", depositProductsHelperFilter.getCapitalizationPeriodId());
            }
        }
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(json);
        // A null reply object or a missing array both give length 0, which yields an empty list
        // instead of an exception.
        JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray("depositProducts");
        int length = jsonArray == null ? 0 : jsonArray.length();
        List<DepositProduct> result = new ArrayList<>(length);
        DepositProduct product;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // Entries for which DepositProduct.parse returns null are skipped, so the list can
                // be shorter than the array.
                product = DepositProduct.parse(object);
                if (product != null) {
                    result.add(product);
                }
            }
        }
        Bundle bundle = new Bundle();
        // The cast holds because result was created as an ArrayList; the list goes into the bundle
        // with the endpoint path as its key.
        bundle.putParcelableArrayList(URL, (ArrayList<? extends Parcelable>) result);
        return bundle;
    }

    public static final Parcelable.Creator<DepositProductsRequest> CREATOR = new Parcelable.Creator<DepositProductsRequest>() {

        @Override
        public DepositProductsRequest createFromParcel(Parcel source) {
            return new DepositProductsRequest(source);
        }

        @Override
        public DepositProductsRequest[] newArray(int size) {
            return new DepositProductsRequest[size];
        }
    };

    private DepositProductsRequest(Parcel parcel) {
        super(parcel);
    }
}
