package ru.taltavia.faktura.multibank.api.tapandpay;

/**
 * Adding the user's cards to Google Pay.
 */
public final class AndroidPayApi {

    private AndroidPayApi() {
    }

    /**
     * The screen that provisions a card to Google Pay: it is asked to start with its current card
     * and told when the wallet has taken the card.
     */
    public interface Host {
        void provisionCardToAndroid();

        void provisionToAndroidSuccess();
    }
}
