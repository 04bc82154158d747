/*
 * Wraps the app's single private preferences file. openFile stores it in a static field that every
 * get, put and remove reads, so it must run before any of them, or they throw
 * NullPointerException.
 */
package com.zalbetro.game.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, opened once at start by JFGameApplication.
 */
public class PreferUtils {

    private static final String FILE_NAME = "jf_game_config";
    private static SharedPreferences sPreferences;

    public static void openFile(Context context) {
        sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
