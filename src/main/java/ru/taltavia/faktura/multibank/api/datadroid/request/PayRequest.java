/*
 * Shared base for payments sent as form parameters: subclasses fill in the form, and the
 * IPayRequest methods add template and commission switches before the call. The appended
 * parameters double as the request's state, since verifyCode and parse read them back through
 * getParameterValue. Whether commissionType or onlySaveTemplate was set therefore decides both the
 * analytics event and what the answer is parsed into, so these setters must run before the call is
 * answered.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Payment sent as form fields. The answer is a CompletedOperation under "op_inf", or, when a
 * commission type was set, the commission text under "saved_bundle_data".
 */
public abstract class PayRequest extends Request implements IPayRequest {

    protected PayRequest(String url, NetworkConnection.Method method, String templateId, String pfmCategory) {
        super(url, method);
        // A null template id or category is left out rather than sent; parse later reads
        // templateId back from these parameters.
        if (templateId != null) {
            appendParameter("templateId", templateId);
        }
        if (pfmCategory != null) {
            appendParameter("pfmCategory", pfmCategory);
        }
    }

    protected PayRequest(Parcel in) {
        super(in);
    }

    /**
     * Reports the outcome of a payment call to analytics: a done payment or saved template, or a
     * confirmation code asked for or rejected. Commission previews are not reported.
     */
    public static void verifyEventCode(int resultCode, boolean onlySaveTemplate, String templateName,
                                       String verificationCode, String commissionType) {
        // Any non-null commission type, even an empty one, marks a commission preview, which is
        // neither a payment nor a template save.
        if (commissionType != null) {
            return;
        }
        switch (resultCode) {
            case ErrorHandler.OK:
                // OK picks the event in this order: a template-only save first, then a plain
                // payment when templateName is empty, otherwise a payment that also saved a
                // template; for example OK, false, "Rent" logs payment_done_template_saved.
                Analytics.logEvent(onlySaveTemplate ? "template_saved"
                        : TextUtils.isEmpty(templateName) ? "payment_done" : "payment_done_template_saved");
                break;
            case ErrorHandler.VERIFY_CODE:
                // No verification code yet means one is being asked for; a code that was sent and
                // still answered with VERIFY_CODE was rejected. Any other result code logs
                // nothing.
                Analytics.logEvent(TextUtils.isEmpty(verificationCode) ? "payment_code_requested" : "payment_code_rejected");
                break;
        }
    }

    @Override
    public void setParams(String templateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam,
                          boolean checkCommission) {
        appendParameter("templateName", templateName);
        appendParameter("onlySaveTemplate", onlySaveTemplate);
        appendParameter("onlyChangeTemplateParam", onlyChangeTemplateParam);
        // The checkCommission flag is sent under the hideCommission key.
        appendParameter("hideCommission", checkCommission);
    }

    @Override
    public void setCommissionType(String commissionType) {
        appendParameter("commissionType", commissionType);
    }

    @Override
    public void verifyCode(int resultCode) {
        // Template-only edits are not payments.
        if (!Boolean.parseBoolean(getParameterValue("onlyChangeTemplateParam"))) {
            verifyEventCode(resultCode, Boolean.parseBoolean(getParameterValue("onlySaveTemplate")),
                    getParameterValue("templateName"), getParameterValue("verificationCode"),
                    getParameterValue("commissionType"));
        }
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(response, this, true);
        Bundle bundle = new Bundle();
        // The mere presence of commissionType, set by setCommissionType, switches the answer from
        // a completed operation to commission text.
        if (getParameterValue("commissionType") != null) {
            bundle.putString("saved_bundle_data", new CommissionInfo(json).toString());
        } else {
            // Flags that were never appended read as false, because Boolean.parseBoolean of null
            // is false.
            bundle.putParcelable("op_inf", new CompletedOperation(json,
                    Boolean.parseBoolean(getParameterValue("onlySaveTemplate")),
                    Boolean.parseBoolean(getParameterValue("onlyChangeTemplateParam")),
                    getParameterValue("templateName"),
                    getParameterValue("templateId")));
        }
        return bundle;
    }
}
