/*
 * Keeps one process-wide session object built on the application preferences and lets answers of
 * the service update it. getInstance creates it lazily under the class lock. parse makes sure the
 * object exists, then hands the session id, instance id and timeout of a session node to the
 * inherited applyParameters together with the preferences. getInstanceId reads the installation id
 * without creating the session, and expire only sets the expired flag.
 */
package ru.taltavia.faktura.multibank.datamanager;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.AbstractSession;

/**
 * The user's session with the service and this installation's instance id, kept in the
 * application preferences.
 */
public class Session extends AbstractSession {

    private Session() {
        super(FakturaApp.getPrefs());
    }

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return (Session) instance;
    }

    public static String getInstanceId() {
        // Returns null until getInstance has run once in the process, whatever the preferences
        // hold.
        return instance == null ? null : ((Session) instance).instanceId;
    }

    /**
     * Takes a session node of an answer: "sessionId", "instanceId" and "timeout" in seconds. A
     * null node leaves the session as it is.
     */
    public static void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        // Called for its side effect: the single instance is created, if it isn't there yet,
        // before the parameters are applied.
        getInstance();
        // isNull is true both for a missing key and for a JSON null, so both become Java null
        // rather than optString's empty string or "null". A missing or non-numeric timeout gives
        // optInt's 0.
        applyParameters(FakturaApp.getPrefs(),
                json.isNull("sessionId") ? null : json.optString("sessionId"),
                json.isNull("instanceId") ? null : json.optString("instanceId"),
                json.optInt("timeout"));
    }

    public static void clearInstanceId() {
        clearInstanceId(FakturaApp.getPrefs());
    }

    /**
     * Called when the timeout has passed without a call to the service.
     */
    @Override
    protected void expire() {
        expired = true;
    }
}
