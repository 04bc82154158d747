/*
 * Stand-in for the Umeng common SDK (not served by any registry): it keeps the settings the app
 * gives it; no Umeng service is behind it.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private static String sPushSecret;
    private static boolean sLogEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        sPushSecret = pushSecret;
    }

    public static void setLogEnabled(boolean logEnabled) {
        sLogEnabled = logEnabled;
    }
}
