/*
 * Requests tariff information for a bank BIC by POST and returns the url field of the reply in a
 * bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class TariffInformationRequest extends Request {
	public static final String URL = "json/tariffInformation ";

	public static final Parcelable.Creator<TariffInformationRequest> CREATOR = new Parcelable.Creator<TariffInformationRequest>() {
		public TariffInformationRequest createFromParcel(final Parcel in) {
			return new TariffInformationRequest(in);
		}

		public TariffInformationRequest[] newArray(final int size) {
			return new TariffInformationRequest[size];
		}
	};

	public TariffInformationRequest(String bic) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("bic", bic);
	}

	private TariffInformationRequest(final Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject json = ErrorHandler.processErrors(response);
		Bundle b = new Bundle();
		// The value is stored under URL, the same constant used as the endpoint path, so readers
		// must look it up with TariffInformationRequest.URL.
		b.putString(URL, JsonParser.getNullableString(json, "url"));
		return b;
	}
}
