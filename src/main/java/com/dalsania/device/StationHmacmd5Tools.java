/*
 * Signs data with HMAC-MD5 and returns the 16-byte MAC as 32 lowercase hex digits; the key is the
 * UTF-8 bytes of secret.
 */
package com.dalsania.device;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description HmacMD5签名工具类
 *
 */
public class StationHmacmd5Tools {

    private static final String ALGORITHM = "HmacMD5";

    /**
     * Values are joined in argument order with no separator, so ("ab","c") and ("a","bc") sign the
     * same text; a null value adds the text null.
     */
    public static String sign(String secret, String... values) {
        StringBuilder data = new StringBuilder();
        for (String value : values) {
            data.append(value);
        }

        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] bytes = mac.doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become an unchecked exception, so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
