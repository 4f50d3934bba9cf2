// Stand-in for the Samsung Pay SDK v2 (com.samsung.android.sdk.samsungpay.v2.PartnerInfo), written from the app's callers.
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

/** Who is calling: the partner's service id and its service data. */
public class PartnerInfo {
    private final String serviceId;
    private final Bundle data;

    public PartnerInfo(String serviceId, Bundle data) {
        this.serviceId = serviceId;
        this.data = data;
    }
}
