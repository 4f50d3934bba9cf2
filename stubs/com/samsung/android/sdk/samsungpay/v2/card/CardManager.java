// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.card.CardManager), written from the app's callers.
// The wallet is an app on the device (SamsungPayApp): on a phone that has it, a card added with its provisioning
// payload is kept and listed with its last four digits and state; on one without it, every call fails.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPayApp;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class CardManager {
    /** The reason given on a device that has no Samsung Pay app. */
    private static final int ERROR_NO_WALLET_APP = -1;
    /** The reason given for a payload that is not a card sealed for this wallet. */
    private static final int ERROR_INVALID_PAYLOAD = -2;

    private final Context context;
    private final PartnerInfo partnerInfo;

    public CardManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** The wallet's cards; fails without a wallet. */
    public void getAllCards(Bundle filter, GetCardListener listener) {
        SamsungPayApp wallet = SamsungPayApp.on(context);
        if (wallet == null) {
            listener.onFail(ERROR_NO_WALLET_APP, reason(ERROR_NO_WALLET_APP));
            return;
        }
        synchronized (wallet) {
            // The filter is ignored and every card is listed; Samsung Pay narrows the list by the
            // filter, such as by issuer name.
            listener.onSuccess(new ArrayList<>(wallet.cards.values()));
        }
    }

    /**
     * The wallet unseals the card's provisioning payload, which must be sealed by the bank for this
     * wallet user on this device, and keeps the card, active; a card it already holds (the same last
     * four digits) is kept as it is, not added again.
     */
    public void addCard(AddCardInfo addCardInfo, AddCardListener listener) {
        SamsungPayApp wallet = SamsungPayApp.on(context);
        if (wallet == null) {
            listener.onFail(ERROR_NO_WALLET_APP, reason(ERROR_NO_WALLET_APP));
            return;
        }
        String last4;
        try {
            JSONObject card = new JSONObject(new String(Base64.decode(
                    addCardInfo.cardDetail.getString("provisionPayload", ""), Base64.DEFAULT), StandardCharsets.UTF_8));
            if (!("SAMSUNG:" + wallet.walletUserId + ":" + wallet.deviceId).equals(card.optString("wallet"))) {
                throw new JSONException("sealed for another wallet");
            }
            last4 = card.getString("last4");
        } catch (JSONException | IllegalArgumentException e) {
            listener.onFail(ERROR_INVALID_PAYLOAD, reason(ERROR_INVALID_PAYLOAD));
            return;
        }
        Card kept;
        synchronized (wallet) {
            kept = wallet.cards.get(last4);
            if (kept == null) {
                Bundle info = new Bundle(addCardInfo.cardDetail);
                info.putString("last4Fpan", last4);
                kept = new Card("ACTIVE", info);
                wallet.cards.put(last4, kept);
            }
        }
        // onProgress is never called, and onSuccess comes before addCard returns; Samsung Pay
        // reports through its service later.
        listener.onSuccess(SpaySdk.SPAY_READY, kept);
    }

    private static Bundle reason(int code) {
        Bundle reason = new Bundle();
        reason.putInt(SpaySdk.EXTRA_ERROR_REASON, code);
        return reason;
    }
}
