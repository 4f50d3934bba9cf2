// Stand-in for firebase-config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), written from the app's callers.
// It talks to no server: values are the defaults read from the app's XML resource.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are stored but never read, so fetch intervals and timeouts change nothing
        // here.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** There is no server to fetch from, so nothing new is activated: the task gives false. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** Reads <defaultsMap><entry><key/><value/></entry>...</defaultsMap> from the XML resource. */
    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        Map<String, String> defaults = new HashMap<>();
        // Parsing runs synchronously on the caller's thread and the returned task is already
        // complete, while the library stores defaults in the background.
        try (XmlResourceParser parser = applicationContext().getResources().getXml(xmlResourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            defaults.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            values.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** The value for the key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** True when the value reads as true ("true", "1", "yes", ...); false otherwise or when there is none. */
    public synchronized boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && TRUE_VALUES.contains(value.trim().toLowerCase());
    }

    // Firebase finds the app through FirebaseApp, which this build lacks; the process's application
    // is asked for instead.
    private static Context applicationContext() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
