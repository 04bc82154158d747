package com.zalbetro.game.service.utils;

import android.content.Context;

import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.activity.WebviewActivity;

/**
 * Opens what an ad or activity entry points at, by its type: "app_list" a recommended game list
 * (data is its recommend id), "activity" an activity page (data is its activity id, which
 * WebviewActivity looks up as type "active"), any other type ("h5_page") the web page at data.
 */
public class OpenWebUtils {

    public static void startWebActivity(Context context, String data, String title, String type) {
        if ("app_list".equals(type)) {
            IntentUtils.startAty(context, RecommenGamesActivity.class,
                    ParamUtils.build().put("titleName", title).put("recommendId", data).create());
        } else if ("activity".equals(type)) {
            IntentUtils.startAty(context, WebviewActivity.class,
                    ParamUtils.build().put("url", data).put("title", title).put("type", "active").create());
        } else {
            IntentUtils.startAty(context, WebviewActivity.class,
                    ParamUtils.build().put("url", data).put("title", title).put("type", "").create());
        }
    }
}
