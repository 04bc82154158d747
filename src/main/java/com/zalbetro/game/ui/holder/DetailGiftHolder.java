/*
 * Renders one gift row on a game's detail page and handles its two click targets. refreshView
 * fills the title and validity time, then styles the button from the gift's status code: "1" to
 * "3" show greyed states that cannot be claimed, and "4" shows a claim label. Tapping the button
 * sends a receive request, passing this holder, but only for status "4". refreshReceiveGift toasts
 * the server message and, on code "1", greys the button and drops its listener. Tapping the rest
 * of the row opens the gift detail screen with the gift id.
 */
package com.zalbetro.game.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.bean.GetGiftSuccessBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.GiftDetailActivity;
import com.zalbetro.game.ui.base.BaseHolder;

/**
 * 游戏详情页Holder
 *
 */
public class DetailGiftHolder extends BaseHolder<GameDetailBean.GameGift> implements View.OnClickListener {

    public TextView mGiftName;
    public TextView mGiftTime;
    public TextView mGiftButton;
    public RelativeLayout mLayout;

    /**
     * Inflates the row and caches its four views; refreshView and onClick read these fields, so
     * this must run before them.
     */
    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_gift_gamegift);
        mGiftName = (TextView) view.findViewById(R.id.gift_name);
        mGiftTime = (TextView) view.findViewById(R.id.gift_info);
        mGiftButton = (TextView) view.findViewById(R.id.get_gift);
        mLayout = (RelativeLayout) view.findViewById(R.id.gifi_layout);
        return view;
    }

    @Override
    public void refreshView() {

        mGiftName.setText(mData.getGiftTitle());
        mGiftTime.setText(mData.getGiftEffectTime());

        // Listeners are reattached on every bind, which also restores the button listener that a
        // successful claim cleared.
        mGiftButton.setOnClickListener(this);
        mLayout.setOnClickListener(this);

        // The status arrives in the button-name field; any value outside "1" to "4" leaves the
        // button text and style as they were.
        if ("1".equals(mData.getGiftButtonName())) {
            mGiftButton.setText("已过期");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));

        } else if ("2".equals(mData.getGiftButtonName())) {
            mGiftButton.setText("已领取");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));

        } else if ("3".equals(mData.getGiftButtonName())) {
            mGiftButton.setText("已领完");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));

        } else if ("4".equals(mData.getGiftButtonName())) {
            // Only the label is set for this status; background and text colour are left as they
            // were.
            mGiftButton.setText("领取");
        }

    }


    /**
     * The server message is toasted whatever the outcome. Only code "1" switches the button to the
     * received look, and clearing the listener stops a second request until the row is bound
     * again.
     */
    private void refreshReceiveGift(GetGiftSuccessBean getGiftSuccessBean) {
        ToastUtils.custom(getGiftSuccessBean.getMsg());
        //礼包领取成功
        if ("1".equals(getGiftSuccessBean.getCode())) {
            mGiftButton.setText("已领取");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mGiftButton.setOnClickListener(null);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.get_gift:
                    //检查登录
                    RuleUtils.checkLogin(mActivity);
                    // The status guard keeps expired, claimed and exhausted gifts from sending a
                    // request.
                    if ("4".equals(mData.getGiftButtonName())) {
                        ProxyUtils.getHttpProxy().receiveGift(this, "api/gift/receiveGift", SessionUtils.getChannelId(), "1", mData.getGiftId(), SessionUtils.getSession(), System.currentTimeMillis() + "");
                    }

                    break;
                case R.id.gifi_layout:
                    IntentUtils.startAty(mActivity, GiftDetailActivity.class, "GiftID", mData.getGiftId());
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }
}
