/*
 * Wraps a themed Dialog that shows the splash layout at the full size of the display, anchored to
 * the top or bottom, and closes itself five seconds after being shown. The constructor builds the
 * dialog and sets a bottom-to-top animation. setAnimation and setTopIfNecessary only change fields
 * that showView reads, so they take effect only if called before it. dismissView is the shared
 * close path, run by the delayed task and by showErrorMessage.
 */
package com.zalbetro.game.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.ToastUtils;

/**
 * 初始化
 */

public class InitPopView {

    private Context context;
    private View convertView;
    /**
     * Zero means showView applies no window animation.
     */
    private int animationStyle;
    private Dialog dialog;
    private int theme;
    /**
     * False by default, which gives bottom gravity; setTopIfNecessary turns it on for good.
     */
    private boolean isTop = false;

    public InitPopView(Context context) {
        this.context = context;

        theme = R.style.PopViewStyle;//添加自定义的dialog样式

        convertView = View.inflate(context, R.layout.activity_splash, null);

        dialog = new Dialog(this.context, theme);
        dialog.setContentView(convertView);
        setAnimation(R.style.BottomToTopAnim);
    }

    /**
     * <p>
     * 显示view
     * </p>
     */
    public void showView(boolean canceledOnTouchOutside) {
        // One flag drives both outside-touch and back-key cancelling, so passing false leaves the
        // five-second timer or a dismissView call as the only ways to close it.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(canceledOnTouchOutside);

        Window window = dialog.getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();

        // The window fills the whole display.
        params.width = display.getWidth();
        params.height = display.getHeight();

        if (isTop) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = Gravity.BOTTOM;
        }

        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }

        window.setAttributes(params);
        dialog.show();
        try {
            // new Handler() binds to the calling thread's Looper and throws a RuntimeException if
            // that thread has none; the catch then shows a toast and logs an error, while the
            // dialog stays on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissView();
                }
            }, 5000);//延迟5秒
        } catch (Exception e) {
            ToastUtils.show("\u521d\u59cb\u5316\u5931\u8d25");
            e.printStackTrace();
            Log.e("Jfsdk", "\u672a\u914d\u7f6eJF_APPID\u6216\u8005JF_APPKEY");
        }
    }

    /**
     * <p>
     * 显示错误提示
     * </p>
     */
    private void showErrorMessage(Integer code, String msg) {
        dismissView();
        ToastUtils.show(msg);
    }

    /**
     * <p>
     * 设置Top
     * </p>
     */
    public void setTopIfNecessary() {
        this.isTop = true;
    }

    /**
     * <p>
     * 设置动画
     * </p>
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * <p>
     * 获取view
     * </p>
     */
    public View getView() {
        return convertView;
    }

    /**
     * <p>
     * 销毁view
     * </p>
     */
    public void dismissView() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
