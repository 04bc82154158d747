/*
 * Opens a QQ chat with a given number, or a QQ group page for a group key, by appending the number
 * or key unchanged to a fixed URI prefix and handing the result to whatever app handles that
 * scheme.
 */
package com.zalbetro.game.service.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Customer service over QQ: a chat with the service's QQ number, or joining its QQ group.
 */
public class AddQqAndQqgroup {

    private static final String QQ_CHAT = "mqqwpa://im/chat?chat_type=wpa&uin=";
    private static final String QQ_GROUP = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    public static void addQQ(Context context, String qq) {
        open(context, QQ_CHAT + qq);
    }

    public static void addQQGroup(Context context, String groupKey) {
        open(context, QQ_GROUP + groupKey);
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The context may not be an activity, and starting an activity from any other context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.custom("请先安装QQ");
        }
    }
}
