/*
 * Shares a link card to a QQ chat or to Qzone from an activity, using the Tencent SDK. The
 * constructor creates one Tencent instance, held in a static field and shared by all ShareQQ
 * objects, and also gives each object its own listener. Both share methods pass that listener to
 * the SDK. The activity must pass its results to onResult so the SDK can report the outcome to the
 * same listener. Only a completed share gives visible feedback, a short toast; cancel and error do
 * nothing.
 */
package com.jf.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class ShareQQ {
    /**
     * Created by the first constructor call with the activity passed to it, then kept for the
     * whole process; later instances reuse it.
     */
    private static Tencent myTencent;
    private static final String QQShare_ID = "YOUR_QQ_APP_ID";
    private QQShareUiListener mIUiListener;
    private Activity mActivity;

    private class QQShareUiListener implements IUiListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(ShareQQ.this.mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
        }
    }

    public ShareQQ(Activity activity) {
        this.mActivity = activity;
        // mIUiListener is always null at this point in a new object, so every instance gets a
        // fresh listener.
        if (this.mIUiListener == null) {
            this.mIUiListener = new QQShareUiListener();
        }
        if (myTencent == null) {
            myTencent = Tencent.createInstance(QQShare_ID, activity);
        }
    }

    /**
     * Walks every installed package and returns true on the first name that matches either QQ
     * package, ignoring case; a null list or no match gives false.
     */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends req_type 1 with title, summary, target URL, image URL and app name. myTencent is set
     * by the constructor, so an instance always has it.
     */
    public void QQShare(String mShareTitle, String mShareContent, String mShareUrl, String mShareImg, String appname) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareTitle);
        params.putString("summary", mShareContent);
        params.putString("targetUrl", mShareUrl);
        params.putString("imageUrl", mShareImg);
        params.putString("appName", appname);
        myTencent.shareToQQ(this.mActivity, params, this.mIUiListener);
    }

    /**
     * Qzone takes images as a list, so the single image URL is wrapped in a one-element list;
     * req_type here is 0.
     */
    public void QQShareZone(String mShareTitle, String mShareContent, String mShareUrl, String mShareImg) {
        int QzoneType = 0;
        Bundle params = new Bundle();
        params.putInt("req_type", QzoneType);
        params.putString("title", mShareTitle);
        params.putString("summary", mShareContent);
        params.putString("targetUrl", mShareUrl);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(mShareImg);
        params.putStringArrayList("imageUrl", imageUrls);
        myTencent.shareToQzone(this.mActivity, params, this.mIUiListener);
    }

    /**
     * Call this from the activity's onActivityResult. The data always goes to the SDK; request
     * 10100 with result 10103, 10104 or 11103 is also passed to handleResultData, and both report
     * to the same listener.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, this.mIUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, this.mIUiListener);
            }
        }
    }
}
