// Stand-in for the NFC card reader library's EmvCard (com.zaltevan.creditCardNfcReader.model), written from the app's callers.
// What was read from a contactless payment card.
package com.zaltevan.creditCardNfcReader.model;

import com.zaltevan.creditCardNfcReader.enums.EmvCardScheme;

import java.util.Date;

public class EmvCard {
    private final String cardNumber;
    private final Date expireDate;
    private final EmvCardScheme type;
    private final boolean nfcLocked;

    public EmvCard(String cardNumber, Date expireDate, EmvCardScheme type, boolean nfcLocked) {
        this.cardNumber = cardNumber;
        this.expireDate = expireDate;
        this.type = type == null ? EmvCardScheme.UNKNOWN : type;
        this.nfcLocked = nfcLocked;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /** The last day of the expiry month; null when the card did not give it. */
    public Date getExpireDate() {
        return expireDate;
    }

    public EmvCardScheme getType() {
        return type;
    }

    /** True when the card refused contactless reading. */
    public boolean isNfcLocked() {
        return nfcLocked;
    }
}
