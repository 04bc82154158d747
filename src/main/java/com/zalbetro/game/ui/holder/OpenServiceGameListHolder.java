/*
 * Renders one day's block in the open-server timeline: a time header, a vertical list of game
 * rows, and a connector line whose height follows the number of games. The pager's adapter sets
 * the row position first and then binds a day entry, and refreshView reads both. The first row
 * gets its own style, and one child game holder is built per game in the entry. Child holders are
 * created fresh on each refresh, and only their views are kept.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.OpenServiceBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

public class OpenServiceGameListHolder extends BaseHolder<OpenServiceBean.WebServiceList> {
    private ImageView mOpenServicePoint;
    private View mOpenServiceLine;
    private TextView mOpenServiceTime;
    private View mOpenServiceLine2;
    private LinearLayout mTimeLayout;
    /**
     * Row index within the day list; 0 selects the first-row style. Only refreshView reads it, so
     * it must be set before the data is bound.
     */
    private int position;
    private LinearLayout mOpenServiceGameItem;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View initView() {
        View inflateView = UiUtils.inflateView(R.layout.item_open_service_oneday);
        mOpenServicePoint = (ImageView) inflateView.findViewById(R.id.open_service_point);
        mOpenServiceTime = (TextView) inflateView.findViewById(R.id.open_service_time);
        mOpenServiceGameItem = (LinearLayout) inflateView.findViewById(R.id.open_service_game_item);
        mOpenServiceLine = inflateView.findViewById(R.id.open_service_line);
        mOpenServiceLine2 = inflateView.findViewById(R.id.open_service_line2);
        mTimeLayout = (LinearLayout) inflateView.findViewById(R.id.time_layout);
        return inflateView;
    }

    @Override
    public void refreshView() {
        // The first row hides the upper line segment and uses the first point and header images;
        // every other row shows the segment and uses the second set.
        if (position == 0) {
            mOpenServiceLine.setVisibility(View.INVISIBLE);
            mOpenServicePoint.setImageResource(R.mipmap.kaifu_time_point1);
            mTimeLayout.setBackgroundResource(R.mipmap.kaifu_time_part1);
        } else {
            mOpenServiceLine.setVisibility(View.VISIBLE);
            mOpenServicePoint.setImageResource(R.mipmap.kaifu_time_point2);
            mTimeLayout.setBackgroundResource(R.mipmap.kaifu_time_part2);
        }
        mOpenServiceTime.setText(mData.getTime());     //显示时间
        // Clearing first keeps a rebind from stacking a second copy of the game rows under the old
        // ones.
        mOpenServiceGameItem.removeAllViews();
        for (int i = 0; i < mData.getGameList().size(); i++) {
            OpenServiceGameHolder openServiceGameHolder = new OpenServiceGameHolder();
            openServiceGameHolder.setData(mData.getGameList().get(i), mActivity);    //给子条目传数据
            mOpenServiceGameItem.addView(openServiceGameHolder.convertView);       //添加到游戏列表
        }

        //设置当天时间点线的长度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOpenServiceLine2.getLayoutParams();
        layoutParams.width = UiUtils.dip2px(1);
        int top = UiUtils.dip2px(7);   // 离顶部的距离--
        // The line length is 71 dp per game plus the 7 dp top offset, each converted separately;
        // e.g. 3 games gives dip2px(213) + dip2px(7).
        int height = UiUtils.dip2px(mData.getGameList().size() * 71) + top;
        layoutParams.height = height;
        mOpenServiceLine2.setLayoutParams(layoutParams);
    }
}
