/*
 * Tracks whether Samsung Pay can be used and which cards are already in its wallet, and drives
 * adding a card to it. State is kept in two static fields: a status code and a list of card
 * last-four digits. init either restores both from a saved Bundle or asks the SDK for its status.
 * A ready status leads to updateCardsStatus, which refills the list and refreshes the host's
 * icons. The predicates read only this state. Provisioning uses doWalletInfo to hand the wallet
 * ids to the Host, and addCard to add the card and record its digits; saveState writes the state
 * back for the next init.
 */
package ru.taltavia.faktura.multibank.api.tapandpay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardType;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class SamsungPayApi {

    /**
     * Resource strings are read when the class loads, so FakturaApp's context must exist before
     * any member here is first used. An empty provider string makes init skip the status query,
     * which leaves status null and every predicate in its not-ready branch.
     */
    public static final String WALLET_PROVIDER = FakturaApp.getAppContext().getString(R.string.wallet_samsung_provider);
    /**
     * Stored in status while activation is in progress. Because it is never SPAY_READY, isError is
     * true and canTokenize is false until status is replaced.
     */
    private static final int ACTIVATE_WAS_STARTED = Integer.MIN_VALUE;
    private static final String PROMO_VISIBLE = "samsung_promo_visible";
    private static final String SPAY_STATUS = "samsung_status";
    private static final String SERVICE_ID = FakturaApp.getAppContext().getString(R.string.wallet_samsung_service_id);
    private static final String ISSUER = FakturaApp.getAppContext().getString(R.string.wallet_samsung_issuer);

    /**
     * Null means unknown. Otherwise it holds the SDK status, the error reason the SDK reported
     * with SPAY_NOT_READY, a failure code, or ACTIVATE_WAS_STARTED.
     */
    private static Integer status;
    /**
     * Last four digits of the wallet's non-expired cards. It stays null until a card list is
     * loaded, restored, or the first addCard succeeds.
     */
    private static ArrayList<String> fPans;

    public synchronized static void init(final FragmentActivity activity, Bundle savedInstanceState) {
        // A saved status means saveState ran earlier, so both fields are restored and the SDK is
        // not queried again. With no saved state, status is reset to null before the query.
        status = (savedInstanceState != null && savedInstanceState.containsKey(SPAY_STATUS))
                ? savedInstanceState.getInt(SPAY_STATUS) : null;
        if (status != null) {
            fPans = savedInstanceState.getStringArrayList("samsung_fpans");
        } else if (!TextUtils.isEmpty(WALLET_PROVIDER)) {
            Context context = activity.getApplicationContext();
            new SamsungPay(context, getPartnerInfo()).getSamsungPayStatus(new StatusListener() {
                @Override
                public void onSuccess(int status, Bundle bundle) {
                    // For SPAY_NOT_READY the reason from the bundle is stored instead of the
                    // status, which is why other predicates compare status against a reason code
                    // such as -356.
                    SamsungPayApi.status = (status == SpaySdk.SPAY_NOT_READY)
                            ? bundle.getInt(SpaySdk.EXTRA_ERROR_REASON)
                            : status;
                    // The card list is fetched only for a ready wallet; every other outcome leaves
                    // fPans as it was.
                    if (SamsungPayApi.status == SpaySdk.SPAY_READY) {
                        updateCardsStatus(activity);
                    }
                }

                @Override
                public void onFail(int status, Bundle bundle) {
                    SamsungPayApi.status = status;
                }
            });
        }
    }

    /**
     * The promo is shown only while the preference is still 0, which closePromo ends for good by
     * writing -1, and only while status is SPAY_READY or the reason code -356.
     */
    public static boolean isPromoVisible() {
        return FakturaApp.getPrefs().getInt(PROMO_VISIBLE, 0) == 0
                && status != null && (status == SpaySdk.SPAY_READY
                || status == -356);
    }

    public static void closePromo() {
        FakturaApp.getPrefs()
                .edit().putInt(PROMO_VISIBLE, -1)
                .apply();
    }

    /**
     * Also true for an eligible card while status holds -356. That branch does not consult fPans,
     * so it needs no card list.
     */
    public static boolean canTokenizeOrActivate(Card card) {
        return canTokenize(card) || (status != null
                && status == -356
                && card.isCanAddToAndroidPay());
    }

    /**
     * Requires a ready wallet, a loaded list, an eligible card and known last-four digits.
     * Example: with fPans ["1234"], a card ending "5678" gives true here; a card ending "1234"
     * gives false here and true from isTokenized.
     */
    public static boolean canTokenize(Card card) {
        return status != null
                && status == SpaySdk.SPAY_READY
                && card.isCanAddToAndroidPay()
                && fPans != null
                && !TextUtils.isEmpty(card.getLast4Pan())
                && !fPans.contains(card.getLast4Pan());
    }

    /**
     * Same preconditions as canTokenize, except that the digits must already be in the list.
     */
    public static boolean isTokenized(Card card) {
        return status != null
                && status == SpaySdk.SPAY_READY
                && card.isCanAddToAndroidPay()
                && fPans != null
                && !TextUtils.isEmpty(card.getLast4Pan())
                && fPans.contains(card.getLast4Pan());
    }

    /**
     * True whenever nothing can be offered. For example, a null status returns true for any card,
     * before the card is even looked at.
     */
    public static boolean isTokenizedOrError(Card card) {
        return isError() || isTokenized(card);
    }

    public static boolean isError() {
        return status == null || status != SpaySdk.SPAY_READY || fPans == null;
    }

    /**
     * True only between activateSamsungPay and the next change of status; callers use it to know
     * the status must be queried again.
     */
    public static boolean needRequestStatus() {
        return status != null && status == ACTIVATE_WAS_STARTED;
    }

    public static void activateSamsungPay(Context context) {
        // The marker is set before the SDK call, so it is already in place if the SDK hands
        // control to another screen.
        status = ACTIVATE_WAS_STARTED;
        new SamsungPay(context.getApplicationContext(), getPartnerInfo()).activateSamsungPay();
    }

    public static void updateCardsStatus(final FragmentActivity activity) {
        // The card list is only requested from a ready wallet.
        if (status == null || status != SpaySdk.SPAY_READY) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(SpaySdk.EXTRA_ISSUER_NAME, ISSUER);
        CardManager cardManager = new CardManager(activity.getApplicationContext(), getPartnerInfo());
        cardManager.getAllCards(bundle, new GetCardListener() {
            @Override
            public void onSuccess(List<com.samsung.android.sdk.samsungpay.v2.card.Card> cards) {
                // A null list counts as empty. fPans is replaced, not merged, so digits added by
                // addCard are dropped unless the SDK reports that card.
                int cardsCount = cards == null ? 0 : cards.size();
                fPans = new ArrayList<>(cardsCount);
                if (cardsCount > 0) {
                    for (com.samsung.android.sdk.samsungpay.v2.card.Card card : cards) {
                        // Expired cards and cards without info are left out, so canTokenize will
                        // offer them again.
                        if (!"EXPIRED".equals(card.getCardStatus()) && card.getCardInfo() != null) {
                            fPans.add(card.getCardInfo().getString("last4Fpan"));
                        }
                    }
                }
                // The host is looked up at callback time and may be null if the provisioning
                // screen is gone, in which case only the list changes.
                Host host = FragmentHelper.getProvisionHostToSamsung(activity);
                if (host != null) {
                    host.updateSamsungPayIcons();
                }
            }

            // A failed fetch keeps the previous fPans and status.
            @Override
            public void onFail(int errorCode, Bundle bundle) {
            }
        });
    }

    /**
     * Shows progress, then asks the wallet for the two ids that the host needs to start
     * provisioning.
     */
    public static void doWalletInfo(Context context) {
        List<String> keyList = new ArrayList<>();
        keyList.add("walletUserId");
        keyList.add("deviceId");
        updateHostViewState(true);
        SamsungPay samsungPay = new SamsungPay(context.getApplicationContext(), getPartnerInfo());
        samsungPay.getWalletInfo(keyList, new StatusListener() {
            @Override
            public void onSuccess(int status, Bundle walletInfoData) {
                // The host is resolved from the app's current activity, not from the context
                // argument, because the callback can arrive after a screen change.
                Host host = FragmentHelper.getProvisionHostToSamsung(FakturaApp.getInstance().getCurrentBaseActivity());
                // Missing data is routed to onFail, which hides progress and shows the error
                // toast.
                if (walletInfoData == null) {
                    onFail(0, null);
                } else if (host != null) {
                    updateHostViewState(false);
                    host.provisionCardToSamsung(
                            walletInfoData.getString("walletUserId"),
                            walletInfoData.getString("deviceId"));
                }
            }

            @Override
            public void onFail(int errorCode, Bundle bundle) {
                updateHostViewState(false);
                UiUtils.showToast(FakturaApp.getAppContext(), R.string.add_to_samsung_pay_error, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * opc travels as the "provisionPayload" extra. On success fPan is appended locally, so
     * isTokenized turns true without another card fetch.
     */
    public static void addCard(final String cardType, final String tokenizationProvider, final String fPan, final String opc) {
        final FragmentActivity activity = FakturaApp.getInstance().getCurrentBaseActivity();
        // Without a current activity nothing runs, not even the progress indicator.
        if (activity == null) {
            return;
        }
        updateHostViewState(true);
        // The SDK call and all its listener callbacks use this activity for toasts and broadcasts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle cardInfo = new Bundle();
                cardInfo.putString("provisionPayload", opc);
                AddCardInfo addCardInfo = new AddCardInfo(cardType, tokenizationProvider, cardInfo);
                CardManager manager = new CardManager(activity, getPartnerInfo());
                manager.addCard(addCardInfo, new AddCardListener() {
                    @Override
                    public void onSuccess(int status, com.samsung.android.sdk.samsungpay.v2.card.Card card) {
                        // The list can still be null if no card list was ever loaded; it is
                        // created so the new digits can be recorded.
                        if (fPans == null) {
                            fPans = new ArrayList<>(2);
                        }
                        fPans.add(fPan);

                        updateHostViewState(false);
                        Host host = FragmentHelper.getProvisionHostToSamsung(activity);
                        if (host != null) {
                            host.provisionToSamsungSuccess();
                        }
                        // Tells the banner container to hide the Samsung banner now that a card
                        // has been added.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(BannerContainer.hideSamsungBannerIntent());
                        UiUtils.showCenterToast(activity, R.string.add_to_samsung_pay_success);
                    }

                    @Override
                    public void onFail(int errorCode, Bundle errorData) {
                        updateHostViewState(false);
                        UiUtils.showToast(activity, R.string.add_to_samsung_pay_error, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onProgress(int currentCardCount, int totalCardCount, Bundle extraData) {

                    }
                });
            }
        });
    }

    /**
     * A new PartnerInfo is built for each SDK object. It combines SERVICE_ID with the APP2APP
     * service type and the issuer name.
     */
    private static PartnerInfo getPartnerInfo() {
        Bundle serviceInfo = new Bundle();
        serviceInfo.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString());
        serviceInfo.putString(SpaySdk.EXTRA_ISSUER_NAME, ISSUER);
        return new PartnerInfo(SERVICE_ID, serviceInfo);
    }

    /**
     * Any card type other than Mastercard or Visa gives null.
     */
    public static String getCardTokenizationProvider(Card card) {
        if (card.getType() == CardType.MASTERCARD) {
            return "MC";
        } else if (card.getType() == CardType.VISA) {
            return "VI";
        }
        return null;
    }

    /**
     * Nothing is written while status is null, so the next init queries the SDK again. A null
     * fPans is written as null and comes back as null.
     */
    public static void saveState(Bundle outState) {
        if (status != null) {
            outState.putInt(SPAY_STATUS, status);
            outState.putStringArrayList("samsung_fpans", fPans);
        }
    }

    /**
     * Does nothing when there is no provisioning host or it has no view state.
     */
    public static void updateHostViewState(boolean isShowProgress) {
        Host host = FragmentHelper.getProvisionHostToSamsung(FakturaApp.getInstance().getCurrentBaseActivity());
        if (host != null && host.getViewState() != null) {
            if (isShowProgress) {
                host.getViewState().progressShow();
            } else {
                host.getViewState().progressHide();
            }
        }
    }

    /**
     * Implemented by the screen that FragmentHelper.getProvisionHostToSamsung returns. It is told
     * when the icons need refreshing, receives the wallet ids, hears about a successful add, and
     * exposes the view state used for progress.
     */
    public interface Host {

        void updateSamsungPayIcons();

        void provisionCardToSamsung(String userId, String deviceId);

        void provisionToSamsungSuccess();

        ViewStateInterface getViewState();
    }
}
