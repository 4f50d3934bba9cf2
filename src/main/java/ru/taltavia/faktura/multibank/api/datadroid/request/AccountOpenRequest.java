/*
 * The three factories share the private constructor, which sets POST and always adds the selected
 * bank's id, and then add their own parameters. parse picks its output from the url the request
 * was built with. The open url gives the message under confirmHtml; the other two store the
 * processed JSON as text under their own url, so products are read under PRODUCTS_URL and a form
 * under FORM_URL. OPEN_URL is private, so outside code can tell an open result only by the
 * confirmHtml key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Opening of an account: the products the bank opens ("products", each with id, name,
 * description and currencies), the form of one product (its name, "currencies", "agreement" and
 * "description"), both kept as JSON under the request's url; or the application to open an
 * account of a product, answered with a message under confirmHtml.
 */
public class AccountOpenRequest extends Request {

    public static final String PRODUCTS_URL = "json/getAccountProducts";
    public static final String FORM_URL = "json/accountOpenForm";
    private static final String OPEN_URL = "json/openAccount";

    public static AccountOpenRequest products() {
        return new AccountOpenRequest(PRODUCTS_URL);
    }

    public static AccountOpenRequest form(long productId) {
        AccountOpenRequest request = new AccountOpenRequest(FORM_URL);
        request.appendParameter("productId", productId);
        return request;
    }

    public static AccountOpenRequest open(long productId, FormLayout form) {
        AccountOpenRequest request = new AccountOpenRequest(OPEN_URL);
        request.appendParameter("productId", productId);
        for (FieldToServer field : form.getFields()) {
            // Each form field becomes one parameter named by its request key, so the server
            // receives whatever keys the form layout defines.
            request.appendParameter(field.getReqKey(), field.getValue());
        }
        return request;
    }

    private AccountOpenRequest(String url) {
        super(url, NetworkConnection.Method.POST);
        // The bank id is read when the request is created, so choosing another bank later does not
        // change a request already built.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (getUrl().contains(OPEN_URL)) {
            bundle.putString("confirmHtml", ErrorHandler.getMessage(result));
        } else {
            JSONObject json = ErrorHandler.processErrors(result);
            // A null JSON is stored as a null string; the key is still present, so the caller must
            // check the value for null.
            bundle.putString(getUrl(), json == null ? null : json.toString());
        }
        return bundle;
    }

    /**
     * parse depends on getUrl, so the url must survive the Parcel round trip for a rebuilt request
     * to parse the right way.
     */
    private AccountOpenRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AccountOpenRequest> CREATOR = new Parcelable.Creator<AccountOpenRequest>() {
        public AccountOpenRequest createFromParcel(final Parcel in) {
            return new AccountOpenRequest(in);
        }

        public AccountOpenRequest[] newArray(final int size) {
            return new AccountOpenRequest[size];
        }
    };
}
