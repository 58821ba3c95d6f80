/*
 * Encrypts and decrypts strings with AES-GCM, turning any key string into an AES key by hashing,
 * so encrypt and decrypt with the same key string round-trip UTF-8 text through Base64.
 */
package com.alvivel.android.lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * AES-GCM with a 128-bit key taken from the SHA-256 of the key string and a random 12-byte IV
     * for each text; the cipher text is the Base64 of the IV followed by the sealed text.
     */
    public static class AES {
        private static final int IV_LENGTH = 12;

        public static String encrypt(String key, String plainText) throws Exception {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call makes equal texts encrypt differently; GCM must never reuse
            // an IV under the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            // Example: 5 bytes of text seal to 21 bytes with the 16-byte tag, 33 with the IV in
            // front, and 44 Base64 characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        }

        public static String decrypt(String key, String cipherText) throws Exception {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Throws when the key string differs or any byte was changed, because the tag no
            // longer matches.
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        }

        private static SecretKeySpec keySpec(String key) throws Exception {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            // Only the first 16 of the 32 digest bytes are used, giving AES-128.
            return new SecretKeySpec(digest, 0, 16, "AES");
        }
    }
}
