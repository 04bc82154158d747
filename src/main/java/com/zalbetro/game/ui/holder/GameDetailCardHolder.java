/*
 * Builds the detail page's coupon and gift card from a GameInfoBean: one DetailCouponHolder per
 * coupon, and one DetailGiftHolder per gift, with the first three gifts always shown and the rest
 * in a collapsible container. The collapse animates the container's layout height and then sets it
 * GONE. Tapping the "more" row toggles it open or closed while an arrow turns half a circle.
 * initView starts the container hidden, and refreshView fills both lists from mData.
 */
package com.zalbetro.game.ui.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseHolder;

public class GameDetailCardHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener {
    private LinearLayout mListLayout;
    private LinearLayout mGiftListLayout;
    /**
     * Holds the gifts past the third; its visibility, not a separate flag, records whether the
     * section is open.
     */
    private LinearLayout mGiftLinearHidden;

    private ImageView mGiftMoreButton;
    private RelativeLayout mGiftMoreLayout;
    private View mCutLineTwo;
    private View mCutLineThree;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.detail_holder_gift_money_card, null);
        mListLayout = (LinearLayout) view.findViewById(R.id.coupon_list_layout);
        mGiftListLayout = (LinearLayout) view.findViewById(R.id.gift_list_layout);

        mGiftLinearHidden = (LinearLayout) view.findViewById(R.id.gift_linear_hidden);

        mGiftMoreLayout = (RelativeLayout) view.findViewById(R.id.gift_more_layout);
        mGiftMoreButton = (ImageView) view.findViewById(R.id.gift_more_button);

        mCutLineTwo = view.findViewById(R.id.cut_line_two);
        mCutLineThree = view.findViewById(R.id.cut_line_three);

        mGiftMoreLayout.setOnClickListener(this);

        // Before layout getHeight() returns 0, so this runs a 0-to-0 animation whose end listener
        // sets the container GONE, and the section starts collapsed.
        animateClose(mGiftLinearHidden);

        return view;
    }

    @Override
    public void refreshView() {

        // A null or empty coupon list clears the layout and hides the divider line above it.
        if (mData.getGameCouponsList() != null && mData.getGameCouponsList().size() > 0) {
            mListLayout.removeAllViews();
            for (int i = 0; i < mData.getGameCouponsList().size(); i++) {
                DetailCouponHolder couponHolder = new DetailCouponHolder();
                mListLayout.addView(couponHolder.convertView);
                couponHolder.setData(mData.getGameCouponsList().get(i), mActivity);
            }
        } else {
            mListLayout.removeAllViews();
            mCutLineTwo.setVisibility(View.GONE);
        }

        if (mData.getGameGiftsList() != null && mData.getGameGiftsList().size() > 0) {
            mGiftListLayout.removeAllViews();
            mGiftLinearHidden.removeAllViews();
            // Up to three gifts all go into the visible list and the "more" row is hidden, since
            // there is nothing to expand.
            if (mData.getGameGiftsList().size() <= 3) {
                mGiftMoreLayout.setVisibility(View.GONE);
                for (int i = 0; i < mData.getGameGiftsList().size(); i++) {
                    DetailGiftHolder giftHolder = new DetailGiftHolder();
                    mGiftListLayout.addView(giftHolder.convertView);
                    giftHolder.setData(mData.getGameGiftsList().get(i), mActivity);
                }
            } else {
                mGiftMoreLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < mData.getGameGiftsList().size(); i++) {
                    DetailGiftHolder giftHolder = new DetailGiftHolder();
                    giftHolder.setData(mData.getGameGiftsList().get(i), mActivity);
                    // With 5 gifts, indices 0 to 2 go to the visible list and indices 3 and 4 go
                    // to the hidden container.
                    if (i < 3) {
                        mGiftListLayout.addView(giftHolder.convertView);
                    } else {
                        mGiftLinearHidden.addView(giftHolder.convertView);
                    }
                }
            }
        } else {
            mGiftMoreLayout.setVisibility(View.GONE);
            mCutLineThree.setVisibility(View.GONE);
        }
    }

    /**
     *  展开箭头动画旋转
     * @param mgfitMoreIv
     */
    private void animationIvOpen(View mgfitMoreIv) {
        // 做动画
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // setFillAfter keeps the arrow at 180 degrees after the 100 ms turn; the close animation
        // starts from 180 and turns it back to 0.
        animation.setFillAfter(true);
        animation.setDuration(100);
        mgfitMoreIv.startAnimation(animation);
    }

    /**
     *  关闭箭头动画旋转
     * @param mgfitMoreIv
     */
    private void animationIvClose(View mgfitMoreIv) {
        // 做动画
        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        mgfitMoreIv.startAnimation(animation);
    }

    /**关闭的动画
     *
     * @param view
     */
    private void animateClose(final View view) {
        // Starts from the current measured height so the shrink begins at what is on screen; GONE
        // is set only at the end, so a click during the animation still sees VISIBLE and closes
        // again.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Each frame writes the animated int into layoutParams.height and reapplies the params so
        // the parent lays out again. No duration is set here, so ValueAnimator's default of 300 ms
        // applies.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                        layoutParams.height = value;
                        v.setLayoutParams(layoutParams);
                    }
                });
        return animator;
    }

    /**
     * 展开的动画
     *
     * @param v
     * @param hegiht
     */
    private void animateOpen(View v, int hegiht) {
        // Made visible before the animation starts so the frames at small heights are drawn.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, hegiht);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (mGiftLinearHidden.getVisibility() == View.GONE) {
            // The target height assumes 65 dp per hidden gift row; with 5 gifts, 2 hidden rows
            // open to dip2px(65) * 2. This listener is only on the "more" row, which is shown only
            // when there are more than three gifts.
            animateOpen(mGiftLinearHidden, UiUtils.dip2px(65) * (mData.getGameGiftsList().size() - 3));
            animationIvOpen(mGiftMoreButton);
        } else {
            animateClose(mGiftLinearHidden);
            animationIvClose(mGiftMoreButton);
        }
    }
}
