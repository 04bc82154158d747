/*
 * Adapts a shared list of games to a ListView. The list is kept by reference, so the caller edits
 * it and then calls notifyDataSetChanged. A new row gets its holder from createHolder, which
 * subclasses override; a recycled row reuses the holder stored in its tag. setData then binds the
 * game and the activity.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.AssociationOneHolder;

import java.util.List;

/**
 * The games of a recommended list, one AssociationOneHolder row each; other game lists give their
 * own row holder (createHolder).
 */
public class RecommentAdapter extends BaseAdapter {

    private final List<GameInfoBean> mGames;
    private final Activity mActivity;

    public RecommentAdapter(List<GameInfoBean> games, Activity activity) {
        mGames = games;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mGames.size();
    }

    @Override
    public Object getItem(int position) {
        return mGames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every row of this list was made by this adapter's createHolder.
        @SuppressWarnings("unchecked")
        BaseHolder<GameInfoBean> holder = convertView == null ? createHolder() : (BaseHolder<GameInfoBean>) convertView.getTag();
        holder.setData(mGames.get(position), mActivity);
        return holder.convertView;
    }

    /** A new row of this list. */
    protected BaseHolder<GameInfoBean> createHolder() {
        return new AssociationOneHolder();
    }
}
