/*
 * Binds one member-grade gift to a row showing its name, remark and count, and makes the whole row
 * tappable. A tap shows the gift's code in a dialog, but only when the bean carries a non-empty
 * code; rows without one ignore taps.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.MemberCouponBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

/**
 * A gift of the user's member grade: its name, remark and number; a received gift shows its code
 * when tapped.
 */
public class MemberCouponHolder extends BaseHolder<MemberCouponBean> implements View.OnClickListener {

    private TextView mGiftName;
    private TextView mGiftRemark;
    private TextView mGiftNum;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_member_coupon);
        mGiftName = (TextView) view.findViewById(R.id.gift_name);
        mGiftRemark = (TextView) view.findViewById(R.id.gift_remark);
        mGiftNum = (TextView) view.findViewById(R.id.gift_num);
        // The listener is set once, when the view is inflated. onClick reads mData at tap time, so
        // it follows whichever gift was bound last.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        mGiftName.setText(mData.getGiftName());
        mGiftRemark.setText(mData.getGiftRemark());
        // The count is prefixed with x, so 2 shows as x2.
        mGiftNum.setText("x" + mData.getGiftNum());
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(mData.getGiftCode())) {
            DialogUtils.showGiftId(mActivity, mData.getGiftCode());
        }
    }
}
