/*
 * Sends either a payment or a form-change event for a service form as a JSON body. The body is
 * built from the service id, category code, the name of the last changed parameter and the form
 * fields. setParams and setCommissionType add template and commission options to the same body, so
 * they must be called before the request is sent. parse handles only the pay endpoint, returning
 * commission info as a string when a commission type is set, or else a CompletedOperation built
 * from the reply and the template flags. verifyCode forwards verification results to PayRequest
 * for pay requests that do more than change template parameters.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ServiceRequest extends JsonRequest implements IPayRequest {
	private static final String PAY_URL = "json/formParamsElfPayService";
	private static final String CHANGE_EVENT_URL = "json/formParamsOnChangeEvent";

	public static ServiceRequest pay(String id, String categoryCode, String lastParamName,
									 FormLayout form, String templateId, String pfmCategory,
									 ArrayList<String> serviceWithDiffCodes) {
		return new ServiceRequest(PAY_URL, id, categoryCode, lastParamName, form,
				templateId, pfmCategory, serviceWithDiffCodes);
	}

	/**
	 * Change events send no PFM category and no cross services, passing null for both.
	 */
	public static ServiceRequest onChangeEvent(String id, String categoryCode,
											   String lastParamName, FormLayout form, String templateId) {
		return new ServiceRequest(CHANGE_EVENT_URL, id, categoryCode, lastParamName, form,
				templateId, null, null);
	}

	private ServiceRequest(String url, String id, String categoryCode, String lastParamName,
						   FormLayout form, String templateId, String pfmCategory,
						   ArrayList<String> serviceWithDiffCodes) {
		super(url, NetworkConnection.Method.POST);

		requestObject = new JsonObject();
		requestObject.addProperty("templateId", templateId);
		requestObject.addProperty("pfmCategory", pfmCategory);
		requestObject.addProperty("serviceId", id);
		requestObject.addProperty("lastParamName", lastParamName);
		requestObject.addProperty("orderFormType", categoryCode);
		requestObject.add("fields", gson.toJsonTree(form.getFields(), ArrayList.class));
		requestObject.add("crossServices", gson.toJsonTree(serviceWithDiffCodes, ArrayList.class));
	}

	@Override
	public void setParams(String templateName, boolean isOnlySaveTemplate,
						  boolean isOnlyChangeTemplateParam, boolean isHideCommission) {
		requestObject.addProperty("templateName", templateName);
		requestObject.addProperty("onlySaveTemplate", isOnlySaveTemplate);
		requestObject.addProperty("onlyChangeTemplateParam", isOnlyChangeTemplateParam);
		requestObject.addProperty("hideCommission", isHideCommission);
	}

	@Override
	public void setCommissionType(String commissionType) {
		requestObject.addProperty("commissionType", commissionType);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject json = ErrorHandler.processErrors(response, this, true);
		Bundle bundle = new Bundle();
		String url = getUrl();

		// Replies from json/formParamsOnChangeEvent still pass through error handling but return
		// an empty bundle.
		if (url.contains(PAY_URL)) {
			String commissionType = getParameterValue("commissionType");
			// Commission info goes under saved_bundle_data as its toString text, while a completed
			// operation goes under op_inf as a parcelable, so callers must read the key that
			// matches the branch.
			if (commissionType != null) {
				CommissionInfo commInfo = new CommissionInfo(json);
				bundle.putString("saved_bundle_data", commInfo.toString());
			} else {
				// The flags are read back from the body with null checks, so when setParams was
				// never called the request counts as neither save-only nor change-only.
				JsonElement isOnlySaveTemplate = requestObject.get("onlySaveTemplate");
				JsonElement isOnlyChangeTemplateParam = requestObject.get("onlyChangeTemplateParam");
				CompletedOperation op = new CompletedOperation(json,
						isOnlySaveTemplate != null && isOnlySaveTemplate.getAsBoolean(),
						isOnlyChangeTemplateParam != null && isOnlyChangeTemplateParam.getAsBoolean(),
						getParameterValue("templateName"),
						getParameterValue("templateId"));
				bundle.putParcelable("op_inf", op);
			}
		}
		return bundle;
	}

	@Override
	public void verifyCode(int result) {
		boolean isOnlySaveTemplate = false;
		boolean isOnlyChangeTemplateParam = false;

		JsonElement changeTemplParam = requestObject.get("onlyChangeTemplateParam");
		JsonElement isSaveTemplate = requestObject.get("onlySaveTemplate");

		if (changeTemplParam != null) {
			isOnlyChangeTemplateParam = changeTemplParam.getAsBoolean();
		}
		if (isSaveTemplate != null) {
			isOnlySaveTemplate = isSaveTemplate.getAsBoolean();
		}

		// Verification is forwarded only for the pay endpoint and never when only template
		// parameters change; for example, onlySaveTemplate true with onlyChangeTemplateParam
		// absent still calls verifyEventCode with isOnlySaveTemplate true.
		if (!isOnlyChangeTemplateParam && getUrl().contains(PAY_URL)) {
			PayRequest.verifyEventCode(result, isOnlySaveTemplate, getParameterValue("templateName"),
					getParameterValue("verificationCode"), getParameterValue("commissionType"));
		}
	}

	/**
	 * Protected, unlike the private parcel constructors of the sibling requests, and reads only
	 * the base state.
	 */
	protected ServiceRequest(final Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<ServiceRequest> CREATOR = new Parcelable.Creator<ServiceRequest>() {
		public ServiceRequest createFromParcel(final Parcel in) {
			return new ServiceRequest(in);
		}

		public ServiceRequest[] newArray(final int size) {
			return new ServiceRequest[size];
		}
	};
}
