/*
 * Builds a JSON-body card-to-card transfer request and reads its reply either as a commission
 * estimate or as a completed operation. The constructor copies key-value pairs decoded from the
 * params string into the body, then sets the fixed fields. setParams and setCommissionType add
 * further flags, which verifyCode and parse later read back from requestObject, so those flags
 * must be set before the request runs. A template-only change skips code verification, and a
 * commission type turns parse into a commission lookup.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CardToCardTransferRequest extends JsonRequest implements IPayRequest {
    private static final String OWN_BANK_URL = "json/cardToCardTransfer";

    public CardToCardTransferRequest(String from, String amount, String merchant, String params,
                                     String rndVal, String
                                             payeeSurnameValue, String templateIdValue, String
                                             pfmCategoryCodeValue,
                                     ArrayList<String> crossServices) {
        super(OWN_BANK_URL, NetworkConnection.Method.POST);
        requestObject = new JsonObject();
        // Decoded pairs go in first, so a decoded key that shares a name with a fixed field below,
        // such as "amount", is replaced by the fixed value; the raw string is also kept under
        // "params".
        if (params != null) {
            Map<String, String> map = getParametersFromString(params);
            for (String key : map.keySet()) {
                requestObject.addProperty(key, map.get(key));
            }
        }
        requestObject.addProperty("from", from);
        requestObject.addProperty("amount", amount);
        requestObject.addProperty("merchant", merchant);
        requestObject.addProperty("params", params);
        requestObject.addProperty("rnd", rndVal);
        requestObject.addProperty("payeeSurname", payeeSurnameValue);
        requestObject.addProperty("templateId", templateIdValue);
        requestObject.addProperty("pfmCategory", pfmCategoryCodeValue);
        // The service list is added as a JSON tree, not as a string property.
        requestObject.add("crossServices", gson.toJsonTree(crossServices, ArrayList.class));
    }

    @Override
    public void setParams(String templateName, boolean onlySaveTemplate, boolean
            onlyChangeTemplateParam, boolean checkCommission) {
        requestObject.addProperty("templateName", templateName);
        requestObject.addProperty("onlySaveTemplate", onlySaveTemplate);
        requestObject.addProperty("onlyChangeTemplateParam", onlyChangeTemplateParam);
        // The checkCommission argument is stored under the key "hideCommission".
        requestObject.addProperty("hideCommission", checkCommission);
    }

    @Override
    public void setCommissionType(String commissionType) {
        requestObject.addProperty("commissionType", commissionType);
    }

    @Override
    public void verifyCode(int checkedCode) {
        // Missing flags count as false, so a request on which setParams was never called is
        // verified as a normal payment.
        JsonElement onlyChangeTemplateParam = requestObject.get("onlyChangeTemplateParam");
        boolean isTemplate = onlyChangeTemplateParam == null ? false :
                onlyChangeTemplateParam.getAsBoolean();
        // Verification is skipped when only template parameters are being changed.
        if (!isTemplate && getUrl().contains(OWN_BANK_URL)) {
            JsonElement onlySaveTemplate = requestObject.get("onlySaveTemplate");
            boolean onlySave = onlySaveTemplate == null ? false : onlySaveTemplate
                    .getAsBoolean();
            // Delegates to PayRequest's static check with the save-only flag, template name,
            // verification code and commission type.
            PayRequest.verifyEventCode(checkedCode, onlySave, getParameterValue("templateName"),
                    getParameterValue("verificationCode"),
                    getParameterValue("commissionType"));
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(result, this, true);
        CompletedOperation operationInf;
        Bundle bundle = new Bundle();
        if (getUrl().contains(OWN_BANK_URL)) {
            String commissionType = getParameterValue("commissionType");
            // When a commission type is present, the reply becomes a CommissionInfo stored as its
            // string form under "saved_bundle_data", and no operation is built.
            if (commissionType != null) {
                CommissionInfo commissionInfo = new CommissionInfo(jsonObject);
                bundle.putString("saved_bundle_data",
                        commissionInfo.toString());
            } else {
                JsonElement onlySaveTemplate = requestObject.get("onlySaveTemplate");
                JsonElement onlyChangeTemplateParam = requestObject
                        .get("onlyChangeTemplateParam");
                // Otherwise the reply becomes a CompletedOperation carrying the two template flags
                // (false when absent), the template name and the template id, stored under
                // "op_inf".
                operationInf = new CompletedOperation(jsonObject,
                        onlySaveTemplate != null && onlySaveTemplate.getAsBoolean(),
                        onlyChangeTemplateParam != null && onlyChangeTemplateParam
                                .getAsBoolean(),
                        getParameterValue("templateName"),
                        getParameterValue("templateId"));
                bundle.putParcelable("op_inf", operationInf);
            }
        }
        return bundle;
    }

    private CardToCardTransferRequest(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CardToCardTransferRequest> CREATOR = new Parcelable.Creator<CardToCardTransferRequest>() {
        @Override
        public CardToCardTransferRequest createFromParcel(final Parcel in) {
            return new CardToCardTransferRequest(in);
        }

        @Override
        public CardToCardTransferRequest[] newArray(final int size) {
            return new CardToCardTransferRequest[size];
        }
    };
}
