/*
 * Sends one log entry per call through the shared HTTP proxy. The entry carries the game, page and
 * step, plus the channel, session, device and a millisecond timestamp. The single instance is the
 * requester, so the answer comes back to its private methods.
 */
package com.zalbetro.game.service.utils;

import android.util.Log;

import com.zalbetro.game.service.bean.PtbOutInInfo;

/**
 * Reports a game's download and install steps to the server's log (IHttpService.saveLog).
 */
public class SaveLogUtils {

    private static final String TAG = "SaveLogUtils";
    private static final String SERVER_TYPE = "android";
    private static SaveLogUtils sInstance;

    public static synchronized SaveLogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SaveLogUtils();
        }
        return sInstance;
    }

    public void saveLog(String gameId, String currentPageName, String optType) {
        ProxyUtils.getHttpProxy().saveLog(this, "api/log/saveLog", gameId, SessionUtils.getChannelId(), "1",
                SessionUtils.getSession(), SERVER_TYPE, SystemUtils.getImei(UiUtils.getContext()),
                SystemUtils.getDeviceInfo(), currentPageName, optType, System.currentTimeMillis() + "");
    }

    /**
     * Never called directly here: answers reach this and showErrorMessage by name through
     * reflection, so renaming them or changing their parameter types leaves answers unhandled.
     */
    private void refreshSaveLog(PtbOutInInfo result) {
        Log.d(TAG, "saveLog answered " + result.getCode());
    }

    private void showErrorMessage(Integer errorCode, String errorMessage) {
        Log.w(TAG, "saveLog failed: " + errorCode + " " + errorMessage);
    }
}
