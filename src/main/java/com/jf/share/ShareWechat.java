/*
 * Keeps one shared WeChat SDK handle, registered under WX_APP_ID on first use, and sends a link
 * with a title, a description and an optional thumbnail to a chat or to Moments. Call getInstance
 * before shareUrl: it stores the calling activity, which the not-installed toast uses.
 */
package com.jf.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat chat (scene 0) or to Moments (scene 1) through the WeChat SDK.
 */
public class ShareWechat {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 120;
    private static ShareWechat sInstance;
    private final IWXAPI mApi;
    private Activity mActivity;

    private ShareWechat(Activity activity) {
        // The handle is built from the application context rather than the activity passed in.
        mApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, true);
        mApi.registerApp(WX_APP_ID);
    }

    public static synchronized ShareWechat getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new ShareWechat(activity);
        }
        // Replaced on every call, not only the first, so the toast shows on the latest caller.
        sInstance.mActivity = activity;
        return sInstance;
    }

    public void shareUrl(int scene, String url, String title, String description, Bitmap thumb) {
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Always scaled to 120 by 120 with filtering, whatever the source shape. A null thumb
            // sends the message with no image.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the millisecond clock keeps the transaction ids of successive requests apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 0 picks a chat; 1 and every other value pick Moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mApi.sendReq(req);
    }
}
