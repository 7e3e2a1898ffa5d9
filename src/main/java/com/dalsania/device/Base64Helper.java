/*
 * Converts text to and from Base64 using Android's Base64 class, with UTF-8 bytes on both sides.
 */
package com.dalsania.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * @description Base64编解码工具类
 *
 */
public class Base64Helper {

    public static String encode(String text) {
        // DEFAULT wraps long output into lines and ends it with a newline.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
