/*
 * Fills a login or registration Request with device and application details. A fixed group goes
 * with an instance the server does not know, and a changing group goes with every login. The fixed
 * group also carries an RSA public key from the Android key store, which getPublicKey may create.
 */
package ru.taltavia.faktura.multibank.api.datadroid;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;

import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.security.KeyStoreClient;
import ru.taltavia.faktura.utils.CoreApp;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Device and application details sent with a login or registration.
 */
public final class LoginParametersHelper {

    private static final String TAG = "LoginParametersHelper";

    private LoginParametersHelper() {
    }

    /**
     * Details that stay the same for this installation, sent when the server does not know the
     * instance yet: device, system, application code and the application's public key, with which
     * the server encrypts push messages (the key pair is created on first use).
     */
    public static void addConstantAppInfo(Request request) {
        request.appendParameter("platform", "android");
        request.appendParameter("osVersion", Build.VERSION.RELEASE);
        request.appendParameter("deviceName", FakturaApp.getDeviceName());
        request.appendParameter("applicationCode", FakturaApp.getApplicationCode());
        // Without a key, the publicKey parameter is left out rather than sent empty.
        PublicKey publicKey = getPublicKey();
        if (publicKey != null) {
            request.appendParameter("publicKey", Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP));
        }
    }

    /**
     * Details that may change between logins of a known instance: version, language and push id.
     */
    public static void addVariableAppInfo(Request request) {
        request.appendParameter("appver", CoreApp.getVersionName());
        request.appendParameter("locale", CoreApp.getLanguage());
        // These values are read afresh on each call, so a changed version, language or push id
        // goes with the next login.
        request.appendParameter("pushId", FcmRegisterHelper.getRegistrationId());
    }

    /**
     * The key pair lives in the Android key store under KeyStoreClient.APP_ALIAS. Where it cannot
     * be made, null is returned and the login goes on without it; KeyStoreClient then keeps the
     * instance id unencrypted.
     */
    private static PublicKey getPublicKey() {
        try {
            // Below API 23 no key is made here and only the lookup runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The Android key store must be loaded, with no input stream, before any alias can
                // be queried.
                keyStore.load(null);
                // The pair is made only when the alias is missing, so every later login reuses the
                // same key.
                if (!keyStore.containsAlias(KeyStoreClient.APP_ALIAS)) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyStoreClient.ASYMM_ALGORITHM, "AndroidKeyStore");
                    // The key may be used only to encrypt and decrypt with PKCS#1 padding; the
                    // Android key store refuses any other padding for it.
                    generator.initialize(new KeyGenParameterSpec.Builder(KeyStoreClient.APP_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setKeySize(2048)
                            .build());
                    generator.generateKeyPair();
                }
            }
            return KeyStoreClient.getAppPublicKey();
        } catch (Exception e) {
            // Any failure in the key store, the generation or the lookup lands here.
            FakturaLog.w(TAG, "No application key", e);
            return null;
        }
    }
}
