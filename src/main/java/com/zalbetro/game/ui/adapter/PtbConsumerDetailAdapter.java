/*
 * Feeds consumption-record entries to a RecyclerView, choosing one of three row layouts from each
 * entry's content. Every layout is wrapped in the same PtbItemHolder. On bind, the holder gets the
 * entry and the activity through setData, which runs initView when the entry is not null, and then
 * refreshView is called to fill the row.
 */
package com.zalbetro.game.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PtbConsumeItemBean;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.ActivityPtbConsumerDetail;
import com.zalbetro.game.ui.base.ReyBaseHolder;
import com.zalbetro.game.ui.holder.PtbItemHolder;

import java.util.List;

public class PtbConsumerDetailAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

    List<PtbConsumeItemBean> ptbConsumeItemBeans;
    ActivityPtbConsumerDetail mActivity;

    public PtbConsumerDetailAdapter(List<PtbConsumeItemBean> ptbConsumeItemBeans, ActivityPtbConsumerDetail activityPtbConsumerDetail) {
        this.ptbConsumeItemBeans = ptbConsumeItemBeans;
        mActivity = activityPtbConsumerDetail;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // View types match getItemViewType: 2 and 1 pick their own layouts, and any other value
        // (0) uses the default layout.
        if (viewType == 2) {
            view = UiUtils.inflateView(R.layout.item_ptb_detail_2);
        } else if (viewType == 1) {
            view = UiUtils.inflateView(R.layout.item_ptb_detail_1);
        } else {
            view = UiUtils.inflateView(R.layout.item_ptb_detail);
        }
        ReyBaseHolder<PtbConsumeItemBean> holder = new PtbItemHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder holder, int position) {
        holder.setData(ptbConsumeItemBeans.get(position), mActivity);
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return ptbConsumeItemBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with an empty order number and an empty game name gets type 1. An entry with
        // only the game name empty gets type 2. Any entry with a game name gets type 0, whatever
        // its order number.
        return StringUtils.isEmpty(ptbConsumeItemBeans.get(position).getOptRelationOrderNo())&&StringUtils.isEmpty(ptbConsumeItemBeans.get(position).getGameName()) ?
                1 : StringUtils.isEmpty(ptbConsumeItemBeans.get(position).getGameName()) ?
                2 : 0;
    }


}
