/*
 * Static entry points for Google Pay. addCard hands a card to the TapAndPay client and, once that
 * call returns, notifies the current screen's Host on the UI thread. isTokenized scans the
 * wallet's tokens for an active one with the card's last four digits. Both use the application
 * context, so neither needs an activity.
 */
package ru.taltavia.faktura.multibank.api.tapandpay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.TokenInfo;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * Adding the user's cards to Google Pay.
 */
public final class AndroidPayApi {

    private AndroidPayApi() {
    }

    /**
     * Pushes the card with its opaque payment card into the phone's Google wallet, then tells the
     * screen that provisions it; a phone without Google Pay fails the request with the message
     * that says so.
     */
    public static void addCard(String opc, String cardType, String last4Pan, String cardName)
            throws CustomRequestException {
        try {
            // If this throws ApiException, the Host below is never notified.
            TapAndPayClient.getClient(FakturaApp.getAppContext()).pushTokenize(opc, cardType, cardName, last4Pan);
        } catch (ApiException e) {
            throw new CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE,
                    FakturaApp.getAppContext().getString(R.string.google_pay_not_available));
        }
        // With no current activity, or no Host in it, the card is still added but no screen is
        // told.
        final FragmentActivity activity = FakturaApp.getInstance().getCurrentBaseActivity();
        if (activity != null) {
            // Moved to the UI thread because the caller's thread is not known and fragments must
            // be handled on the main thread.
            activity.runOnUiThread(() -> {
                Host host = FragmentHelper.getProvisionHostToAndroid(activity);
                if (host != null) {
                    host.provisionToAndroidSuccess();
                }
            });
        }
    }

    /** True when the card is in the phone's Google wallet, ready to pay. */
    public static boolean isTokenized(Card card) {
        try {
            for (TokenInfo token : TapAndPayClient.getClient(FakturaApp.getAppContext()).listTokens()) {
                // A card with no last four digits never matches. Otherwise the first active token
                // with the same four digits returns true. For example, a card ending 1234 with an
                // active token ending 1234 gives true even when a second card ends in 1234 too.
                if (!TextUtils.isEmpty(card.getLast4Pan()) && card.getLast4Pan().equals(token.getFpanLastFour())
                        && TapAndPayClient.TOKEN_STATE_ACTIVE.equals(token.getTokenState())) {
                    return true;
                }
            }
        } catch (ApiException e) {
            // A phone without Google Pay holds no card.
        }
        // Also reached when the client throws ApiException.
        return false;
    }

    /**
     * The screen that provisions a card to Google Pay: it is asked to start with its current card
     * and told when the wallet has taken the card.
     */
    public interface Host {
        void provisionCardToAndroid();

        /**
         * Called by addCard on the UI thread after the wallet call returns without error.
         */
        void provisionToAndroidSuccess();
    }
}
