/*
 * Small working replacement for the SecurityUtils helper that the app's build of
 * android-async-http carried (the served 1.4.4 lacks it): Base64 of a string's UTF-8 bytes.
 */
package com.loopj.android.http;

import android.util.Base64;

import java.nio.charset.Charset;

public class SecurityUtils {

    public static String encodeBase64String(String value) {
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
