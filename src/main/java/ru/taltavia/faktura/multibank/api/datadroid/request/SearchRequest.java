/*
 * Builds POST searches against several lookup endpoints through static factories. Each factory
 * sends the user's query under the parameter name its endpoint expects, and some add address or
 * bank parameters. The query text is also kept in resultString and parceled, so the caller gets it
 * back beside the results. parse picks a key from the URL and the sent parameters and passes it to
 * SelectItem.parseArray to read the items array. The list always goes under BUNDLE_RESPONSE.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SearchRequest extends Request {
	public static final String CUR_BANK_URL = "json/findBank";
	public static final String DP_URL = "json/getDpCountryAndCity";
	public static final String BIC = "bic";
	public static final String BIC_OR_SWIFT = "bicOrSwift";
	public static final String BUNDLE_RESPONSE = "extra.result";
	public static final String BUNDLE_RESULT_STRING = "extra.resultString";

	public static final Parcelable.Creator<SearchRequest> CREATOR = new Parcelable.Creator<SearchRequest>() {
		public SearchRequest createFromParcel(final Parcel in) {
			return new SearchRequest(in);
		}

		public SearchRequest[] newArray(final int size) {
			return new SearchRequest[size];
		}
	};

	public static Request getBanksLikeString(String query) {
		return new SearchRequest("json/getBanksLikeString", "input", query);
	}

	public static Request findKbk104(String query) {
		return new SearchRequest("json/findKbk104", "searchString", query);
	}

	public static Request findOktmo105(String query) {
		return new SearchRequest("json/findOktmo105", "searchString", query);
	}

	/**
	 * The bank id is added only when the selected bank's settings enable XMB address search; the
	 * XMB variant below always sends it, together with street and house.
	 */
	public static Request getAvailableAddressValues(String city, String query) {
		Request request = new SearchRequest("json/getAvailableAddressValues", "searchString", query);
		request.appendParameter("city", city);
		if (BanksHelper.getSelectedBankSettings().getSearchAddressXmb()) {
			request.appendParameter("bankId", BanksHelper.getSelectedBankId());
		}
		return request;
	}

	public static Request getAvailableAddressXMBValues(String city, String street, String house, String query) {
		Request request = new SearchRequest("json/getAvailableAddressValues", "searchString", query);
		request.appendParameter("bankId", BanksHelper.getSelectedBankId());
		request.appendParameter("city", city);
		request.appendParameter("street", street);
		request.appendParameter("house", house);
		return request;
	}

	public static Request getDpCountryAndCity(String countryCode, String query) {
		Request r = new SearchRequest(DP_URL, "searchString", query);
		r.appendParameter("countryCode", countryCode);
		return r;
	}

	public static Request findCurrencyCountry(String query) {
		return new SearchRequest("json/findCountry", "searchString", query);
	}

	public static Request findCurrencyBicOrSwift(String query) {
		return new SearchRequest(CUR_BANK_URL, BIC_OR_SWIFT, query);
	}

	public static Request findCurrencyBank(String query) {
		return new SearchRequest(CUR_BANK_URL, "name", query);
	}

	/**
	 * The query exactly as typed, returned under BUNDLE_RESULT_STRING; it is kept apart from the
	 * request parameters and carried through writeToParcel and the parcel constructor.
	 */
	private String resultString;

	private SearchRequest(String url, String paramName, String searchString) {
		super(url, NetworkConnection.Method.POST);
		appendParameter(paramName, searchString);
		resultString = searchString; // for display search string
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject json = ErrorHandler.processErrors(response);
		Bundle bundle = new Bundle();
		String handledKey;

		// Example: findCurrencyBicOrSwift("abc") posts to json/findBank with a bicOrSwift
		// parameter, which gives the key bicOrSwift. findCurrencyBank("abc") hits the same URL but
		// appends only name, which gives the key json/findBank. getDpCountryAndCity gives
		// json/getDpCountryAndCity, and every other factory falls through to extra.result.
		if (getUrl().contains(CUR_BANK_URL)) {
			if (getParameterValue(BIC_OR_SWIFT) != null) {
				handledKey = BIC_OR_SWIFT;
			} else {
				handledKey = CUR_BANK_URL;
			}
		} else if (getUrl().contains(DP_URL)) {
			handledKey = DP_URL;
		} else {
			handledKey = BUNDLE_RESPONSE;
		}

		bundle.putParcelableArrayList(BUNDLE_RESPONSE, SelectItem.parseArray(json, "items", handledKey));
		bundle.putString(BUNDLE_RESULT_STRING, resultString);
		return bundle;
	}

	/**
	 * Reads resultString after the base fields, matching the order writeToParcel writes them;
	 * changing only one side would misread the parcel.
	 */
	private SearchRequest(final Parcel in) {
		super(in);
		resultString = in.readString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(resultString);
	}
}
