/*
 * Builds a registration POST whose body carries the application code, the card number tail and the
 * value of every field in the filled form, sent to either the fast-register or the ordinary
 * register endpoint. Before sending, preprocess adds constant app info and action 0. parse then
 * reads the reply either as a login response for fast registration or as a RegistrationType. The
 * fast flag is written to the parcel, so a restored request still parses its reply the right way.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.LoginParametersHelper;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.RegistrationType;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class RegisterRequest extends Request {
	private static final String FAST_URL = "json/fastRegister";
	public static final String URL = "json/register";

	public static final Parcelable.Creator<RegisterRequest> CREATOR = new Parcelable.Creator<RegisterRequest>() {
		public RegisterRequest createFromParcel(final Parcel in) {
			return new RegisterRequest(in);
		}

		public RegisterRequest[] newArray(final int size) {
			return new RegisterRequest[size];
		}
	};
	/**
	 * Set once in the constructor, this flag decides both the endpoint and how parse reads the
	 * reply, so it must survive parceling.
	 */
	private boolean fastRegister;

	public RegisterRequest(boolean fastRegister, FormLayout form, String panTail) {
		super(fastRegister ? FAST_URL : URL, NetworkConnection.Method.POST);
		appendParameter("applicationCode", FakturaApp.getApplicationCode());
		appendParameter("panTail", panTail);

		for (FieldToServer field : form.getFields()) {
			appendParameter(field.getReqKey(), field.getValue());
		}
		// Action 1 is added only for fast registration, while preprocess adds action 0 for both
		// kinds.
		if (fastRegister) {
			addActions(1);
		}
		this.fastRegister = fastRegister;
	}

	@Override
	public Bundle preprocess() throws DataException {
		LoginParametersHelper.addConstantAppInfo(this);
		addActions(0);
		return null;
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		if (fastRegister) {
			return LoginRequest.parseLoginResponse(response);
		} else {
			JSONObject json = ErrorHandler.processErrors(response);
			Bundle bundle = new Bundle();
			bundle.putParcelable(URL, new RegistrationType(json));
			return bundle;
		}
	}

	private RegisterRequest(final Parcel in) {
		super(in);
		// Read right after the base fields, in the same order writeToParcel writes them, as a
		// single byte where 1 means fast.
		fastRegister = in.readByte() == 1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (fastRegister ? 1 : 0));
	}
}
