/*
 * Colours the status bar of an activity's window, or makes it transparent with the content laid
 * out beneath it; on versions below Lollipop both methods leave the window unchanged.
 */
package com.zalbetro.game.service.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status draws the bar over the content with its own scrim, so that flag
            // is cleared first; the colour below only applies while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Lays the content under a transparent status bar; hideStatusBarBackground also hides the bar.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN extends the content under the bar, and LAYOUT_STABLE keeps the
            // insets the same whether or not the bar is showing.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (hideStatusBarBackground) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            // These flags replace the decor view's previous system UI flags rather than being
            // added to them.
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }
}
