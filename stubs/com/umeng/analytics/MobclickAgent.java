/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): the calls the app makes,
 * with no analytics service behind them.
 */
package com.umeng.analytics;

public class MobclickAgent {

    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}
