/*
 * Shares a ShareUrlInfo to Weibo as a webpage card. The constructor only stores the activity and
 * the data. InitWeiboShare is the entry point: it creates and registers the share handler and
 * sends at once, and sendMultiMessage needs that handler to exist.
 */
package com.jf.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class ShareWeibo {
    private Activity mActivity;
    private ShareUrlInfo mdata;
    private WbShareHandler shareHandler;

    public ShareWeibo(Activity mActivity, ShareUrlInfo data) {
        this.mActivity = mActivity;
        this.mdata = data;
    }

    public void InitWeiboShare() {
        this.shareHandler = new WbShareHandler(this.mActivity);
        this.shareHandler.registerApp();
        sendMultiMessage(true, true);
    }

    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();
        // The message carries only the webpage object.
        this.shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Builds the card from the stored data: a fresh GUID as identify, the content as description,
     * the info's bitmap as thumbnail and its URL as action URL, with the title serving as both
     * title and default text.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = this.mdata.getShareTitle();
        mediaObject.description = this.mdata.getShareContent();
        mediaObject.setThumbImage(this.mdata.getBitmap());
        mediaObject.actionUrl = this.mdata.getShareUrl();
        mediaObject.defaultText = this.mdata.getShareTitle();
        return mediaObject;
    }
}
