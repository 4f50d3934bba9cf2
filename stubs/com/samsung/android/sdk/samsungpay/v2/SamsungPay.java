// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.SamsungPay), written from the app's callers.
// The wallet is an app on the device; this stand-in answers as a phone without Samsung Pay does.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class SamsungPay {
    /** The reason given on a device that has no Samsung Pay app. */
    private static final int ERROR_NO_WALLET_APP = -1;

    private final Context context;
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** Not ready, with the reason that there is no wallet app. */
    public void getSamsungPayStatus(StatusListener listener) {
        listener.onSuccess(SpaySdk.SPAY_NOT_READY, noWalletReason());
    }

    /** There is no wallet app to open for activation, so nothing happens. */
    public void activateSamsungPay() {
    }

    /** There is no wallet to ask: fails with the no-wallet reason. */
    public void getWalletInfo(List<String> keys, StatusListener listener) {
        listener.onFail(ERROR_NO_WALLET_APP, noWalletReason());
    }

    private static Bundle noWalletReason() {
        Bundle reason = new Bundle();
        reason.putInt(SpaySdk.EXTRA_ERROR_REASON, ERROR_NO_WALLET_APP);
        return reason;
    }
}
