/*
 * Drives a card PIN change through two endpoints: one returns a URL for the change, and the other
 * returns a public key and an identity-card token and can also carry a PIN block. Three factories
 * choose the endpoint and whether "pinBlock" is added. parse branches on the URL to decide which
 * keys go into the Bundle. The two extra string constants are the Bundle keys for the key and
 * token results.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ChangeCardPinRequest extends Request {

    private static final String ACTION_URL = "json/changeCardPin";
    public static final String REQUEST_URL = "json/changeCardPinByUrl";
    public static final String PUBLIC_KEY_ENCRYPTION_METHOD = "com.ftc.faktura.extra.publicKeyEncryptionMethod";
    /**
     * The value ends with a space, so a lookup must use this constant exactly rather than retyping
     * the string.
     */
    public static final String IDENTITY_CARD_TOKEN_ENCRYPTION_METHOD = "com.ftc.faktura.extra.identityCardToken ";

    private ChangeCardPinRequest(String url, String product) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("product", product);
    }

    /**
     * Adds pinBlock before product; otherwise it is the same as the one-product constructor.
     */
    private ChangeCardPinRequest(String url, String pinBlock, String product) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("pinBlock", pinBlock);
        appendParameter("product", product);
    }

    public static ChangeCardPinRequest action(String product) {
        return new ChangeCardPinRequest(ACTION_URL, product);
    }

    public static ChangeCardPinRequest requestUrl(String product) {
        return new ChangeCardPinRequest(REQUEST_URL, product);
    }

    /**
     * Posts to ACTION_URL like action(), but with the PIN block added.
     */
    public static ChangeCardPinRequest encryptionMethodUrl(String pinBlock, String product) {
        return new ChangeCardPinRequest(ACTION_URL, pinBlock, product);
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);

        Bundle bundle = new Bundle();
        // The checks use contains, and REQUEST_URL contains ACTION_URL as a prefix, so the
        // second block is an else branch and a URL request runs only the first.
        if (getUrl().contains(REQUEST_URL)) {
            // optString yields an empty string when "url" is absent; a null reply stores null.
            String url = json != null ? json.optString("url") : null;
            bundle.putString(REQUEST_URL, url);
        } else if (getUrl().contains(ACTION_URL)) {
            // getString throws JSONException when a key is absent, so a reply missing publicKey or
            // identityCardToken makes parse fail instead of returning partial data.
            String publicKey = json != null ? json.getString("publicKey") : null;
            bundle.putString(PUBLIC_KEY_ENCRYPTION_METHOD, publicKey);

            String identityCardToken = json != null ? json.getString("identityCardToken") : null;
            bundle.putString(IDENTITY_CARD_TOKEN_ENCRYPTION_METHOD, identityCardToken);
        }
        return bundle;
    }

    /* Parcelable */
    private ChangeCardPinRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChangeCardPinRequest> CREATOR = new Parcelable.Creator<ChangeCardPinRequest>() {
        public ChangeCardPinRequest createFromParcel(final Parcel in) {
            return new ChangeCardPinRequest(in);
        }

        public ChangeCardPinRequest[] newArray(final int size) {
            return new ChangeCardPinRequest[size];
        }
    };


}
