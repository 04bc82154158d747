/*
 * Shows a game's gifts as a stack of rows in a plain LinearLayout. refreshView hides the whole
 * card when there are no gifts. Otherwise it makes a GameGiftAdapter over the gift list and adds
 * one row per adapter item. All rows are rebuilt whenever the adapter reports a change.
 */
package com.zalbetro.game.ui.holder;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.adapter.GameGiftAdapter;
import com.zalbetro.game.ui.base.BaseHolder;

/**
 * The game detail's gift card (礼包组件): a row of GameGiftAdapter for each gift, hidden when the
 * game has none.
 */
public class GameDetailGiftCardHolder extends BaseHolder<GameInfoBean> {

    private LinearLayout mGiftList;
    private GameGiftAdapter mAdapter;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.detail_holder_gift_card);
        mGiftList = (LinearLayout) view.findViewById(R.id.gift_list);
        return view;
    }

    @Override
    public void refreshView() {
        // A null list and an empty list both hide the card, and the early return leaves mAdapter
        // as it was.
        if (mData.getGameGiftsList() == null || mData.getGameGiftsList().isEmpty()) {
            convertView.setVisibility(View.GONE);
            return;
        }
        convertView.setVisibility(View.VISIBLE);
        mAdapter = new GameGiftAdapter(mActivity, mData.getGameGiftsList());
        // A new adapter and observer are made on each refresh. The observer calls fillRows, so a
        // notifyDataSetChanged on the adapter redraws the rows.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillRows();
            }
        });
        fillRows();
    }

    private void fillRows() {
        // Rows are cleared first so a rebuild replaces them rather than appending. getView gets no
        // recycled view, so each row is built anew.
        mGiftList.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mGiftList.addView(mAdapter.getView(i, null, mGiftList));
        }
    }
}
