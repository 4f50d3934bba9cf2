/*
 * Builds a POST request to the address-search endpoint carrying city, street, house and flat, and
 * turns the server's JSON reply into a FoundServiceList. Both constructors add the same four
 * address parameters and, depending on the selected bank's settings, the bank identifier; the
 * second one also adds a fromDeeplink parameter. parse first passes the raw text through
 * ErrorHandler and only then builds the model. CREATOR and the private Parcel constructor let the
 * request be rebuilt from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FoundServiceList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос получения списка поставщиков услуг по адресу.
 *
 * @see FoundServiceList
 */
public class GetServicesByAddressRequest extends Request {

    /**
     * Serves both as the endpoint path and as the Bundle key under which parse stores the
     * FoundServiceList, so callers read the result with this same constant.
     */
    public static final String URL = "json/getServicesByAddress";
    public static final Parcelable.Creator<GetServicesByAddressRequest> CREATOR =
            new Parcelable.Creator<GetServicesByAddressRequest>() {
                @Override
                public GetServicesByAddressRequest createFromParcel(final Parcel in) {
                    return new GetServicesByAddressRequest(in);
                }

                @Override
                public GetServicesByAddressRequest[] newArray(final int size) {
                    return new GetServicesByAddressRequest[size];
                }
            };

    /**
     * The building and apartment arguments are sent under the server keys house and flat.
     */
    public GetServicesByAddressRequest(String city, String street, String building, String apartment) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("city", city);
        appendParameter("street", street);
        appendParameter("house", building);
        appendParameter("flat", apartment);
        // bankId is appended only when the selected bank's settings return true from
        // getSearchAddressXmb; otherwise the search goes out without a bank id.
        if (BanksHelper.getSelectedBankSettings().getSearchAddressXmb()) {
            appendParameter("bankId", BanksHelper.getSelectedBankId());
        }
    }

    public GetServicesByAddressRequest(String city, String street, String building, String apartment, boolean bDeepLink) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("city", city);
        appendParameter("street", street);
        appendParameter("house", building);
        appendParameter("flat", apartment);
        // The value appended here is the literal true.
        appendParameter("fromDeeplink", true);
        if (BanksHelper.getSelectedBankSettings().getSearchAddressXmb()) {
            appendParameter("bankId", BanksHelper.getSelectedBankId());
        }
    }

    @Override
    public Bundle parse(final String json) throws JSONException, CustomRequestException {
        final JSONObject data = ErrorHandler.processErrors(json);
        final Bundle result = new Bundle(1);
        result.putParcelable(URL, FoundServiceList.parse(data));
        return result;
    }


    private GetServicesByAddressRequest(final Parcel in) {
        super(in);
    }
}
