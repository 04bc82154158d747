/*
 * Shows a recommendation section as a titled ViewPager whose pages each hold up to three games,
 * plus a "more" link that opens RecommenGamesActivity with the section title and recommend id.
 * refreshView sets a new MultiplePagerAdapter. Each page is built by a RemPageHolder, which is
 * given the full game list and its 1-based page number.
 */
package com.zalbetro.game.ui.holder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.HomeDataBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

public class MianItemListHolder extends ReyBaseHolder<HomeDataBean.Data.RecommendListBean> implements View.OnClickListener {

    private ViewPager mViewPage;
    private TextView mItemRecommentTitle;


    public MianItemListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // ViewPager treats limits below 1 as its default of 1, so one page on each side stays
        // loaded.
        mViewPage.setOffscreenPageLimit(0);
        mViewPage.setAdapter(new MultiplePagerAdapter());
        mItemRecommentTitle.setText(mData.getRecommendMainTitle());

    }

    public void setPosition(int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_recommend) {
            IntentUtils.startAty(mActivity, RecommenGamesActivity.class,
                    ParamUtils.build().put("titleName", mData.getRecommendMainTitle()).put("recommendId", mData.getRecommendId()).create());
        }
    }

    @Override
    public void initView() {
        mViewPage = (ViewPager) convertView.findViewById(R.id.myViewPage);
        mItemRecommentTitle = (TextView) convertView.findViewById(R.id.item_recomment_title);
        convertView.findViewById(R.id.more_recommend).setOnClickListener(this);
    }


    public class MultiplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is the game count divided by three, rounded up: 8 games give 2 + 1 =
            // 3 pages, and 9 give 3.
            return mData.getRecommendGameList().size() % 3 == 0 ?
                    mData.getRecommendGameList().size() / 3 : mData.getRecommendGameList().size() / 3 + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, which is what instantiateItem returns, so an
            // identity check is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, so the pager can drop pages that
            // are off screen.
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RemPageHolder remPageHolder = new RemPageHolder();
            // ViewPager positions start at 0, but the page holder counts pages from 1.
            remPageHolder.setPosition(position + 1);
            remPageHolder.setData(mData.getRecommendGameList(), mActivity);
            container.addView(remPageHolder.convertView);
            return remPageHolder.convertView;
        }
    }

}
