/*
 * Binds one small-type entry as a card, with its name as the title and its games in a horizontal
 * list, each game bound by a ClassifySmallItemHolder. Tapping the more button opens the ranking
 * screen with the type's name and id.
 */
package com.zalbetro.game.ui.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.ClassifyListBean;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.RankingActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

/**小类型卡片：标题与横向游戏列表*/
public class ClassifyCardHolder extends ReyBaseHolder<ClassifyListBean.SmallType> implements View.OnClickListener {

    private RecyclerView mClassifyHorizantalRecycerview;
    private TextView mItemClassifyTitle;

    public ClassifyCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        mClassifyHorizantalRecycerview = (RecyclerView) convertView.findViewById(R.id.classify_horizantal_recycerview);
        mItemClassifyTitle = (TextView) convertView.findViewById(R.id.item_classify_title);
        convertView.findViewById(R.id.item_classify_recomment_more).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        // A new horizontal layout manager and adapter are set on each bind, so the inner list
        // always reads the game list of the mData bound at that time.
        LinearLayoutManager manager=new LinearLayoutManager(UiUtils.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mClassifyHorizantalRecycerview.setLayoutManager(manager);
        mClassifyHorizantalRecycerview.setAdapter(new MyAdapter());
        mItemClassifyTitle.setText(mData.getSmallTypeName());
        convertView.findViewById(R.id.item_classify_recomment_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_classify_recomment_more:
                //查看更多
                IntentUtils.startAty(mActivity, RankingActivity.class,
                        ParamUtils.build()
                                .put("titleName",mData.getSmallTypeName())
                                .put("recommendId",mData.getSmallTypeId())
                                .create());
                break;
        }
    }

    /**
     * Reads the enclosing holder's mData, so it works only after setData has run; each position
     * passes that game and the activity to the child holder and refreshes it.
     */
    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_classify_gamenicon, null);
            return new ClassifySmallItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            // The child holder gets the same activity, which its own click handler uses to open
            // the game detail screen.
            holder.setData(mData.getGameList().get(position),mActivity);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return mData.getGameList().size();
        }
    }
}
