/*
 * Hashes the string's UTF-8 bytes with MessageDigest and spells each of the 16 digest bytes as two
 * hex digits. A null plainText throws NullPointerException.
 */
package com.jalvimex.nethospital.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the UTF-8 bytes as 32 lowercase hex digits. md5 and MD5 give the same digest.
 */
public class MD5Support {

    public static String md5(String plainText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking after the shift drops sign extension: byte -1 (0xff) gives 15 and 15,
                // which is "ff". Two digits per byte keep leading zeros, giving exactly 32
                // characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so that callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    public static String MD5(String plainText) {
        return md5(plainText);
    }
}
