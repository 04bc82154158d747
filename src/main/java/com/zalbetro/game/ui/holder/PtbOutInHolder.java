/*
 * Binds one coin income or expense entry to a list row, showing its remark, time and signed
 * amount. The sign and color come from the hosting screen's current type rather than from the
 * entry, so the activity must be a MyPtbActivity.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.PtbOutInInfo;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.MyPtbActivity;
import com.zalbetro.game.ui.base.ReyBaseHolder;

public class PtbOutInHolder extends ReyBaseHolder<PtbOutInInfo.PtbItemInfo> {
    private TextView mOutInTitle;
    private TextView mOutInTime;
    private TextView mOutInNumber;

    public PtbOutInHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // IN gives a plus sign and the income color; every other type, including null, gives a
        // minus sign and the expense color.
        if("IN".equals(((MyPtbActivity)mActivity).getType())){
            mOutInNumber.setText("+"+mData.getOptPtbNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_in));
        }else{
            mOutInNumber.setText("-"+mData.getOptPtbNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_out));
        }
        mOutInTitle.setText(mData.getOptRemark());
        mOutInTime.setText(mData.getCreateTime());
    }

    @Override
    public void initView() {
        mOutInTitle = (TextView) convertView.findViewById(R.id.out_in_title);
        mOutInTime = (TextView) convertView.findViewById(R.id.out_in_time);
        mOutInNumber = (TextView) convertView.findViewById(R.id.out_in_number);
    }
}
