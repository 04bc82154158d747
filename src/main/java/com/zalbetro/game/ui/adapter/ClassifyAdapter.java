/*
 * Binds SmallType entries into card rows in a RecyclerView and shows one no-data row when the list
 * is empty. The view type depends on whether the whole list is empty, not on the position. That
 * type picks the holder in onCreateViewHolder, and each bind calls setData and then refreshView.
 */
package com.zalbetro.game.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ClassifyListBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.ClassifyCardHolder;
import com.zalbetro.game.ui.holder.NoDataHolder;

import java.util.ArrayList;

public class ClassifyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

    ArrayList<ClassifyListBean.SmallType> gameInfoBeanList;


    Activity activity;

    public ClassifyAdapter(ArrayList<ClassifyListBean.SmallType> gameInfoBeanList, Activity activity) {
        this.gameInfoBeanList = gameInfoBeanList;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. With an empty list, getItemCount gives 1 and type 0
        // makes a NoDataHolder. With four items, all four rows are type 1 cards.
        return gameInfoBeanList.isEmpty()?0:1;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ReyBaseHolder holder;
        if(viewType == 1) {
            View view = UiUtils.inflateView(R.layout.item_classify_horizantal_layout);
            holder = new ClassifyCardHolder(view);
        }else{
            View view = UiUtils.inflateView(R.layout.recycle_view_nodata);
            holder = new NoDataHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(ReyBaseHolder holder, int position) {
        if(gameInfoBeanList.isEmpty()){
            // An empty list has no item at position 0, so an empty string is passed as the
            // placeholder data for the no-data row.
            holder.setData("",activity);
        }else{
            holder.setData(gameInfoBeanList.get(position),activity);
        }
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, which is the no-data row.
        return gameInfoBeanList.size()==0?1:gameInfoBeanList.size();
    }
}
