/*
 * Base class for RecyclerView holders that wrap a view supplied by the adapter. setData stores the
 * item and the activity and calls initView when the item is not null. The adapter is then expected
 * to call refreshView separately to fill the row.
 */
package com.zalbetro.game.ui.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ReyBaseHolder<T> extends RecyclerView.ViewHolder {

    public T mData;
    public View convertView;
    public Activity mActivity;

    public int isOnclik = 0;

    public ReyBaseHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public void setData(T data, Activity activity) {
        mData = data;
        mActivity = activity;
        if (mData != null) {
            initView();

        }
    }


    /**
     * 子类必须实现该方法来实现自定义视图
     *
     */
    public abstract void initView();

    //刷新视图
    public abstract void refreshView();

}
