/*
 * One pager banner: image by address or drawable, text, type code, whether it can be closed, and
 * the page opened on tap.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A banner of the main page pager. Types: 3 and 4 wallet promos, 6 offer, 7 bank banner, 8 SBPay.
 */
public interface BannerSmall {

    /**
     * Address of the banner image, or null to use bannerImageRes.
     */
    String bannerImageRef();

    int bannerImageRes();

    String bannerText(Context context);

    int getBannerType();

    boolean bannerCloseable();

    Fragment getBannerDetailPage();
}
