package com.zalbetro.game.service.utils;

import android.content.Context;

import com.zalbetro.game.ui.activity.AdvertActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.activity.WebviewActivity;

/**
 * Opens what an ad or activity entry points at, by its type: "app_list" a recommended game list
 * (data is its recommend id), "activity" an activity page (data is its activity id, which
 * WebviewActivity looks up as type "active"), "app_game" the game whose id is data, any other type
 * ("h5_page") the web page at data. A page that the splash ad opens goes on to the main screen.
 */
public class OpenWebUtils {

    public static void startWebActivity(Context context, String data, String title, String type) {
        if ("app_list".equals(type)) {
            IntentUtils.startAty(context, RecommenGamesActivity.class,
                    ParamUtils.build().put("titleName", title).put("recommendId", data).create());
        } else if ("app_game".equals(type)) {
            IntentUtils.startAty(context, GameDetailActivity.class, "gameId", data);
        } else {
            IntentUtils.startAty(context, WebviewActivity.class, ParamUtils.build().put("url", data).put("title", title)
                    .put("type", "activity".equals(type) ? "active" : "")
                    .put("from", context instanceof AdvertActivity ? "splasAdver" : "").create());
        }
    }
}
