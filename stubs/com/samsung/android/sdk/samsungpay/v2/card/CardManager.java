// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.card.CardManager), written from the app's callers.
// The wallet is an app on the device; this stand-in answers as a phone without Samsung Pay does.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public class CardManager {
    /** The reason given on a device that has no Samsung Pay app. */
    private static final int ERROR_NO_WALLET_APP = -1;

    private final Context context;
    private final PartnerInfo partnerInfo;

    public CardManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** There is no wallet to list cards from: fails. */
    public void getAllCards(Bundle filter, GetCardListener listener) {
        listener.onFail(ERROR_NO_WALLET_APP, noWalletReason());
    }

    /** There is no wallet to add the card to: fails. */
    public void addCard(AddCardInfo addCardInfo, AddCardListener listener) {
        listener.onFail(ERROR_NO_WALLET_APP, noWalletReason());
    }

    private static Bundle noWalletReason() {
        Bundle reason = new Bundle();
        reason.putInt(SpaySdk.EXTRA_ERROR_REASON, ERROR_NO_WALLET_APP);
        return reason;
    }
}
