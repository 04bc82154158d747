/*
 * Shows one coupon row inflated from the disabled-coupon layout and opens its detail screen on
 * tap. refreshView copies the face value, name, instruction and effective time into four text
 * views. The info area and the money area both route to onClick, which starts the coupon detail
 * activity with the coupon id, the source tag "MyCouponActivity" under the key "form", and the
 * coupon detail id.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.UsableListBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.CouponDetailActivity;
import com.zalbetro.game.ui.base.BaseHolder;

public class DisableCouponHolder extends BaseHolder<UsableListBean> implements View.OnClickListener {

    private TextView mCouponNumber;
    private TextView mCouponTitle;
    private TextView mCouponTitleInfo;
    private TextView mCouponEffectiveTime;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_my_coupon_disable, null);
        mCouponNumber = (TextView) view.findViewById(R.id.coupon_number);
        mCouponTitle = (TextView) view.findViewById(R.id.coupon_title);
        mCouponTitleInfo = (TextView) view.findViewById(R.id.coupon_title_info);
        mCouponEffectiveTime = (TextView) view.findViewById(R.id.coupon_effective_time);
        // Both areas share one listener and lead to the same screen with the same extras.
        view.findViewById(R.id.coupon_info).setOnClickListener(this);
        view.findViewById(R.id.coupon_money).setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        // Values are shown as received, with no formatting.
        mCouponNumber.setText(mData.getCouponFaceValue());
        mCouponTitle.setText(mData.getCouponName());
        mCouponTitleInfo.setText(mData.getCouponInstruction());
        mCouponEffectiveTime.setText(mData.getCouponEffectTime());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_info:
                IntentUtils.startAty(mActivity, CouponDetailActivity.class, "CouponID", mData.getCouponId(), "form", "MyCouponActivity", "couponDetailId", mData.getCouponDetailId());
                break;
            case R.id.coupon_money:
                IntentUtils.startAty(mActivity, CouponDetailActivity.class, "CouponID", mData.getCouponId(), "form", "MyCouponActivity", "couponDetailId", mData.getCouponDetailId());
                break;
        }
    }
}
