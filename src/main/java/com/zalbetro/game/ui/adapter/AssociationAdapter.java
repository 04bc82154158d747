/*
 * Shows a list of GameInfoBean entries in which the first row uses AssociationOneHolder and every
 * later row uses AssociationHolder. Each getView call builds a new holder, fills it with setData
 * and returns its view; convertView is not reused. setList swaps in a new list without calling
 * notifyDataSetChanged, so the caller has to refresh the view.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.ui.activity.SearchActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.AssociationHolder;
import com.zalbetro.game.ui.holder.AssociationOneHolder;

import java.util.List;

public class AssociationAdapter extends BaseAdapter {


    private List<GameInfoBean> list;

    public void setList(List<GameInfoBean> list) {
        this.list = list;
    }

    public AssociationAdapter(List<GameInfoBean> list, SearchActivity searchActivity) {
        this.list = list;
        mContext=searchActivity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private Activity mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder ratingHolder=null;
        // Only position 0 gets the different holder: with three items, row 0 uses
        // AssociationOneHolder and rows 1 and 2 use AssociationHolder.
        if (position == 0) {
            ratingHolder = new AssociationOneHolder();
            ratingHolder.setData(list.get(position),mContext);
        } else {
            ratingHolder = new AssociationHolder();
            ratingHolder.setData(list.get(position),mContext);
        }
        return ratingHolder.convertView;
    }
}
