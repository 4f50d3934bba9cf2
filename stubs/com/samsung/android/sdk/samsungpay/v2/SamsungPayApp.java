// Not an SDK class: the Samsung Pay app on the phone, which the Samsung Pay SDK stand-in's calls reach. A wallet is an
// app on the phone (a host); this one is the wallet of the phone the app runs on (its application: a new one is a new
// phone, which has Samsung Pay set up, its own wallet user and device ids, and no cards). Only a test's own call
// (removeFromPhone) makes a phone without Samsung Pay.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

import com.samsung.android.sdk.samsungpay.v2.card.Card;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class SamsungPayApp {
    private static Context phone;
    private static SamsungPayApp app;

    public final String walletUserId = UUID.randomUUID().toString();
    public final String deviceId = UUID.randomUUID().toString();
    /** The wallet's cards by the last four digits of their numbers. */
    public final Map<String, Card> cards = new LinkedHashMap<>();

    private SamsungPayApp() {
    }

    /** Samsung Pay on the phone the context runs on, or null on a phone without it. */
    public static synchronized SamsungPayApp on(Context context) {
        Context application = context.getApplicationContext();
        if (application != phone) {
            phone = application;
            app = new SamsungPayApp();
        }
        return app;
    }

    /** For a test: the phone the context runs on has no Samsung Pay. */
    public static synchronized void removeFromPhone(Context context) {
        on(context);
        app = null;
    }
}
