package com.zalbetro.game.ui.adapter;

import android.app.Activity;

import com.zalbetro.game.service.bean.GameInfoBean;

import java.util.List;

/**
 * The games a search found, listed as a recommended list lists them.
 */
public class SearchGameAdapter extends RecommentAdapter {

    public SearchGameAdapter(List<GameInfoBean> games, Activity activity) {
        super(games, activity);
    }
}
