/*
 * Submits a credit application as one JSON body assembled in the constructor from the loan terms
 * and up to four form layouts. Each layout is serialized by its own getJsonFields call using the
 * shared gson. parse reads the server's message, sends a local "upd_m_app" broadcast and returns
 * the message under confirmHtml.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.custom.patched.json.JsonArray;
import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CreditProduct;
import ru.taltavia.faktura.multibank.model.forms.CreditFormLayout;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SendCreditFormRequest extends JsonRequest {
	private static final String URL = "json/sendCreditUserForm";

	public SendCreditFormRequest(Long pprId, Double amount, CreditProduct.Period period, boolean insurance, CreditFormLayout personalInfo,
								 CreditFormLayout addressInfo, CreditFormLayout workInfo, CreditFormLayout otherInfo,
								 boolean isNoCohabitingRelative, boolean withoutForm, String productId, String phone, Double cardLimit) {
		super(URL, NetworkConnection.Method.POST);

		requestObject = new JsonObject();
		requestObject.addProperty("pprId", pprId);
		requestObject.addProperty("amount", amount);
		// The period is serialized only when present, whereas the form sections below are always
		// passed to add, with null when a layout is missing.
		if (period != null) {
			requestObject.add("period", gson.toJsonTree(period, CreditProduct.Period.class));
		}
		requestObject.addProperty("insurance", insurance);
		requestObject.add("personalInfo", personalInfo != null ? personalInfo.getJsonFields(gson) : null);
		requestObject.add("addressInfo", addressInfo != null ? addressInfo.getJsonFields(gson) : null);
		requestObject.add("workInfo", workInfo != null ? workInfo.getJsonFields(gson) : null);

		JsonObject otherInfoObj = otherInfo != null ? otherInfo.getJsonFields(gson) : null;
		// The empty cohabitingRelatives array is set only when the user states there are none and
		// the other-info section exists; without otherInfo the flag has no effect.
		if (isNoCohabitingRelative && otherInfoObj != null) {
			otherInfoObj.add("cohabitingRelatives", new JsonArray());
		}

		requestObject.add("otherInfo", otherInfoObj);
		requestObject.addProperty("withoutForm", withoutForm);
		requestObject.addProperty("productId", productId);
		// contactPhone is left out of the body entirely when no phone is given.
		if (phone != null) {
			requestObject.addProperty("contactPhone", phone);
		}
		// The cardLimit argument is sent under the key totalIncome.
		requestObject.addProperty("totalIncome", cardLimit);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		String message = ErrorHandler.getMessage(response);

		// The broadcast goes out only after getMessage returns without throwing.
		Intent updIntent = new Intent("upd_m_app");
		LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(updIntent);

		Bundle b = new Bundle();
		b.putString("confirmHtml", message);
		return b;
	}

	public static final Parcelable.Creator<SendCreditFormRequest> CREATOR = new Parcelable.Creator<SendCreditFormRequest>() {
		public SendCreditFormRequest createFromParcel(final Parcel in) {
			return new SendCreditFormRequest(in);
		}

		public SendCreditFormRequest[] newArray(final int size) {
			return new SendCreditFormRequest[size];
		}
	};

	private SendCreditFormRequest(final Parcel in) {
		super(in);
	}
}
