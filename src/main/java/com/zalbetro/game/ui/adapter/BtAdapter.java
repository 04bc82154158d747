package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.ui.holder.BtGameItemHolder;

import java.util.List;

/**
 * The BT games, one BtGameItemHolder row each.
 */
public class BtAdapter extends BaseAdapter {

    private final List<GameInfoBean> mGames;
    private final Activity mActivity;

    public BtAdapter(List<GameInfoBean> games, Activity activity) {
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
        BtGameItemHolder holder = convertView == null ? new BtGameItemHolder() : (BtGameItemHolder) convertView.getTag();
        holder.setData(mGames.get(position), mActivity);
        return holder.convertView;
    }
}
