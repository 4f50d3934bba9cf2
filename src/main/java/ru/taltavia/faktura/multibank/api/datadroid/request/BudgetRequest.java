/*
 * Builds budget and customs payment requests from a form layout for two endpoints: the payment
 * itself and a form-change event. Both factories share one private constructor that adds the bank
 * id and every form field, and each then adds a "type" parameter. parse and verifyCode branch on
 * which URL the request holds. The change-event path parses a FormParams reply, while the pay path
 * defers to PayRequest. verifyError turns a SERVICE_FORM_HAS_BEEN_CHANGED error into a FormParams
 * under the change-event key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class BudgetRequest extends PayRequest implements ErrorHandler.VerifyErrorListener {

    private static final String PAY_URL = "json/payBudget";

    private BudgetRequest(String url, FormLayout form, String tmplId, String pfmCategoryCode) {
        super(url, NetworkConnection.Method.POST, tmplId, pfmCategoryCode);
        appendParameter("bankId", BanksHelper.getSelectedBankId());

        // Each field is sent under its own request key; form must not be null, or the loop throws.
        for (FieldToServer field : form.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
    }

    @Override
    public void verifyCode(int checkedCode) {
        // Code verification runs only for the payment endpoint; change-event requests ignore it.
        if (getUrl().contains(PAY_URL)) {
            super.verifyCode(checkedCode);
        }
    }

    public static BudgetRequest pay(FormLayout form, String templateId,
                                    String pfmCategoryCode,
                                    BudgetFragment.TYPE_PAYMENT type,
                                    String ks) {
        final BudgetRequest req = new BudgetRequest(PAY_URL, form, templateId, pfmCategoryCode);
        // A type other than BUDGET or CUSTOMS adds no "type" parameter.
        switch (type) {
            case BUDGET:
                req.appendParameter("type", "BUDGET");
                break;
            case CUSTOMS:
                req.appendParameter("type", "CUSTOMS");
                break;
        }
        // ks is sent only when it is supplied.
        if (ks != null) {
            req.appendParameter("ks", ks);
        }
        return req;
    }

    public static final String CHANGE_EVENT_URL = "json/formParamsBudgetPayFormChangeEvent";

    public static BudgetRequest onChangeEvent(FormLayout form, String lastParamName, BudgetFragment.TYPE_PAYMENT type) {
        // Change events carry no template id or category, so both reach the parent as null.
        final BudgetRequest req = new BudgetRequest(CHANGE_EVENT_URL, form, null, null);

        req.appendParameter("lastParamName", lastParamName);
        switch (type) {
            case BUDGET:
                req.appendParameter("type", "BUDGET");
                break;
            case CUSTOMS:
                req.appendParameter("type", "CUSTOMS");
                break;
        }
        return req;
    }

    @Override
    public Bundle verifyError(int errCode, JSONObject errDetail) {
        // Only SERVICE_FORM_HAS_BEEN_CHANGED yields a Bundle. Its error detail is parsed as
        // FormParams and stored under CHANGE_EVENT_URL, the same key a normal change-event reply
        // uses. Other codes return null.
        switch (errCode) {
            case ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED:
                Bundle data = new Bundle();
                data.putParcelable(CHANGE_EVENT_URL, FormParams.parse(errDetail));
                return data;
        }
        return null;
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        // The check is a substring test, and "json/payBudget" does not contain the change-event
        // path, so pay requests go to the parent parse.
        if (getUrl().contains(CHANGE_EVENT_URL)) {
            JSONObject json = ErrorHandler.processErrors(result, this, true);

            Bundle bundle = new Bundle();
            FormParams form = FormParams.parse(json);
            bundle.putParcelable(CHANGE_EVENT_URL, form);
            return bundle;
        } else {
            return super.parse(result);
        }
    }

    /* Parcelable */
    protected BudgetRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BudgetRequest> CREATOR = new Parcelable.Creator<BudgetRequest>() {
        public BudgetRequest createFromParcel(final Parcel in) {
            return new BudgetRequest(in);
        }

        public BudgetRequest[] newArray(final int size) {
            return new BudgetRequest[size];
        }
    };
}
