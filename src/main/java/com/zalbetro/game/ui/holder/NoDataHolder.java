/*
 * Placeholder RecyclerView holder for an empty list; it takes a String item but finds no views and
 * binds nothing.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;

import com.zalbetro.game.ui.base.ReyBaseHolder;

public class NoDataHolder extends ReyBaseHolder<String> {

    public NoDataHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void refreshView() {

    }

    @Override
    public void initView() {

    }
}
