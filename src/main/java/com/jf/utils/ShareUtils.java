/*
 * Picks the WeChat, QQ, Qzone or Weibo sharer for one ShareUrlInfo from a type code, and loads the
 * share image in the background. getBitmapByUrl fetches the icon URL on a new thread and stores
 * the decoded bitmap on the info. The WeChat and Weibo paths read that bitmap through getBitmap,
 * while the QQ paths send the icon URL itself. The load is asynchronous, so a share started before
 * the thread finishes gets whatever bitmap the info held before.
 */
package com.jf.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jf.share.ShareQQ;
import com.jf.share.ShareUrlInfo;
import com.jf.share.ShareWechat;
import com.jf.share.ShareWeibo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareUtils {
    public static final int SHARE_QQ_FRIEND = 2;
    public static final int SHARE_QQ_ZONE = 3;
    public static final int SHARE_WECHT_CRICLE = 1;
    public static final int SHARE_WECHT_GRIEND = 0;
    public static final int SHARE_WEI_BO = 5;
    /**
     * Holds the bitmap from the most recent completed load, shared by all calls.
     */
    static Bitmap bitmap = null;

    /**
     * Types 0 and 1 both go to the WeChat sharer, which gets 0 for a friend and 1 for the circle
     * as its first argument. The QQ friend share passes the title a second time as the app name.
     * Type 4 and any other unknown code do nothing.
     */
    public static void shareUrl(ShareUrlInfo info, int type, Activity activity) {
        switch (type) {
            case SHARE_WECHT_GRIEND:
                ShareWechat.getInstance(activity).shareUrl(0, info.getShareUrl(), info.getShareTitle(), info.getShareContent(), info.getBitmap());
                return;
            case SHARE_WECHT_CRICLE:
                ShareWechat.getInstance(activity).shareUrl(1, info.getShareUrl(), info.getShareTitle(), info.getShareContent(), info.getBitmap());
                return;
            case SHARE_QQ_FRIEND:
                new ShareQQ(activity).QQShare(info.getShareTitle(), info.getShareContent(), info.getShareUrl(), info.getShareIcon(), info.getShareTitle());
                return;
            case SHARE_QQ_ZONE:
                new ShareQQ(activity).QQShareZone(info.getShareTitle(), info.getShareContent(), info.getShareUrl(), info.getShareIcon());
                return;
            case 4:
            default:
                return;
            case SHARE_WEI_BO:
                new ShareWeibo(activity, info).InitWeiboShare();
                return;
        }
    }

    /**
     * Returns at once. A malformed icon URL prints a stack trace and ends the thread. An I/O
     * failure leaves the info's bitmap as it was. A stream that cannot be decoded makes
     * BitmapFactory return null, and that null is stored.
     */
    public static void getBitmapByUrl(final ShareUrlInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;
                try {
                    imageurl = new URL(info.getShareIcon());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    ShareUtils.bitmap = BitmapFactory.decodeStream(is);
                    info.setBitmap(ShareUtils.bitmap);
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }).start();
    }
}
