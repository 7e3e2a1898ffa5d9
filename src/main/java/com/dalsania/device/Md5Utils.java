/*
 * Hashes UTF-8 text with MD5 and returns the 16-byte digest as 32 hex digits, uppercase only when
 * upperCase is true.
 */
package com.dalsania.device;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @description MD5工具类
 *
 */
public class Md5Utils {

    public static String digest(String text, boolean upperCase) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps a high first byte from reading as negative, and %032x restores
            // leading zeros that BigInteger drops.
            String hex = String.format("%032x", new BigInteger(1, bytes));
            return upperCase ? hex.toUpperCase() : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
