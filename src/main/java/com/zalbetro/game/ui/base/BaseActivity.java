package com.zalbetro.game.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalbetro.game.JFGameApplication;
import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.LoginActivity;

/**
 * Every screen: onCreateView sets the layout and runs the hooks in order (findWidgets,
 * initComponent, initListener, asyncRetrive, excuteOther); the open screens are tracked on
 * JFGameApplication.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JFGameApplication.push(this);
    }

    /**
     * tintStatusBar gives the status bar the title colour; screens that colour it themselves pass
     * false.
     */
    protected void onCreateView(int layoutId, boolean tintStatusBar) {
        setContentView(layoutId);
        if (tintStatusBar) {
            StatusBarCompat.setStatusBarColor(this, UiUtils.getColor(R.color.title_color));
        }
        findWidgets();
        initComponent();
        initListener();
        asyncRetrive();
        excuteOther();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void findWidgets() {
    }

    protected void initComponent() {
    }

    protected void initListener() {
    }

    protected void asyncRetrive() {
    }

    /**
     * The last hook, after the first request: what a screen does once it is set up.
     */
    protected void excuteOther() {
    }

    /**
     * The error dialog's retry asks the server again.
     */
    protected void retryRetrive() {
        asyncRetrive();
    }

    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
        if (errorCode == 501) { // the session expired: log in again
            IntentUtils.startAty(this, LoginActivity.class);
        }
    }

    /**
     * Asks for a permission, first telling the user why when the system says so.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * The title bar's back button.
     */
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        JFGameApplication.pop(this);
        super.onDestroy();
    }
}
