/*
 * Turns a list of actives into rows, choosing the row holder from type: ActiveHolder when it
 * equals ActiveActivity.ACTIVE_TYPE, otherwise PublicInfoHolder. getView ignores convertView and
 * builds a new holder for each call, returning that holder's view after setData. setType changes
 * the row kind for rows drawn after the change.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.game.service.bean.ActiveBean;
import com.zalbetro.game.ui.activity.ActiveActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.holder.ActiveHolder;
import com.zalbetro.game.ui.holder.PublicInfoHolder;

import java.util.List;

public class ActiveAdapter extends BaseAdapter {

    private Activity mActivity;

    private  String type;

    public ActiveAdapter(ActiveActivity activity, List<ActiveBean.Active> actives,String type) {
        this.actives = actives;
        this.mActivity = activity;
        this.type = type;
    }

    List<ActiveBean.Active> actives;

    @Override
    public int getCount() {
        // Reads the caller's list each time, so the count follows changes the caller makes to it.
        return actives.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No recycling: convertView is unused, so every call creates and fills a new holder and
        // view.
        BaseHolder ratingHolder=null;
        if (ActiveActivity.ACTIVE_TYPE.equals(type)) {
            ratingHolder = new ActiveHolder();
        }else{
            ratingHolder = new PublicInfoHolder();
        }
        ratingHolder.setData(actives.get(position),mActivity);
        return ratingHolder.convertView;
    }

    public void setType(String type){
        this.type = type;
    }
}
