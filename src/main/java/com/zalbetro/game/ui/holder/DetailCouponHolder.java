/*
 * Binds one coupon row on the game detail page and lets the user claim the coupon or open its
 * detail screen. initView saves the button's original text colours, so refreshView can bring them
 * back for the claimable state after an earlier greyed-out state. Clicking the button sends a
 * claim request only while the state code is "2", with this holder as its target.
 * refreshReceiveCoupon shows the returned message and, on code "1", marks the coupon claimed and
 * detaches the button's listener. Clicking elsewhere on the row opens the coupon detail screen
 * with the coupon and detail ids.
 */
package com.zalbetro.game.ui.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.bean.GetCouponSuccessBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.CouponDetailActivity;
import com.zalbetro.game.ui.base.BaseHolder;

/**
 * 领取优惠券
 */

public class DetailCouponHolder extends BaseHolder<GameDetailBean.GameCoupon> implements View.OnClickListener {
    public TextView mCouponName;
    public TextView mCouponInfo;
    public TextView mCouponButton;
    public RelativeLayout mLayout;
    /**
     * Original colour list from the layout, saved before any setTextColor call can replace it.
     */
    private ColorStateList mButtonColors;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_coupon_gamecoupon);
        mCouponName = (TextView) view.findViewById(R.id.coupon_name);
        mCouponInfo = (TextView) view.findViewById(R.id.coupon_info);
        mCouponButton = (TextView) view.findViewById(R.id.get_gift);
        // Read right after inflating, while the button still has its layout colours.
        mButtonColors = mCouponButton.getTextColors();
        mLayout = (RelativeLayout) view.findViewById(R.id.coupon_layout);
        return view;
    }

    @Override
    public void refreshView() {
        mCouponName.setText(mData.getCouponName());
        mCouponInfo.setText(mData.getCouponInstruction());
        mCouponButton.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        // Button state codes: "1" claimed, "2" claimable, "3" none left. Claimed and none-left
        // share the greyed style, claimable gets the layout's own; any other value leaves the
        // button as it was.
        if ("1".equals(mData.getCouponButtonName())) {
            mCouponButton.setText("已领取");
            mCouponButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mCouponButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
        } else if ("2".equals(mData.getCouponButtonName())) {
            mCouponButton.setText("领取");
            mCouponButton.setTextColor(mButtonColors);
            // A resource id of 0 removes any background left by the greyed states.
            mCouponButton.setBackgroundResource(0);
        } else if ("3".equals(mData.getCouponButtonName())) {
            mCouponButton.setText("已领完");
            mCouponButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mCouponButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
        }
    }


    /**
     * 领取优惠券回调
     *
     * @param bean
     */
    private void refreshReceiveCoupon(GetCouponSuccessBean bean) {
        ToastUtils.custom(bean.getMsg());
        if ("1".equals(bean.getCode())) {
            // Storing "1" in mData means a later refreshView on this data shows the claimed look.
            mData.setCouponButtonName("1");
            mCouponButton.setText("已领取");
            mCouponButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mCouponButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            // With the listener gone, the button ignores taps until the next refreshView sets it
            // again.
            mCouponButton.setOnClickListener(null);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.get_gift: //领取
                    RuleUtils.checkLogin(mActivity);
                    // Only the claimable state sends a request; claimed or none-left buttons do
                    // nothing beyond the login check, and the current time goes along as a string.
                    if ("2".equals(mData.getCouponButtonName())) {
                        ProxyUtils.getHttpProxy().receiveCoupon(this, "api/member/receiveCoupon", SessionUtils.getChannelId(), "1", mData.getCouponId(), SessionUtils.getSession(), System.currentTimeMillis() + "");
                    }
                    break;
                case R.id.coupon_layout: //条目
                    IntentUtils.startAty(mActivity, CouponDetailActivity.class, "CouponID", mData.getCouponId(), "couponDetailId", mData.getCouponDetailId());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures show the exception's message as a toast.
            ToastUtils.custom(e.getMessage());
        }
    }
}
