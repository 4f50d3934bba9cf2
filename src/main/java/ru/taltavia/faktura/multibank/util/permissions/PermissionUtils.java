/*
 * Runs actions behind Android runtime permissions and limits how often a permission is suggested
 * to the user. A Host supplies the permission, the action, the refusal text and the fragment.
 * safeCalledAction either runs the action at once or asks with PERMISSION_REQUEST, and the host's
 * fragment must pass its permission answer to onRequestPermissionsResult so the action runs once
 * granted. Suggestion counts and dates live in the app's SharedPreferences under a prefix plus the
 * PermissionType name; callers record them with the two save methods, which
 * isNeedAskTakePermission and isNeedShowSettings read back. requestLocation stores location fixes
 * in FakturaApp.
 */
package ru.taltavia.faktura.multibank.util.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PermissionUtils {

    /** A screen that runs an action needing a permission. */
    public interface Host {
        String getPermission();

        /** The message shown when the permission is refused. */
        int getDeniedText();

        void action();

        Fragment getFragment();
    }

    public static final int PERMISSION_REQUEST = 301;
    /**
     * A separate code so that onRequestPermissionsResult drops answers to
     * softCheckPermissionWithIgnoringResult instead of running a host action.
     */
    private static final int IGNORED_REQUEST = 302;

    /** A permission is suggested at most this many times, and not more often than every few days. */
    private static final int MAX_SUGGEST_TIMES = 3;
    private static final long SUGGEST_INTERVAL_MS = TimeUnit.DAYS.toMillis(7);
    /**
     * Key prefixes completed by the enum name, e.g. SUGGEST_TIMES for PermissionType.GEO becomes
     * "permission_suggest_times_GEO", so each permission keeps its own date and count.
     */
    private static final String SUGGEST_DATE = "permission_suggest_date_";
    private static final String SUGGEST_TIMES = "permission_suggest_times_";

    private PermissionUtils() {
    }

    public static boolean permissionGranted(Context context, String permission) {
        // A null context, as from a fragment not attached to an activity, or a null permission
        // counts as not granted.
        return context != null && permission != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Runs the host's action now if it may, otherwise asks for the permission first. */
    public static void safeCalledAction(Host host) {
        Fragment fragment = host.getFragment();
        if (permissionGranted(fragment.getContext(), host.getPermission())) {
            host.action();
        } else {
            fragment.requestPermissions(new String[]{host.getPermission()}, PERMISSION_REQUEST);
        }
    }

    /** The answer to safeCalledAction's request: the action runs once the permission is given. */
    public static void onRequestPermissionsResult(Host host, int requestCode, int[] grantResults) {
        // Answers with any other code, including IGNORED_REQUEST, are left to the caller.
        if (requestCode != PERMISSION_REQUEST) return;
        // An empty result array counts as a refusal, so the refusal text is shown rather than the
        // action run.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            host.action();
        } else {
            UiUtils.showCenterToast(host.getFragment().getContext(), host.getDeniedText());
        }
    }

    /** Asks for the permission if it is missing; the answer is not waited for. */
    public static void softCheckPermissionWithIgnoringResult(Fragment fragment, String permission) {
        if (!permissionGranted(fragment.getContext(), permission)) {
            fragment.requestPermissions(new String[]{permission}, IGNORED_REQUEST);
        }
    }

    /**
     * Refreshes the app's last known location when location access is allowed: the newest fix the
     * system has is kept at once, and a single new fix replaces it when it comes.
     */
    public static void requestLocation(Activity activity) {
        if (activity == null) return;
        Context context = activity.getApplicationContext();
        if (!permissionGranted(context, PermissionType.GEO.getManifestPermission())) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        try {
            Location best = null;
            // Only enabled providers are asked, and the newest cached fix by timestamp wins: a fix
            // at time 2000 from one provider replaces one at time 1000 from another.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
            if (best != null) FakturaApp.setLastKnownLocation(best);
            // The network provider is preferred to GPS for the single new fix; when neither is
            // enabled only the cached fix is kept.
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER
                    : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider != null) {
                // The listener is tied to the main looper, so the update arrives even when the
                // caller's thread has no looper.
                manager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        FakturaApp.setLastKnownLocation(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // If the system still refuses location access, the exception is recorded and the
            // method returns without a location.
            FakturaApp.crashlytics.recordException(e);
        }
    }

    /** Whether the onboarding for this permission may be shown again. */
    public static boolean isNeedAskTakePermission(PermissionType type) {
        if (permissionGranted(FakturaApp.getContext(), type.getManifestPermission())) return false;
        SharedPreferences prefs = FakturaApp.getPrefs();
        // A permission never suggested has date 0, so the interval check passes at once. Example:
        // suggested twice, last time 8 days ago, gives true; a third suggestion makes the count 3
        // and the answer false until the permission is granted.
        long lastDate = prefs.getLong(SUGGEST_DATE + type.name(), 0);
        return prefs.getInt(SUGGEST_TIMES + type.name(), 0) < MAX_SUGGEST_TIMES
                && System.currentTimeMillis() - lastDate >= SUGGEST_INTERVAL_MS;
    }

    /** Whether location access was suggested as often as allowed and can now be given only in settings. */
    public static boolean isNeedShowSettings() {
        // Only location is checked; this turns true exactly when the same count limit makes
        // isNeedAskTakePermission false for GEO.
        PermissionType type = PermissionType.GEO;
        return !permissionGranted(FakturaApp.getContext(), type.getManifestPermission())
                && FakturaApp.getPrefs().getInt(SUGGEST_TIMES + type.name(), 0) >= MAX_SUGGEST_TIMES;
    }

    public static void saveDateWhenSuggestTakePermission(PermissionType type) {
        // Date and count are saved by separate calls; isNeedAskTakePermission needs both to be
        // recorded for each suggestion.
        FakturaApp.getPrefs().edit().putLong(SUGGEST_DATE + type.name(), System.currentTimeMillis()).apply();
    }

    public static void saveTimesWhenSuggestTakePermission(PermissionType type) {
        SharedPreferences prefs = FakturaApp.getPrefs();
        // The count is read and written back in two steps, starting from 0 when absent.
        prefs.edit().putInt(SUGGEST_TIMES + type.name(), prefs.getInt(SUGGEST_TIMES + type.name(), 0) + 1).apply();
    }
}
