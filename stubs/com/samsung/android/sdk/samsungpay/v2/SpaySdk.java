// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.SpaySdk), written from the app's callers.
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;
    /** Bundle key of the reason a call failed or the wallet is not ready. */
    public static final String EXTRA_ERROR_REASON = "errorReason";
    public static final String EXTRA_ISSUER_NAME = "issuerName";

    public enum ServiceType {
        APP2APP
    }
}
