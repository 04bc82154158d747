/*
 * Renders one exchangeable coupon card and handles its two buttons. initView inflates the card,
 * caches its views and registers this holder as the click listener on the detail toggle and the
 * exchange image. refreshView picks one of two card styles from the ratio of the required amount
 * to the coupon value, then fills in the value, name, cost, remaining exchanges and game
 * restriction. onClick either animates the detail panel, tracking the direction in state, or hands
 * mData to DialogUtils.showExchangeCoupon.
 */
package com.zalbetro.game.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.JfExchangeBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.widget.ViewExpandAnimation;

public class IntergralExchangeHolder extends BaseHolder<JfExchangeBean.ExchangeBean> implements View.OnClickListener {
    private TextView mConsumeIntergral;
    private ImageView mIntegralExchangeTongyong;
    private TextView mIntegralExchangeConditionContent;
    private TextView mIntegralExchangeConsume;
    private TextView mIntegralExchangeResidueDegree;
    private TextView mIntegralExchangeUseCondition;
    private TextView mIntegralExchangeName;
    private TextView mIntegral_exchange_coupon_name;
    private LinearLayout mCouponDetail;
    private TextView mIntergralCouponDetail;
    private TextView mIntergralCouponNumber;
    private RelativeLayout mIntergralExchangeCouponTopBg;
    private TextView mIntergralTenCondition;
    /**
     * state belongs to the holder, not to mData; refreshView never touches it, so it keeps its
     * value across refreshes.
     */
    private int state = 0;//0代表收缩，1代表展开

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.intergral_exchange_coupon_ten_item);

        mIntergralCouponNumber = (TextView) view.findViewById(R.id.intergral_coupon_number);
        mIntergralCouponDetail = (TextView) view.findViewById(R.id.intergral_coupon_detail);
        mConsumeIntergral = (TextView) view.findViewById(R.id.consume_intergral);
        mIntegral_exchange_coupon_name = (TextView) view.findViewById(R.id.integral_exchange_coupon_name);
        mIntegralExchangeConsume = (TextView) view.findViewById(R.id.integral_exchange_consume);
        mIntegralExchangeResidueDegree = (TextView) view.findViewById(R.id.integral_exchange_residue_degree);
        mIntegralExchangeUseCondition = (TextView) view.findViewById(R.id.integral_exchange_use_condition);
        mIntegralExchangeConditionContent = (TextView) view.findViewById(R.id.integral_exchange_condition_content);
        mIntergralTenCondition = (TextView) view.findViewById(R.id.intergral_ten_condition);
        mIntegralExchangeTongyong = (ImageView) view.findViewById(R.id.integral_exchange_tongyong);
        mCouponDetail = (LinearLayout) view.findViewById(R.id.coupon_detail);
        mIntergralExchangeCouponTopBg = (RelativeLayout) view.findViewById(R.id.intergral_exchange_coupon_top_bg);
        mIntegralExchangeName = (TextView) view.findViewById(R.id.integral_exchange_name);

        mIntergralCouponDetail.setOnClickListener(this);
        mIntegralExchangeTongyong.setOnClickListener(this);
        return view;
    }


    @Override
    public void refreshView() {
        // Only a ratio of exactly 100 selects the exclusive style, for example getNeedJfNum() 1000
        // with getCouponVal() 10. Any other ratio, such as 500 for a value of 10 (ratio 50), gets
        // the general style.
        if (mData.getNeedJfNum() / mData.getCouponVal() == 100) {
            mIntergralTenCondition.setVisibility(View.VISIBLE);
            mIntergralExchangeCouponTopBg.setBackgroundResource(R.mipmap.intergral_ten_discount_coupon);
            mIntegralExchangeTongyong.setImageResource(R.mipmap.intergral_ten_exchange);
            mIntegralExchangeName.setText("专属代金券");
        } else {
            mIntergralTenCondition.setVisibility(View.GONE);
            mIntergralExchangeCouponTopBg.setBackgroundResource(R.mipmap.intergral_tongyong_coupon);
            mIntegralExchangeTongyong.setImageResource(R.mipmap.intergral_tongyong_exchange);
            mIntegralExchangeName.setText("通用代金券");
        }
        // Concatenating with "" hands setText a string; an int passed to setText directly would be
        // read as a string resource id.
        mIntergralCouponNumber.setText(mData.getCouponVal() + "");
        mIntegral_exchange_coupon_name.setText(mData.getGiftName());
        mConsumeIntergral.setText("消耗" + mData.getNeedJfNum() + "积分");
        mIntegralExchangeConsume.setText(mData.getNeedJfNum() + "积分");
        // The remaining count is the daily limit minus the number already taken, e.g. 5 and 2 give
        // "剩余兑换次数：3次".
        mIntegralExchangeResidueDegree.setText("剩余兑换次数：" + (mData.getDayGetNum() - mData.getGetNum()) + "次");
        // Only the exact string "yes" counts as supported; null or any other value shows the
        // unsupported label.
        mIntegralExchangeUseCondition.setText("yes".equals(mData.getCouponGameFlag()) ? "支持使用游戏：" : "不支持使用游戏：");
        mIntegralExchangeConditionContent.setText(mData.getCouponGame());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intergral_coupon_detail:
                //展开和收缩
                final ViewExpandAnimation expandAnimation = new ViewExpandAnimation(mCouponDetail);
                // The animation starts before state flips. state then only picks which arrow icon
                // the toggle shows after this click.
                mCouponDetail.startAnimation(expandAnimation);

                if (state == 1) {
                    state = 0;
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.intergral_arrow);
                    // setCompoundDrawables draws a drawable at its bounds, so the bounds are first
                    // set to the drawable's minimum size; without this the arrow would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mIntergralCouponDetail.setCompoundDrawables(null, null, drawable, null);
                } else {
                    state = 1;
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.intergral_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mIntergralCouponDetail.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.integral_exchange_tongyong:
                // Showing the exchange dialog is left to DialogUtils, which receives the activity
                // and the whole bean.
                DialogUtils.showExchangeCoupon(mActivity, mData);
                break;
        }
    }
}
