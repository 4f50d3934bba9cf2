/*
 * Application class that sets up the app-wide libraries in onCreate and holds process-wide static
 * state for the rest of the code. onCreate reads the build's application code from resources, and
 * the many is* checks compare it case-insensitively against fixed codes. It also restores lite
 * mode from preferences and registers an ActivityLifecycleHandler. Through that handler,
 * getContext, getCurrentBaseActivity and the foreground check can reach the current screen. Remote
 * config, analytics, the optional MobileSdk session hooks and one-off analytics events guarded by
 * preference flags are also started from onCreate. Static helpers work only once onCreate has run.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.group_ib.sdk.MobileSdk;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.hilt.android.HiltAndroidApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.koin.java.standalone.KoinJavaStarter;

import ru.taltavia.faktura.multibank.ModuleKt;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.api.fcm.MyFcmListenerService;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;

import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.utils.CoreApp;

/**
 * Главный класс приложения. Содержит в себе константы для некоторых взаимодействий SDK,
 * инициализацию SDK, создание коллбеков для состояния экрана и т.д.
 */
@HiltAndroidApp(CoreApp.class)
public class FakturaApp extends Hilt_FakturaApp {

    /**
     * Public mutable flags; isAppGallery is sent with the Google-services analytics event.
     */
    public static Boolean isMark = false;
    public static Boolean isAppGallery = false;

    /**
     * Codes compared case-insensitively with applicationCode by the matching is* method.
     */
    private static final String LANTA = "lanta";
    private static final String EXPOBANK = "expobank";
    private static final String ETB = "etbank";
    private static final String ABSOLUTBANK = "absolutbank";
    private static final String RMP = "rmp";
    private static final String RESOKREDIT = "resocredit";
    private static final String MFKBANK = "mfk-bank";
    private static final String EXPRESSBANK = "express-bank";
    private static final String TKB = "tkbbank";
    private static final String BMWBANK = "bmwbank";
    private static final String ITB = "itb";
    private static final String AGROPROMKREDIT = "apkbank";
    private static final String KBHMB = "kbhmb";
    private static final String MARITIMEBANK = "maritimebank";
    private static final String NSKBL = "nskbl";
    private static final String NS_ONLINE_BANK = "nsbank";
    private static final String CHEILD = "chelindbank";

    /**
     * Preference key that holds the persisted lite-mode state.
     */
    private static final String LITE_MODE = "launch_lite_mode";
    private static boolean isLiteMode;
    /**
     * Set in onCreate from R.string.application_code and replaceable through setApplicationCode.
     * Every is* check reads it; while it is null, equalsIgnoreCase returns false, so all of them
     * are false.
     */
    public static String applicationCode;
    private static boolean hasFullscreenBg;
    private static final String VESTA = "vesta";
    /**
     * The code "0" marks the default build; it is also the fallback read for the stored version.
     */
    private static final String ZERO = "0";
    private static final String PSKB = "pscb";
    private static final String IPOTEKA24 = "ipoteka24";
    private static final String KUBANK = "kubank";
    private static final String RAZVITIESTOLICA = "razvitie-stolica";
    private static final String AKCEPT = "akcept";
    private static final String ALEF = "alefbank";
    private static final String ALEXBANK = "alexbank";
    private static final String VENETS = "venets-bank";
    private static final String DERZHAVA = "derzhava";
    private static final String WILDBERRIES = "wildberries";
    private static final String AVTOGRADBANK = "avtogradbank";

    public static String urlPrefixForDownloadStatic = "";

    /**
     * Set to true in onCreate for the device names matched below.
     */
    public static boolean NEED_DISABLE_FADE_ANIMATION = false;
    public static boolean isEnableAppMetrica = false;

    private static final String MULTYAPP_USERS_ANALYTICS_PREFS_KEY = "multyapp_users_analytics_prefs_key";
    public static final String APP_PREFS = "app_preference";
    public static final String GCM_PREFS = "gcm_preference";
    public static final String AB_TEST = "abtest";
    public static final String CURRENT_VERSION_PREFS_KEY = "current_version_prefs_key";
    public static final String DEVICE_NAME_NOKIA_2_1 = "Nokia 2.1";
    public static final String DEV_SCHEME = "dev";
    public static final String DEMO_SCHEME = "demo";
    public static final String PROD_SCHEME = "prod";
    public static final String DEVISE_NAME_VSMART_START = "Star";
    /**
     * Matched as a substring of the device name, while the two names above must match exactly.
     */
    public static final String KEY_WORD_FOR_FIND_J4PLUS_AND_J6PLUS = "SM-J";
    public static boolean IS_STORIES_ALREADY_LOAD = false;
    public static boolean IS_DOCUMENTS_ALREADY_LOAD = false;

    public FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Static and null until onCreate runs; DeepLinkWebViewClient logs through it.
     */
    public static FirebaseCrashlytics crashlytics;

    /**
     * Stays null unless the resource flag enables MobileSdk and its init succeeds; onLogin and
     * onLogout check it first.
     */
    private MobileSdk groupIbSdk;

    private static Location lastKnownLocation;
    /**
     * Tracks the current BaseActivity and the foreground state once registered in onCreate.
     */
    private final ActivityLifecycleHandler callbacks = new ActivityLifecycleHandler();

    /**
     * Minimum remote-config fetch interval in seconds; 3600 is one hour.
     */
    public static final int DURATION = 3600;

    public static boolean isDefault() {
        return ZERO.equalsIgnoreCase(applicationCode);
    }

    public BaseActivity getCurrentBaseActivity() {
        return callbacks.getBaseActivity();
    }

    /**
     * Does nothing when no BaseActivity is currently tracked.
     */
    public void onBankChanged() {
        BaseActivity activity = getInstance().getCurrentBaseActivity();
        if (activity != null) {
            activity.onBankChanged();
        }
    }

    public ActivityLifecycleHandler getCallbacks() {
        return callbacks;
    }

    /**
     * Casts the instance held by the superclass; only valid after the application object exists.
     */
    public static FakturaApp getInstance() {
        return (FakturaApp) instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext, because MultiDex needs the base context.
        MultiDex.install(this);
    }

    public static boolean hasFullscreenBg() {
        return hasFullscreenBg;
    }

    public static boolean isApplicationInForeground() {
        return FakturaApp.getInstance().getCallbacks().isApplicationInForeground();
    }

    public static SharedPreferences getPrefs() {
        return FakturaApp.getAppContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getKeysPrefs() {
        return FakturaApp.getAppContext().getSharedPreferences(GCM_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Any exception during setup is caught and printed so that startup continues. In that case
     * groupIbSdk stays null and the login hooks skip it.
     */
    private void startGroupib() {
        try {
            groupIbSdk = MobileSdk.init(getApplicationContext())
                    .setCustomerId("cft-a-" + getContext().getString(R.string.single_bank_bic))
                    .setTargetURL("https://sbbe.group-ib.ru/api/fl")
                    .enableCapability(MobileSdk.Capability.CellsCollectionCapability)
                    .enableCapability(MobileSdk.Capability.AccessPointsCollectionCapability)
                    .enableCapability(MobileSdk.Capability.LocationCapability)
                    .enableCapability(MobileSdk.Capability.ActivityCollectionCapability)
                    .run();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changing the code changes every is* result immediately, because none of them cache it.
     */
    public static void setApplicationCode(String applicationCode) {
        FakturaApp.applicationCode = applicationCode;
    }

    public static String getApplicationCode() {
        return applicationCode;
    }

    public static boolean isExpo() {
        return EXPOBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isLanta() {
        return LANTA.equalsIgnoreCase(applicationCode);
    }

    public static boolean isEtb() {
        return ETB.equalsIgnoreCase(applicationCode);
    }

    public static boolean isAbsolut() {
        return ABSOLUTBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isRmp() {
        return RMP.equalsIgnoreCase(applicationCode);
    }

    public static boolean isResokreditbank() {
        return RESOKREDIT.equalsIgnoreCase(applicationCode);
    }

    public static boolean isMfkBank() {
        return MFKBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isExpress() {
        return EXPRESSBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isTKB() {
        // True for both codes, so an "itb" build answers true to both isTKB and isITB.
        return TKB.equalsIgnoreCase(applicationCode) || ITB.equalsIgnoreCase(applicationCode);
    }

    public static boolean isITB() {
        return ITB.equalsIgnoreCase(applicationCode);
    }

    public static boolean isBmw() {
        return BMWBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isAgropromkredit() {
        return AGROPROMKREDIT.equalsIgnoreCase(applicationCode);
    }

    public static boolean isKbhmb() {
        return KBHMB.equalsIgnoreCase(applicationCode);
    }

    public static boolean isMaritimebank() {
        return MARITIMEBANK.equalsIgnoreCase(applicationCode);
    }

    //whether the app is currently in lite mode
    public static boolean isLiteMode() {
        return isLiteMode;
    }

    public static boolean isNskbl() {
        return NSKBL.equalsIgnoreCase(applicationCode);
    }

    public static boolean isNsOnlinebank() {
        return NS_ONLINE_BANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isIpoteka24() {
        return IPOTEKA24.equalsIgnoreCase(applicationCode);
    }

    public static boolean isKubank() {
        return KUBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isAvtograbank() {
        return AVTOGRADBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isRazvitistolica() {
        return RAZVITIESTOLICA.equalsIgnoreCase(applicationCode);
    }

    public static boolean isVesta() {
        return VESTA.equalsIgnoreCase(applicationCode);
    }

    public static boolean isAlefbank() {
        return ALEF.equalsIgnoreCase(applicationCode);
    }

    public static boolean isAlexbank() {
        return ALEXBANK.equalsIgnoreCase(applicationCode);
    }

    public static boolean isAkcept() {
        return AKCEPT.equalsIgnoreCase(applicationCode);
    }

    public static boolean isVenets() {
        return VENETS.equalsIgnoreCase(applicationCode);
    }

    public static boolean isDerzhava() {
        return DERZHAVA.equalsIgnoreCase(applicationCode);
    }

    public static boolean isWildBerries() {
        return WILDBERRIES.equalsIgnoreCase(applicationCode);
    }

    public static boolean isPskb() {
        return PSKB.equalsIgnoreCase(applicationCode);
    }

    public static boolean isChelid() {
        return CHEILD.equalsIgnoreCase(applicationCode);
    }

    /**
     * Flips the flag and persists it; apply writes asynchronously, while the in-memory value
     * changes at once.
     */
    public static void changeMode() {
        isLiteMode = !isLiteMode;
        getPrefs().edit().putBoolean(LITE_MODE, isLiteMode).apply();
    }

    public static void setLanguage(String lang) {
        // Applies the locale to the application and the current activity, which may be null, then
        // passes the same code to defineIsRu.
        LanguageUtils.updateBaseContextLocale(instance, lang, FakturaApp.getInstance().getCurrentBaseActivity());
        defineIsRu(lang);
    }

    public static Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public static void setLastKnownLocation(Location location) {
        FakturaApp.lastKnownLocation = location;
    }

    @Override
    protected String getLanguage(Configuration baseConfiguration) {
        String languageKey = LanguageUtils.getLanguageKey();
        // A stored language key takes priority; when none is stored, the superclass chooses from
        // the configuration.
        return languageKey != null ? languageKey : super.getLanguage(baseConfiguration);
    }

    public static Context getContext() {
        BaseActivity activity = ((FakturaApp) instance).getCurrentBaseActivity();
        // Prefers the current activity's base context and falls back to the application context
        // when no BaseActivity is tracked.
        return activity == null ? instance.getApplicationContext() : activity.getBaseContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Filled before anything else reads the static prefix.
        urlPrefixForDownloadStatic = getAppContext().getResources().getString(R.string.mobws_static_url_prefix);

        // Gives Glide's view targets a fixed tag id, set before any image load can run.
        ViewTarget.setTagId(R.id.glide_tag);
        FirebaseApp.initializeApp(getApplicationContext());

        // Assigned after FirebaseApp is initialised.
        crashlytics = FirebaseCrashlytics.getInstance();
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(DURATION)
                .build();

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // fetchAndActivate and setDefaultsAsync complete asynchronously, so newly fetched values
        // take effect later.
        firebaseRemoteConfig.fetchAndActivate();

        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Reads whatever value is active at this moment, not the result of this launch's fetch.
        getPrefs().edit().putString("remoteKey", firebaseRemoteConfig.getString("remoteKey")).apply();

        MyFcmListenerService.createChannels(this);

        // Called only to create the Session singleton early.
        Session.getInstance();
        Analytics.init(getApplicationContext());
        versionName = "4.11.0";
        applicationCode = getString(R.string.application_code);
        // Also true for the default "0" build, whatever the resource says.
        hasFullscreenBg = getResources().getBoolean(R.bool.has_fullscreen_bg) || ZERO.equals(applicationCode);
        // Before this registration, getCurrentBaseActivity returns null and getContext falls back
        // to the application context.
        registerActivityLifecycleCallbacks(callbacks);
        // Needs both the resource flag and the stored preference, which defaults to true. For
        // example, with the flag set and the mode never toggled, lite mode is on; with the flag
        // off, it is always off.
        isLiteMode = getAppContext().getResources().getBoolean(R.bool.has_lite_mode) && getPrefs().getBoolean(LITE_MODE, true);
        KoinJavaStarter.startKoin(Collections.singletonList(ModuleKt.appModule));
        // Runs before any activity exists, so getContext inside createPicasso returns the
        // application context.
        createPicasso();
        new LottieMaster().preload();

        boolean isLaunchGroupIb = getAppContext().getResources().getBoolean(R.bool.is_launch_group_ib);
        if (isLaunchGroupIb) {
            startGroupib();
        }

        // For example, manufacturer "samsung" with model "SM-J415F" becomes "Samsung SM-J415F",
        // which contains "SM-J", so fade animation is disabled.
        String deviceName = getDeviceName();
        if(deviceName.contains(KEY_WORD_FOR_FIND_J4PLUS_AND_J6PLUS) || deviceName.equals(DEVISE_NAME_VSMART_START) || deviceName.equals(DEVICE_NAME_NOKIA_2_1)) {
            NEED_DISABLE_FADE_ANIMATION = true;

            // The exception is only recorded as a non-fatal report, never thrown.
            RuntimeException exception = new RuntimeException("Fade animation was disabled. Device name is: " + deviceName);
            FakturaApp.crashlytics.recordException(exception);
        }

        String appMetricaKey = getResources().getString(R.string.appmetrica_key);
        // AppMetrica is activated only when its key resource is non-empty; an empty key leaves the
        // flag false.
        FakturaApp.isEnableAppMetrica = !TextUtils.isEmpty(appMetricaKey);
        if (FakturaApp.isEnableAppMetrica) {
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(appMetricaKey).build();
            YandexMetrica.activate(getApplicationContext(), config);
            YandexMetrica.enableActivityAutoTracking(this);
        }


        // On first launch the stored value is the "0" fallback, which differs, so the event is
        // sent. sendGoogleServicesAvailableAnalytics then stores the current version, so the event
        // fires once per version.
        if (!"4.11.0".equals(getPrefs().getString(CURRENT_VERSION_PREFS_KEY, ZERO))) {
            sendGoogleServicesAvailableAnalytics();
        }

        // The flag is saved only after more than one matching package is found, so the scan
        // repeats on every launch until then.
        if (!getPrefs().getBoolean(MULTYAPP_USERS_ANALYTICS_PREFS_KEY, false)) {
            List<String> fakturaApps = getFakturaApps();
            if (fakturaApps.size() > 1) {
                Analytics.logEventWithInfo("faktura_multiapp_user", SystemInformation.getDeviceAndroidId(getContext()));
                getPrefs().edit().putBoolean(MULTYAPP_USERS_ANALYTICS_PREFS_KEY, true).apply();
            }
        }
    }

    private void sendGoogleServicesAvailableAnalytics() {
        Bundle b = new Bundle();
        b.putString("appver", getVersionName());
        b.putBoolean("is_app_gallery", isAppGallery);
        b.putBoolean("is_enabled_google_services", FcmRegisterHelper.checkPlayServicesAvailable(getContext()));
        b.putString("device_manufacturer", android.os.Build.MANUFACTURER);
        b.putString("device_model", android.os.Build.MODEL);
        b.putInt("device_os_version", android.os.Build.VERSION.SDK_INT);
        Analytics.logEvent("google_services_available_analytics", b);
        // Storing the version here stops the check in onCreate from firing again for this version.
        getPrefs().edit().putString(CURRENT_VERSION_PREFS_KEY, "4.11.0").apply();
    }

    /**
     * Any exception thrown while reading the user or setting the attributes is caught and printed,
     * so login continues without it.
     */
    public void onLogin(LoginResponse info) {
        if (groupIbSdk != null) {
            try {
                groupIbSdk.setAttribute("user_id", info.getUser().getRegNumber());
                groupIbSdk.setSessionId(info.getUser().getSessionUuid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onLogout() {
        if (groupIbSdk != null) {
            try {
                // An empty session id clears the session the SDK holds after onLogin.
                groupIbSdk.setSessionId("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * startsWith is case-sensitive. Manufacturer "Nokia" with model "Nokia 2.1" gives "Nokia 2.1",
     * while "samsung" with "SM-J415F" gives "Samsung SM-J415F".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter after the start or after whitespace. "hello world" becomes
     * "Hello World", "2abc" becomes "2Abc" because the flag stays set until a letter is met, and
     * null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                // The whitespace itself is still appended by the line after this branch.
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    private void createPicasso() {
        Picasso builtWithCert = new Picasso.Builder(getContext())
                .downloader(new OkHttpDownloader(getContext()))
                .build();
        // Picasso accepts a singleton only once and before any default instance is created, so
        // this must run exactly once, early in onCreate.
        Picasso.setSingletonInstance(builtWithCert);
    }

    // package names of installed apps containing "faktura"
    public static List<String> getFakturaApps() {
        // Case-sensitive substring match on the package names of installed apps; the result may
        // include this app's own package.
        ArrayList<String>  apps = new ArrayList<>();
        for (ApplicationInfo info : getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (info.packageName.contains("faktura")) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }
}
