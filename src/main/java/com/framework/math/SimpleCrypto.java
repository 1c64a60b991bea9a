/*
 * Turns a string into a self-contained hex string and back. encryptString makes a fresh IV on
 * every call, so equal inputs give different outputs; decryptString splits the IV off the front
 * and reverses the steps. Both derive the same key from the key string, so decryption needs the
 * exact key text used to encrypt.
 */
package com.framework.math;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode, keyed by the SHA-256 of the given key. The result is one line of hex: a
 * random 16-byte IV followed by the cipher text.
 */
public class SimpleCrypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encryptString(String key, String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV for each message; it is stored in clear in front of the cipher text.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // copyOf pads with zeros to the full length, then the cipher text fills bytes 16
            // onward.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return toHex(out);
        } catch (GeneralSecurityException e) {
            // Callers get no checked exception; any GeneralSecurityException becomes an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws when the text is not hex, too short, or was not made with this key.
     */
    public static String decryptString(String key, String text) throws GeneralSecurityException {
        byte[] in = fromHex(text);
        // Exactly 16 bytes would be an IV with no cipher text; padded output is always at least
        // one block.
        if (in.length <= IV_LENGTH)
            throw new GeneralSecurityException("cipher text too short");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
        // Decrypts only the bytes after the IV.
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // SHA-256 gives 32 bytes; only the first 16 are used, which makes an AES-128 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        return sb.toString();
    }

    private static byte[] fromHex(String hex) throws GeneralSecurityException {
        // An odd length cannot split into byte pairs.
        if (hex.length() % 2 != 0)
            throw new GeneralSecurityException("odd hex length");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for a character that is not a hex digit.
            if (high < 0 || low < 0)
                throw new GeneralSecurityException("not hex");
            // Example: 'a' and '5' give 0xa5, stored as the signed byte -91.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
