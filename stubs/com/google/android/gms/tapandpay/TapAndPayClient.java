// Stand-in for Google Pay's client on the phone (com.google.android.gms.tapandpay of play-services-tapandpay, which
// the registries here don't serve), with the members AndroidPayApi calls: a card pushed with its opaque data, and the
// wallet's cards. Google Pay is an app on the phone (a host), so this is that wallet on the phone the app runs on (its
// application: a new one is a new phone, which has Google Pay and no cards). It keeps each card pushed to it once, by
// its last four digits, with its opaque data and state. Only a test's own call (removeFromPhone) makes a phone
// without Google Pay, where every call fails as play services fail an API the phone lacks.
package com.google.android.gms.tapandpay;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TapAndPayClient {
    /** The state of a card the wallet took and pays with. */
    public static final String TOKEN_STATE_ACTIVE = "ACTIVE";

    private static Context phone;
    private static boolean installed;
    /** The wallet's cards by the last four digits of their numbers. */
    private static final Map<String, TokenInfo> tokens = new LinkedHashMap<>();

    private TapAndPayClient() {
    }

    /** The client of Google Pay on the phone the context runs on. */
    public static synchronized TapAndPayClient getClient(Context context) {
        Context application = context.getApplicationContext();
        if (application != phone) {
            phone = application;
            installed = true;
            tokens.clear();
        }
        return new TapAndPayClient();
    }

    /** For a test: the phone the context runs on has no Google Pay. */
    public static synchronized void removeFromPhone(Context context) {
        getClient(context);
        installed = false;
        tokens.clear();
    }

    /**
     * The wallet takes the card with its opaque data and keeps it, ready to pay; a card it already
     * holds (the same last four digits) is kept as it is, not added again.
     */
    public TokenInfo pushTokenize(String opaquePaymentCard, String network, String displayName, String lastDigits)
            throws ApiException {
        // The card comes back at once; the real pushTokenize takes an Activity and a
        // PushTokenizeRequest and reports its result through onActivityResult.
        synchronized (TapAndPayClient.class) {
            checkInstalled();
            TokenInfo token = tokens.get(lastDigits);
            if (token == null) {
                token = new TokenInfo(opaquePaymentCard, network, displayName, lastDigits, TOKEN_STATE_ACTIVE);
                tokens.put(lastDigits, token);
            }
            return token;
        }
    }

    /** The cards in the wallet, in the order they came. */
    public List<TokenInfo> listTokens() throws ApiException {
        // The list is returned directly, where the real listTokens returns a Task.
        synchronized (TapAndPayClient.class) {
            checkInstalled();
            return new ArrayList<>(tokens.values());
        }
    }

    private static void checkInstalled() throws ApiException {
        if (!installed) {
            throw new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not on this phone"));
        }
    }
}
