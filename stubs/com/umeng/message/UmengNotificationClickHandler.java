/*
 * Stand-in for the Umeng push SDK (not served by any registry): the handler that a notification
 * click goes to, routed by the message's after_open.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
        if (UMessage.NOTIFICATION_GO_URL.equals(message.after_open)) {
            openUrl(context, message);
        } else if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(message.after_open)) {
            openActivity(context, message);
        } else if (UMessage.NOTIFICATION_GO_CUSTOM.equals(message.after_open)) {
            dealWithCustomAction(context, message);
        } else {
            launchApp(context, message);
        }
    }

    /** Brings the app to the front. */
    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the message's URL in a browser. */
    public void openUrl(Context context, UMessage message) {
        if (message.url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the activity that the message names by class. */
    public void openActivity(Context context, UMessage message) {
        if (message.activity != null) {
            Intent intent = new Intent();
            intent.setClassName(context, message.activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** A custom action is the app's own to handle. */
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
