/*
 * Stand-in for the app-lock SDK's encryption (com.zoho.applock.EncryptionManager). The SDK keeps
 * its keys in the Android keystore, which Robolectric does not have: this stand-in encrypts with
 * AES/CBC under a random key for each alias that it keeps in the app lock's preferences.
 */
package com.zoho.applock;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionManager {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String DEFAULT_KEY_ALIAS = "defaultKey";
    private static final int IV_LENGTH = 16;

    /** Base64 of the IV followed by the encrypted text; the alias's key is made on first use. */
    public static String encrypt(Context context, String alias, String data) throws KeyStoreKeyCorruptedException, DefaultKeyIsNullException {
        try {
            SecretKey key = storedKey(context, alias);
            if (key == null) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                key = generator.generateKey();
                preferences(context).edit().putString("KEY_" + alias, Base64.getEncoder().encodeToString(key.getEncoded())).apply();
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new KeyStoreKeyCorruptedException(e);
        }
    }

    public static String decrypt(Context context, String alias, String data, boolean encryptedWithDefaultKey) throws KeyStoreKeyCorruptedException, KeyMismatchOrTextNotEncrypted, DefaultKeyIsNullException {
        SecretKey key = storedKey(context, encryptedWithDefaultKey ? DEFAULT_KEY_ALIAS : alias);
        if (key == null && encryptedWithDefaultKey) {
            throw new DefaultKeyIsNullException("No default key is stored");
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(data);
            if (key == null || bytes.length <= IV_LENGTH) {
                throw new IllegalArgumentException("Not encrypted with this key");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new KeyMismatchOrTextNotEncrypted(e);
        }
    }

    /** Marks the stored PIN as kept in this AES form. */
    public static void setAESMigrationTrue(Context context) {
        preferences(context).edit().putBoolean("AES_MIGRATED", true).apply();
    }

    private static SecretKey storedKey(Context context, String alias) throws KeyStoreKeyCorruptedException {
        String stored = preferences(context).getString("KEY_" + alias, null);
        if (stored == null) {
            return null;
        }
        try {
            return new SecretKeySpec(Base64.getDecoder().decode(stored), "AES");
        } catch (IllegalArgumentException e) {
            throw new KeyStoreKeyCorruptedException(e);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(AppLockUtil.PREFERENCES, Context.MODE_PRIVATE);
    }
}
