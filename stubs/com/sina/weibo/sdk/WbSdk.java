/*
 * Stand-in for the Weibo SDK (not served by any registry): it keeps the app's AuthInfo; no Weibo
 * service is behind it.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }
}
