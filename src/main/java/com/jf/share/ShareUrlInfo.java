/*
 * Holds one share's title, text, link and icon strings plus a bitmap set later. The no-argument
 * constructor leaves every field null, and the four strings have no setters.
 */
package com.jf.share;

import android.graphics.Bitmap;

/**
 * What a share sends: title, text, link and icon, and the icon's bitmap once it has loaded.
 */
public class ShareUrlInfo {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareIcon;
    /**
     * Marked transient, so Gson and Java serialization both skip it. It stays null until setBitmap
     * is called.
     */
    private transient Bitmap bitmap;

    public ShareUrlInfo() {
    }

    public ShareUrlInfo(String shareTitle, String shareContent, String shareUrl, String shareIcon) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.shareIcon = shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
