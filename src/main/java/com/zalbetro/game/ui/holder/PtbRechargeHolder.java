/*
 * Binds one recharge face-value option to a list item and forwards taps on it to the recharge
 * screen. The background image depends on three things: whether the item is at adapter position 0,
 * whether the screen's chosen state is set, and the option's own limited-time flag and chosen
 * mark. A tap hands the position and the option to the activity, which owns the selection state.
 * The activity is cast to PtbRechargeActivity both when reading and when reporting.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PtbFaceValue;
import com.zalbetro.game.ui.activity.PtbRechargeActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

public class PtbRechargeHolder extends ReyBaseHolder<PtbFaceValue> implements View.OnClickListener {
    private RelativeLayout itemBg;
    private TextView multiplePtbNumber;
    private TextView ptbNumber;
    private TextView rmbNumber;

    public PtbRechargeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // Set on every bind, so a reused holder answers taps with its current position and data.
        itemBg.setOnClickListener(this);
        // 这两个if是绑卡充值，限时充值情况
        if (getAdapterPosition() == 0 && "xianshi".equals(mData.getCfgFlagTxt()) && !((PtbRechargeActivity) mActivity).getChoosedState()) {//限时未绑定
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_limit_);
            multiplePtbNumber.setText("多送" + mData.getExtNum() + "猴币");
        } else if (getAdapterPosition() == 0 && !((PtbRechargeActivity) mActivity).getChoosedState()) {//正常未绑定
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_nolimit_);
            multiplePtbNumber.setText("多送" + mData.getExtNum() + "猴币");
        } else if ("xianshi".equals(mData.getCfgFlagTxt()) && mData.isChoosed()) {
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_limit_);
            multiplePtbNumber.setText("多送" + mData.getExtNum() + "猴币");
        } else if ("xianshi".equals(mData.getCfgFlagTxt()) && !mData.isChoosed()) {
            itemBg.setBackgroundResource(R.mipmap.ptb_no_choosed_limit_);
            multiplePtbNumber.setText("多送" + mData.getExtNum() + "猴币");
        } else if (mData.isChoosed()) {
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_nolimit_);
            multiplePtbNumber.setText("多送" + mData.getExtNum() + "猴币");
        } else {
            itemBg.setBackgroundResource(R.mipmap.ptb_no_choosed_nolimit_);
            multiplePtbNumber.setText("多送" + mData.getExtNum() + "猴币");
        }
        // The same value fills both the coin amount and the price in yuan.
        ptbNumber.setText(mData.getPtbMoney() + "猴币");
        rmbNumber.setText("￥" + mData.getPtbMoney());
    }

    @Override
    public void initView() {
        itemBg = (RelativeLayout) convertView.findViewById(R.id.item_bg);
        ptbNumber = (TextView) convertView.findViewById(R.id.ptb_number);
        rmbNumber = (TextView) convertView.findViewById(R.id.rmb_number);
        multiplePtbNumber = (TextView) convertView.findViewById(R.id.multiple_ptb_number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_bg:
                ((PtbRechargeActivity) mActivity).refreshData(getAdapterPosition());
                ((PtbRechargeActivity) mActivity).setViewData(mData);
                break;
        }

    }
}
