// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.card.Card), written from the app's callers.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

/** A card in the wallet: its state and its info (last4Fpan, the payload it came with). */
public class Card {
    private final String cardStatus;
    private final Bundle cardInfo;

    Card(String cardStatus, Bundle cardInfo) {
        this.cardStatus = cardStatus;
        this.cardInfo = cardInfo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public Bundle getCardInfo() {
        return cardInfo;
    }
}
