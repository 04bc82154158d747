/*
 * Reads the status bar height in pixels from the platform's status_bar_height dimension, or
 * answers 0 when that resource does not exist.
 */
package com.zalbetro.game.service.utils;

import android.content.Context;

public class StatusBarCompatOld {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
