/*
 * Answers device and app queries through the Context passed in: the device id and name, the
 * clipboard, app launching, screen width, network type, this app's version and Alipay's presence.
 * saveChannelId reads this app's own installed package and stores its zip comment through
 * SessionUtils. The clipboard and launch methods report to the user through ToastUtils.
 */
package com.zalbetro.game.service.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.util.zip.ZipFile;

public class SystemUtils {

    /** The network states that getNetWorkStates answers. */
    public static final int NETWORK_NONE = -1;
    /**
     * NETWORK_MOBILE covers every connected network that is not Wi-Fi, because getNetWorkStates
     * only tests for TYPE_WIFI.
     */
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * The device's id as the server keys it: the Android id, since IMEI needs a phone permission.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes the empty string, so the result is never null.
        return id == null ? "" : id;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // The confirmation toast works from any calling thread, because ToastUtils posts it to the
        // main thread.
        ToastUtils.custom("已复制到剪贴板");
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage answers null when the package is not installed or has no
        // launcher activity; the user then gets a toast and nothing is started.
        if (intent == null) {
            ToastUtils.custom("未找到该应用");
            return;
        }
        // NEW_TASK lets startActivity work when context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getNetWorkStates(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network, or having one that is still connecting, both count as
        // NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The version code is returned as text; when the package info cannot be read the result is
        // "0".
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Keeps the channel id that the app's own package carries as its zip comment (a download
     * carries its game id, channel, version and time that way, see SubpackageUtil); a package
     * without one keeps the id already saved.
     */
    public static void saveChannelId(Context context) {
        String comment = null;
        try {
            // getPackageCodePath is the installed APK file itself, so its zip comment is whatever
            // was written into the downloaded package.
            ZipFile apk = new ZipFile(context.getPackageCodePath());
            try {
                comment = apk.getComment();
            } finally {
                apk.close();
            }
        } catch (IOException e) {
            // no readable package: keep what is saved
        }
        // isEmpty also treats blank text and the text "null" as no comment, so those leave the
        // saved channel id alone; any other comment replaces it after trimming.
        if (!StringUtils.isEmpty(comment)) {
            SessionUtils.putChannelId(comment.trim());
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        // This only asks whether some installed activity handles the alipays scheme; nothing is
        // launched.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
