/*
 * Renders one row of an in/out history list from a JfExchangeBean.ExchangeBean. initView looks up
 * the four text views once. refreshView then fills them from mData, using the hosting
 * IntegralOutInActivity's getType() to choose between the incoming style (plus sign, in colour)
 * and the outgoing style (minus sign, out colour).
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.JfExchangeBean;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.IntegralOutInActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

public class IntegralOutInHolder extends ReyBaseHolder<JfExchangeBean.ExchangeBean> {
    private TextView mOutInNumber;
    private TextView mOutInTime;
    private TextView mOutInTitle;
    private TextView mGiftName;


    public IntegralOutInHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // mActivity must be an IntegralOutInActivity, or this cast throws ClassCastException. Only
        // the exact string "IN" counts as incoming, so a null or any other type takes the outgoing
        // branch.
        if ("IN".equals(((IntegralOutInActivity) mActivity).getType())) {
            mOutInNumber.setText("+" + mData.getJfNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_in));
            mGiftName.setVisibility(View.GONE);
        } else {
            mOutInNumber.setText("-" + mData.getJfNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_out));
            mGiftName.setVisibility(View.VISIBLE);
        }

        mOutInTitle.setText(mData.getOptType());
        mOutInTime.setText(mData.getOptTime());
        mGiftName.setText(mData.getGiftName());
        // This check decides the final visibility, whatever the branch above set: the gift name
        // shows only when it is non-empty, in either direction.
        if (StringUtils.isEmpty(mData.getGiftName())) {
            mGiftName.setVisibility(View.GONE);
        } else {
            mGiftName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        mOutInTitle = (TextView) convertView.findViewById(R.id.out_in_title);
        mOutInTime = (TextView) convertView.findViewById(R.id.out_in_time);
        mOutInNumber = (TextView) convertView.findViewById(R.id.out_in_number);
        mGiftName = (TextView) convertView.findViewById(R.id.gift_name);
    }

}
