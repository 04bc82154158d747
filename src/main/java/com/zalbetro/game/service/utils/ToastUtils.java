package com.zalbetro.game.service.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with the application context, shown on the main thread from any thread.
 */
public class ToastUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The app's message toast; an empty message shows nothing.
     */
    public static void custom(final String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(String message) {
        custom(message);
    }
}
