/*
 * Holds the main page pager's banners in the list itself, since the container extends ArrayList.
 * Each setter stores one part and calls rebuild, which clears the list and adds the parts back in
 * a fixed order. Offers and bank banners stay null until first set, which is how the has-info
 * checks tell "not loaded" from "loaded but empty". The static definePaysBanners does not touch
 * any container: it broadcasts the wallet promo choice, and the promos appear only after
 * setShowAndroidPromo, setShowSamsungPromo and setPaysReceive are called. Parcelling writes only
 * the parts and flags, and rebuild restores the list after reading.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.SbpayBanner;
import ru.taltavia.faktura.multibank.ui.fragment.AddToWalletPayCardListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.utils.CoreApp;

/**
 * The banners of the main page pager, in order: offers, bank banners, wallet promos, the SBPay
 * banner. The list is rebuilt whenever one of the parts changes; it is complete once both the
 * offers and the bank banners have been loaded.
 */
public class BannerContainer extends ArrayList<BannerSmall> implements Parcelable {

    public static final Creator<BannerContainer> CREATOR = new Creator<BannerContainer>() {
        @Override
        public BannerContainer createFromParcel(Parcel in) {
            return new BannerContainer(in);
        }

        @Override
        public BannerContainer[] newArray(int size) {
            return new BannerContainer[size];
        }
    };

    /**
     * The action and both extras are shared by definePaysBanners and hideSamsungBannerIntent, so
     * whoever reads the broadcast must use these same keys.
     */
    private static final String PAYS_ACTION = "btap_received";
    private static final String SAMSUNG_EXTRA = "show_sam_promo";
    private static final String ANDROID_EXTRA = "show_and_promo";

    /**
     * Null means not loaded yet; the setters store an empty list for null, so a loaded but empty
     * part still counts as info.
     */
    private ArrayList<FreeDoc> firstOffers;
    private ArrayList<Banner> banners;
    private boolean showSbpayBanner;
    private boolean showSamsungPromo;
    private boolean showAndroidPromo;
    /**
     * Wallet promos are shown only once the wallet state has been broadcast.
     */
    private boolean paysReceive;

    public BannerContainer(BankSettings settings) {
        // Both settings flags must be on; null settings leave the SBPay banner off until
        // setShowSbpayBanner is called.
        showSbpayBanner = settings != null && settings.isSbpayRegistrationEnabled() && settings.isSbpayBannerEnabled();
    }

    /**
     * Tells the pager which wallet promos to show: Samsung Pay when a card of the bank can still be
     * added to it, Android Pay when some card can be added to a wallet at all.
     */
    public static void definePaysBanners(long bankId, List<Account> accounts) {
        // Both start false, so null accounts still send a broadcast with both promos off.
        boolean samsung = false;
        boolean android = false;
        if (accounts != null) {
            // Read once before the loop; when false, the short-circuit on the Samsung line skips
            // canTokenizeOrActivate for every card.
            boolean samsungPromo = SamsungPayApi.isPromoVisible();
            for (Account account : accounts) {
                // Only open accounts of the given bank count.
                if (account.getBankId() != bankId || account.isClose()) {
                    continue;
                }
                for (Limit limit : account.getLimits()) {
                    for (Card card : limit.getCards()) {
                        // isCanAddToAndroidPay is true only for a working card, so a locked card
                        // with the flag set does not bring up the Android promo; once one card
                        // sets a flag it stays true.
                        android |= card.isCanAddToAndroidPay();
                        samsung |= samsungPromo && SamsungPayApi.canTokenizeOrActivate(card);
                    }
                }
            }
        }
        Intent intent = new Intent(PAYS_ACTION);
        intent.putExtra(SAMSUNG_EXTRA, samsung);
        intent.putExtra(ANDROID_EXTRA, android);
        LocalBroadcastManager.getInstance(CoreApp.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Broadcast that removes the Samsung Pay promo, e.g. after a card was added to the wallet.
     */
    public static Intent hideSamsungBannerIntent() {
        // Carries only the Samsung extra, unlike definePaysBanners, which always sends both.
        return new Intent(PAYS_ACTION).putExtra(SAMSUNG_EXTRA, false);
    }

    public boolean hasOffersInfo() {
        return firstOffers != null;
    }

    public boolean hasBannnersInfo() {
        return banners != null;
    }

    public boolean hasAllInfo() {
        return hasOffersInfo() && hasBannnersInfo();
    }

    public void setFirstOffers(ArrayList<FreeDoc> firstOffers) {
        // The caller's list object is stored as is, so removeFreeDoc later removes from that same
        // list.
        this.firstOffers = firstOffers == null ? new ArrayList<>() : firstOffers;
        rebuild();
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners == null ? new ArrayList<>() : banners;
        rebuild();
    }

    public void setShowSbpayBanner(boolean show) {
        showSbpayBanner = show;
        rebuild();
    }

    public void setShowSamsungPromo(boolean show) {
        showSamsungPromo = show;
        rebuild();
    }

    public void setShowAndroidPromo(boolean show) {
        showAndroidPromo = show;
        rebuild();
    }

    public void setPaysReceive(boolean paysReceive) {
        this.paysReceive = paysReceive;
        rebuild();
    }

    /**
     * True when an offer with this id (its online offer id or its number) is shown.
     */
    public boolean containsFreeDoc(String docId) {
        return findFreeDoc(docId) != null;
    }

    /**
     * An unknown or empty id leaves the list as it is and skips the rebuild.
     */
    public void removeFreeDoc(String docId) {
        FreeDoc doc = findFreeDoc(docId);
        if (doc != null) {
            firstOffers.remove(doc);
            rebuild();
        }
    }

    private FreeDoc findFreeDoc(String docId) {
        if (firstOffers == null || TextUtils.isEmpty(docId)) {
            return null;
        }
        for (FreeDoc doc : firstOffers) {
            // Either id may match: for example, "42" finds an offer whose getId is 42 even when
            // its getAnyId differs.
            if (docId.equals(doc.getAnyId()) || docId.equals(String.valueOf(doc.getId()))) {
                return doc;
            }
        }
        return null;
    }

    /**
     * The order is offers, bank banners, Android promo, Samsung promo, SBPay. For example, 2
     * offers, 1 banner, paysReceive and showAndroidPromo on, Samsung off and SBPay on give 5
     * items: offer, offer, banner, Android promo, SBPay.
     */
    private void rebuild() {
        clear();
        if (firstOffers != null) {
            addAll(firstOffers);
        }
        if (banners != null) {
            addAll(banners);
        }
        // A promo needs both its own flag and paysReceive, so promo flags set before the wallet
        // state arrives have no effect yet.
        if (paysReceive && showAndroidPromo) {
            add(new WalletPromo(true));
        }
        if (paysReceive && showSamsungPromo) {
            add(new WalletPromo(false));
        }
        if (showSbpayBanner) {
            add(new SbpayBanner());
        }
    }

    /**
     * Promo for adding cards to Android Pay (type 3) or Samsung Pay (type 4).
     */
    private static class WalletPromo implements BannerSmall {
        private final boolean androidPay;

        WalletPromo(boolean androidPay) {
            this.androidPay = androidPay;
        }

        @Override
        public String bannerImageRef() {
            return null;
        }

        @Override
        public int bannerImageRes() {
            return R.drawable.ic_categories_to_wallet;
        }

        @Override
        public String bannerText(Context context) {
            return context == null ? null : context.getString(androidPay ? R.string.android_pay : R.string.samsung_pay);
        }

        @Override
        public int getBannerType() {
            // These match the wallet promo types listed in BannerSmall.
            return androidPay ? 3 : 4;
        }

        @Override
        public boolean bannerCloseable() {
            return true;
        }

        @Override
        public Fragment getBannerDetailPage() {
            return AddToWalletPayCardListFragment.newInstance(androidPay);
        }
    }

    /**
     * Reads in the order writeToParcel writes. A null part was written by writeTypedList as null
     * and comes back null from createTypedArrayList, so "not loaded" survives. Rebuild refills the
     * list because the list items themselves are not parcelled.
     */
    protected BannerContainer(Parcel in) {
        firstOffers = in.createTypedArrayList(FreeDoc.CREATOR);
        banners = in.createTypedArrayList(Banner.CREATOR);
        showSbpayBanner = in.readByte() == 1;
        showSamsungPromo = in.readByte() == 1;
        showAndroidPromo = in.readByte() == 1;
        paysReceive = in.readByte() == 1;
        rebuild();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(firstOffers);
        dest.writeTypedList(banners);
        dest.writeByte((byte) (showSbpayBanner ? 1 : 0));
        dest.writeByte((byte) (showSamsungPromo ? 1 : 0));
        dest.writeByte((byte) (showAndroidPromo ? 1 : 0));
        dest.writeByte((byte) (paysReceive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
