/*
 * Stand-in for the Umeng push SDK (not served by any registry). No push service is behind it:
 * registering answers with a device token made on the device, aliases and tags are kept on the
 * device, and a notification click is handed to the registered click handler.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;
    private final TagManager mTagManager = new TagManager();
    private String mResourcePackageName;
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString());
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mClickHandler;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(alias != null && alias.length() > 0, type + ":" + alias);
    }

    public TagManager getTagManager() {
        return mTagManager;
    }
}
