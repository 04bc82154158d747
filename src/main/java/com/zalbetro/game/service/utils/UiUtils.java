/*
 * Resource, view and threading helpers built on the application context, main-thread handler and
 * main thread id that JFGameApplication holds, so they can be called without an Activity.
 */
package com.zalbetro.game.service.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.zalbetro.game.JFGameApplication;

public class UiUtils {

    public static Context getContext() {
        return JFGameApplication.getContext();
    }

    public static Handler getHandler() {
        return JFGameApplication.getHandler();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    public static View inflateView(int layoutId) {
        // Because no parent is given, the layout_ attributes on the layout's root element are not
        // applied until the view is added to a parent.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so the result is 5 where plain truncation would give 4.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing thread ids tells whether the caller is already on the main thread. If so, the
        // runnable finishes before this method returns; otherwise it runs later on the handler's
        // thread.
        if (android.os.Process.myTid() == JFGameApplication.getMainThreadId()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
