// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo), written from the app's callers.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

/** A card to push to the wallet: its type, tokenization provider and card data. */
public class AddCardInfo {
    final String cardType;
    final String tokenizationProvider;
    final Bundle cardDetail;

    public AddCardInfo(String cardType, String tokenizationProvider, Bundle cardDetail) {
        this.cardType = cardType;
        this.tokenizationProvider = tokenizationProvider;
        this.cardDetail = cardDetail;
    }
}
