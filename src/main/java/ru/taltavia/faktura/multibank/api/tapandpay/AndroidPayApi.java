package ru.taltavia.faktura.multibank.api.tapandpay;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * Adding the user's cards to Google Pay.
 */
public final class AndroidPayApi {

    private AndroidPayApi() {
    }

    /**
     * Pushes the card with its opaque payment card into the Google wallet. This build has no
     * wallet client to hand it to, so it fails the request as a phone without Google Pay would,
     * and the host is never told of success.
     */
    public static void addCard(String opc, String cardType, String last4Pan, String cardName)
            throws CustomRequestException {
        throw new CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE,
                FakturaApp.getAppContext().getString(R.string.google_pay_not_available));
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
