/*
 * Binds one coin transaction record to a list row: type, game name, order number, signed amount
 * and creation time. initView looks up the text views on the view passed to the constructor, and
 * refreshView fills them from the bound record.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PtbConsumeItemBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.ReyBaseHolder;

public class PtbItemHolder extends ReyBaseHolder<PtbConsumeItemBean> {
    private TextView mPtbDetailItemTitle;
    private TextView mGameName;
    private TextView mPtbNum;
    private TextView mOrderId;
    private TextView mOrderTime;

    public PtbItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // Appending an empty string turns the returned values into text before setText.
        mPtbDetailItemTitle.setText(mData.getOptType() + "");
        mGameName.setText(mData.getGameName() + "");
        mOrderId.setText(mData.getOptRelationOrderNo() + "");
        // Only the exact flag OUT is shown as a debit with a minus sign and the title color. Any
        // other value, including null, is shown as a credit with a plus sign and the credit color.
        if ("OUT".equals(mData.getInOutFlag())) {   //"OUT消费"
            mPtbNum.setText("-" + mData.getOptPtbNum());
            mPtbNum.setTextColor(UiUtils.getColor(R.color.title_color));
        } else {
            mPtbNum.setText("+" + mData.getOptPtbNum());
            mPtbNum.setTextColor(UiUtils.getColor(R.color.ptb_detail_ptb_num_color));
        }
        mOrderTime.setText(mData.getCreateTime());
    }

    @Override
    public void initView() {
        mPtbDetailItemTitle = (TextView) convertView.findViewById(R.id.ptb_detail_item_title);
        mGameName = (TextView) convertView.findViewById(R.id.game_name);
        mPtbNum = (TextView) convertView.findViewById(R.id.ptb_num);
        mOrderId = (TextView) convertView.findViewById(R.id.order_id);
        mOrderTime = (TextView) convertView.findViewById(R.id.order_time);
    }
}
