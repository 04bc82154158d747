/*
 * Binds a home-screen recommendation section to a RecyclerView item: a title, a horizontal list of
 * recommended games, and a "more" link. refreshView installs a new horizontal LinearLayoutManager
 * and adapter each time. The inner adapter reads the outer holder's mData, so its rows follow
 * whichever section is currently bound. Tapping "more" opens RecommenGamesActivity with the
 * section title and recommend id.
 */
package com.zalbetro.game.ui.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.HomeDataBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

public class MianItemCardHolder extends ReyBaseHolder<HomeDataBean.Data.RecommendListBean> implements View.OnClickListener {

    private RecyclerView mFirstHorizontalList;
    private TextView mItemOneTitle;

    public MianItemCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        mFirstHorizontalList = (RecyclerView) convertView.findViewById(R.id.first_recycerview);
        mItemOneTitle = (TextView) convertView.findViewById(R.id.item_one_title);
        // The holder handles the "more" click itself, and onClick tells views apart by id.
        convertView.findViewById(R.id.item_recomment_more).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UiUtils.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFirstHorizontalList.setLayoutManager(linearLayoutManager);
        // A new adapter is made on each bind, so the list shows the games of the section just set
        // on this holder.
        mFirstHorizontalList.setAdapter(new MyAdapter());
        mItemOneTitle.setText(mData.getRecommendMainTitle());

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.item_recomment_more) {
            IntentUtils.startAty(mActivity, RecommenGamesActivity.class,
                    ParamUtils.build().put("titleName", mData.getRecommendMainTitle()).put("recommendId", mData.getRecommendId()).create());
        }

    }

    /**
     * Creates a RecyRemHolder for each game from item_first_horizantal_item and binds it to the
     * matching entry of the section's game list. The item count is the size of that list.
     */
    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_first_horizantal_item, null);
            return new RecyRemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            holder.setData(mData.getRecommendGameList().get(position), mActivity);
            // refreshView is called right after setData so that a reused row shows the new game.
            holder.refreshView();

        }

        @Override
        public int getItemCount() {
            return mData.getRecommendGameList().size();
        }
    }
}
