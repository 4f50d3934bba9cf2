// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.SamsungPay), written from the app's callers.
// The wallet is an app on the device (SamsungPayApp): ready on a phone that has it, refusing on one without it.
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

    /** Ready where the phone has the wallet; else not ready, with the reason that there is no wallet app. */
    public void getSamsungPayStatus(StatusListener listener) {
        // The listener is called before this method returns, unlike Samsung Pay, which answers
        // later through its service connection.
        if (SamsungPayApp.on(context) == null) {
            listener.onSuccess(SpaySdk.SPAY_NOT_READY, noWalletReason());
        } else {
            listener.onSuccess(SpaySdk.SPAY_READY, new Bundle());
        }
    }

    /** The wallet here is set up already, or absent: there is nothing to open for activation. */
    public void activateSamsungPay() {
    }

    /** The wallet's values for the keys asked that it knows (walletUserId, deviceId); fails without a wallet. */
    public void getWalletInfo(List<String> keys, StatusListener listener) {
        SamsungPayApp wallet = SamsungPayApp.on(context);
        if (wallet == null) {
            listener.onFail(ERROR_NO_WALLET_APP, noWalletReason());
            return;
        }
        Bundle info = new Bundle();
        for (String key : keys) {
            if ("walletUserId".equals(key)) {
                info.putString(key, wallet.walletUserId);
            } else if ("deviceId".equals(key)) {
                info.putString(key, wallet.deviceId);
            }
        }
        listener.onSuccess(SpaySdk.SPAY_READY, info);
    }

    private static Bundle noWalletReason() {
        Bundle reason = new Bundle();
        reason.putInt(SpaySdk.EXTRA_ERROR_REASON, ERROR_NO_WALLET_APP);
        return reason;
    }
}
