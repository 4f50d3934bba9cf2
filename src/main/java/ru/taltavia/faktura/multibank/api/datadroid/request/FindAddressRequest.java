/*
 * Looks up suggestions for either a postal address or an organization, depending on which factory
 * built the request. Both factories share one private constructor that stores a result string.
 * parse later chooses the suggestion type by the request's URL, collects the parsed entries from
 * the "suggestions" array and returns them together with that string. The string is parceled with
 * the request so it survives being rebuilt from a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FindAddressRequest extends Request {
    private static final String FIND_ADDRESS = "json/findAddress";
    private static final String FIND_ORG = "json/findOrg";
    public static final String BUNDLE_RESULT = "res";
    public static final String BUNDLE_RESULT_STRING = "r_s";

    /**
     * The resultString is not sent; it is only echoed back in the result bundle under
     * BUNDLE_RESULT_STRING.
     */
    public static FindAddressRequest findAddress(String region, String city, String street, String house, String resultString) {
        FindAddressRequest request = new FindAddressRequest(FIND_ADDRESS, resultString);
        request.appendParameter("region", region);
        request.appendParameter("city", city);
        request.appendParameter("street", street);
        request.appendParameter("house", house);
        return request;
    }

    public static FindAddressRequest findOrg(String searchString) {
        // For organizations, the search text serves as both the request parameter and the echoed
        // result string.
        FindAddressRequest request = new FindAddressRequest(FIND_ORG, searchString);
        request.appendParameter("searchString", searchString);
        return request;
    }

    private FindAddressRequest(String url, String resultString) {
        super(url, NetworkConnection.Method.POST);
        this.resultString = resultString;

    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        JSONObject object = ErrorHandler.processErrors(json);
        JSONArray array = object == null ? null : object.optJSONArray("suggestions");
        // A missing reply object or array gives length 0 and an empty list.
        int length = array == null ? 0 : array.length();
        Bundle result = new Bundle();
        CreditUserForm.FormatAddress address;
        // The endpoint path decides the element type: findAddress replies become FormatAddress
        // items, and anything else is read as OrgInfo.
        if (getUrl().contains(FIND_ADDRESS)) {
            ArrayList<CreditUserForm.FormatAddress> controlsList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject objectList = array.optJSONObject(i);
                address = CreditUserForm.FormatAddress.parse(objectList);
                // Entries for which FormatAddress.parse returns null are left out.
                if (address != null) {
                    controlsList.add(address);
                }
            }
            result.putParcelableArrayList(BUNDLE_RESULT, controlsList);
        } else {
            ArrayList<CreditUserForm.OrgInfo> controlsList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                // Non-object entries are skipped before OrgInfo is built from them.
                if (array.optJSONObject(i) != null) {
                    controlsList.add(new CreditUserForm.OrgInfo(array.optJSONObject(i)));
                }
            }
            result.putParcelableArrayList(BUNDLE_RESULT, controlsList);
        }
        // The stored string is returned as it is, even when it is null.
        result.putString(BUNDLE_RESULT_STRING, resultString);
        return result;
    }

    private String resultString;

    public static final Parcelable.Creator<FindAddressRequest> CREATOR = new Parcelable.Creator<FindAddressRequest>() {

        @Override
        public FindAddressRequest createFromParcel(Parcel source) {
            return new FindAddressRequest(source);
        }

        @Override
        public FindAddressRequest[] newArray(int size) {
            return new FindAddressRequest[size];
        }
    };

    private FindAddressRequest(Parcel parcel) {
        super(parcel);
        this.resultString = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base state, in the order the parcel constructor reads it back.
        dest.writeString(this.resultString);
    }
}
