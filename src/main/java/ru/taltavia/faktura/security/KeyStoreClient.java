/*
 * Encrypts and decrypts short strings with the app's RSA key pair, and decrypts messages whose
 * DESede content key arrives RSA-encrypted alongside them. Every operation first resolves the key
 * store: from API 23 the Android Keystore is used when it holds the alias "public", otherwise a
 * key store file in app-private storage is loaded with APP_PASSWORD. The public key is taken from
 * that alias's certificate and the private key from the same alias. Any failure inside the cipher
 * steps is rethrown as a DataException carrying a string resource id. The file fallback reads
 * through CoreApp, so CoreApp.onCreate must already have run.
 */
package ru.taltavia.faktura.security;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.Constants;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.utils.CoreApp;

public class KeyStoreClient {
    private final static String SYMM_CIPHER_ALGORITHM = "DESede/CBC/PKCS5Padding";
    private final static String SYMM_ALGORITHM = "DESede";
    private final static String ASYMM_CIPHER_ALGORITHM = "RSA/NONE/PKCS1Padding";

    private final static int DECRYPT_ERROR = R.string.error_decrypt_message;
    private final static int ENCRYPT_ERROR = R.string.error_encrypt_message;

    public final static String ASYMM_ALGORITHM = "RSA";
    public static final String APP_PASSWORD = "12345";
    public static final String APP_KEY_NAME = "app.key";
    public static final String APP_ALIAS = "public";
    public static final int KEY_GENERATION_ERROR = R.string.error_key_generation;

    public static PublicKey getAppPublicKey() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        KeyStore truststore = getAppTrustStore();
        return truststore.getCertificate(APP_ALIAS).getPublicKey();
    }

    private static PrivateKey getAppPrivateKey() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, UnrecoverableEntryException {
        KeyStore trustStore = getAppTrustStore();
        // Android Keystore entries are read without a protection parameter, while the file key
        // store needs the password to recover the private key.
        if ("AndroidKeyStore".equals(trustStore.getType())) {
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) trustStore.getEntry(APP_ALIAS, null);
            return entry.getPrivateKey();
        } else {
            return (PrivateKey) trustStore.getKey(APP_ALIAS, APP_PASSWORD.toCharArray());
        }
    }

    private static KeyStore getAppTrustStore() throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // If the alias is missing here, control falls through to the file key store, and
            // openFileInput throws FileNotFoundException when that file does not exist.
            if (keyStore.containsAlias(APP_ALIAS))
                return keyStore;
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        FileInputStream specIs = CoreApp.getAppContext().openFileInput(APP_KEY_NAME);
        char[] pass = APP_PASSWORD.toCharArray();
        keyStore.load(specIs, pass);
        specIs.close();
        return keyStore;
    }

    public static String decrypt(String value) throws DataException {
        if (TextUtils.isEmpty(value))
            return null;

        // Decoding runs before the try block, so malformed Base64 escapes as
        // IllegalArgumentException rather than DataException.
        byte[] messageToDecrypt = Base64.decode(value, 0);

        try {
            final Cipher decryptCipher = Cipher.getInstance(ASYMM_CIPHER_ALGORITHM);
            decryptCipher.init(Cipher.DECRYPT_MODE, getAppPrivateKey());
            byte[] decrypted = decryptCipher.doFinal(messageToDecrypt);
            return decrypted == null ? "" : new String(decrypted, Constants.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataException(DECRYPT_ERROR, e);
        }
    }

    public static String encrypt(String value) throws DataException {
        if (TextUtils.isEmpty(value))
            return null;

        try {
            Cipher encryptCipher = Cipher.getInstance(ASYMM_CIPHER_ALGORITHM);
            encryptCipher.init(Cipher.ENCRYPT_MODE, getAppPublicKey());
            byte[] cipherText = encryptCipher.doFinal(value.getBytes(Constants.UTF_8));
            String b64 = Base64.encodeToString(cipherText, 0);
            // DEFAULT Base64 inserts line breaks every 76 characters, so a 256-byte cipher text,
            // which is 344 characters, would span five lines; stripping them yields one line.
            return b64.replaceAll("[\r\n]", "");
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataException(ENCRYPT_ERROR, e);
        }
    }

    public static String decryptMessage(String messageId, String key, String message) throws DataException {
        try {
            //1. расшифровываем key
            final Cipher decryptCipher = Cipher.getInstance(ASYMM_CIPHER_ALGORITHM);
            decryptCipher.init(Cipher.DECRYPT_MODE, getAppPrivateKey());
            // The RSA-decrypted bytes become the DESede key, and DESedeKeySpec reads only their
            // first 24 bytes; a shorter key throws InvalidKeyException, which ends up as
            // DataException.
            byte[] randKey = decryptCipher.doFinal(Base64.decode(key, 0));
            SecretKey rndSecretKey = SecretKeyFactory.getInstance(SYMM_ALGORITHM).generateSecret(new DESedeKeySpec(randKey));

            //2. формируем IV из messageId
            IvParameterSpec iv = new IvParameterSpec(messageId.getBytes(Constants.UTF_8), 0, 8);

            //3. расшифровываем контент
            Cipher contentCipher = Cipher.getInstance(SYMM_CIPHER_ALGORITHM);
            // The IV is the first 8 UTF-8 bytes of messageId, so a messageId shorter than 8 bytes
            // makes the IvParameterSpec constructor throw; a null messageId throws
            // NullPointerException, and both are wrapped below.
            contentCipher.init(Cipher.DECRYPT_MODE, rndSecretKey, iv);
            byte[] source = contentCipher.doFinal(Base64.decode(message, 0));
            return new String(source, Constants.UTF_8);
        } catch (Exception e) {
            // Unlike decrypt and encrypt, this path throws without printing the stack trace.
            throw new DataException(DECRYPT_ERROR, e);
        }
    }

}
