/*
 * Shows one page of a game list as a vertical stack of AssociationOneHolder rows, with pages
 * numbered from 1. mPosition starts at 1, so without setPosition the first page is shown.
 * RemBigImageHolder calls setPosition before setData.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

import java.util.List;

/**
 * One page of a home section: up to three of its games, page 1 holding the first three.
 */
public class RemPageHolder extends BaseHolder<List<GameInfoBean>> {

    private static final int PAGE_SIZE = 3;
    private int mPosition = 1;

    @Override
    public View initView() {
        LinearLayout page = new LinearLayout(UiUtils.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        return page;
    }

    /**
     * The page number, from 1.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void refreshView() {
        LinearLayout page = (LinearLayout) convertView;
        // Old rows are removed so a rebind replaces them.
        page.removeAllViews();
        // Page p covers indices from (p-1)*3 up to, but not including, p*3, capped at the list
        // size. For example, page 2 of a five-game list covers indices 3 and 4, and a page past
        // the end adds nothing.
        int end = Math.min(mPosition * PAGE_SIZE, mData.size());
        for (int i = (mPosition - 1) * PAGE_SIZE; i < end; i++) {
            AssociationOneHolder holder = new AssociationOneHolder();
            holder.setData(mData.get(i), mActivity);
            page.addView(holder.convertView);
        }
    }
}
