// Stand-in for the Group-IB fraud-protection SDK (com.group_ib.sdk.MobileSdk), written from the app's callers.
// It only records what it is given; it collects and sends nothing.
package com.group_ib.sdk;

import android.content.Context;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class MobileSdk {
    private final Context context;
    private final EnumSet<Capability> capabilities = EnumSet.noneOf(Capability.class);
    private final Map<String, String> attributes = new HashMap<>();
    private String customerId;
    private String targetUrl;
    private String sessionId;
    private boolean running;

    private MobileSdk(Context context) {
        this.context = context;
    }

    public static MobileSdk init(Context context) {
        return new MobileSdk(context.getApplicationContext());
    }

    public MobileSdk setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public MobileSdk setTargetURL(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public MobileSdk enableCapability(Capability capability) {
        capabilities.add(capability);
        return this;
    }

    public MobileSdk run() {
        running = true;
        return this;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** An empty id ends the session. */
    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public enum Capability {
        CellsCollectionCapability,
        AccessPointsCollectionCapability,
        LocationCapability,
        ActivityCollectionCapability
    }
}
