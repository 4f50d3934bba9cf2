// Stand-in for Google Pay's card in the wallet (com.google.android.gms.tapandpay, see TapAndPayClient): the card
// pushed with its opaque data, listed by the last four digits of its number and its state.
package com.google.android.gms.tapandpay;

public final class TokenInfo {
    private final String opaquePaymentCard;
    private final String network;
    private final String displayName;
    private final String fpanLastFour;
    private final String tokenState;

    TokenInfo(String opaquePaymentCard, String network, String displayName, String fpanLastFour, String tokenState) {
        this.opaquePaymentCard = opaquePaymentCard;
        this.network = network;
        this.displayName = displayName;
        this.fpanLastFour = fpanLastFour;
        this.tokenState = tokenState;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    /**
     * A String here; the real getTokenState gives an int state constant.
     */
    public String getTokenState() {
        return tokenState;
    }
}
