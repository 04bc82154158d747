/*
 * Binds home recommendation entries into a RecyclerView, choosing a layout and holder from each
 * entry's recommendStyle. getItemViewType maps the style to a type number, onCreateViewHolder
 * inflates the matching layout for that number, and onBindViewHolder calls setData and then
 * refreshView. Every row type shares datas and the Activity held here.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.HomeDataBean;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.MianItemCardHolder;
import com.zalbetro.game.ui.holder.RemBigImageHolder;
import com.zalbetro.game.ui.holder.RemNoBigImageHolder;

import java.util.ArrayList;

public class MianAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

    public MianAdapter(ArrayList<HomeDataBean.Data.RecommendListBean> datas,Activity activity) {
        this.datas=datas;
        mContext = activity;
    }

    public ArrayList<HomeDataBean.Data.RecommendListBean> datas=null;

    public Activity mContext;

    @Override
    public int getItemViewType(int position) {
        // Style "img_list" gives type 0 (horizontal card row), "list" gives 1 (row without a big
        // image), and any other value, including null, gives 2 (big-image row).
        if ("img_list".equals(datas.get(position).getRecommendStyle())) {
            return 0;
        } else if ("list".equals(datas.get(position).getRecommendStyle())) {
            return 1;
        }
        return 2;
    }


    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        if(i==0){
            // Inflating against viewGroup with attachToRoot false applies the parent's layout
            // params without adding the view; RecyclerView attaches it later.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizantal_layout,viewGroup,false);
            viewHolder = new MianItemCardHolder(view);
        }else if(1 == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_firstlist_recoment_nobigimage,viewGroup,false);
            viewHolder = new RemNoBigImageHolder(view);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_firstlist_recoment_bigimage,viewGroup,false);
            viewHolder = new RemBigImageHolder(view);
        }
        // The cast requires each of the three holder classes to extend ReyBaseHolder.
        return (ReyBaseHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder viewHolder, int i) {
        viewHolder.setData(datas.get(i),mContext);
        viewHolder.refreshView();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
