/*
 * asyncRetrive requests the gift named by the GiftID extra. refreshGetGiftDetail takes the answer,
 * fills the screen and keeps the gift in mGift. The single button either shows a code the user
 * already holds or sends a receive request, whose answer refreshReceiveGift handles. A successful
 * receive shows the new code and requests the detail again, so the screen is redrawn from the
 * server's new state.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GetGiftSuccessBean;
import com.zalbetro.game.service.bean.GiftDetailBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

/**
 * 礼包详情: a gift of a game (extra "GiftID"), what it holds and until when; the user receives it
 * here, or sees its code once received.
 */
public class GiftDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mGameIcon;
    private TextView mGameName;
    private TextView mGiftTitle;
    private TextView mGiftContent;
    private TextView mGiftEffectTime;
    private TextView mGiftCode;
    private TextView mReceive;
    /**
     * This stays null until a detail answer with code "1" arrives; onClick ignores taps until
     * then.
     */
    private GiftDetailBean.Data mGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_gift_detail, true);
    }

    @Override
    protected void findWidgets() {
        mGameIcon = findView(R.id.game_icon);
        mGameName = findView(R.id.game_name);
        mGiftTitle = findView(R.id.gift_title);
        mGiftContent = findView(R.id.gift_content);
        mGiftEffectTime = findView(R.id.gift_effect_time);
        mGiftCode = findView(R.id.gift_code);
        mReceive = findView(R.id.receive_gift);
    }

    @Override
    protected void initListener() {
        mReceive.setOnClickListener(this);
    }

    @Override
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy().getGiftDetail(this, "api/gift/getGiftDetail", SessionUtils.getChannelId(), "1",
                getIntent().getStringExtra("GiftID"), SessionUtils.getSession());
    }

    private void refreshGetGiftDetail(GiftDetailBean bean) {
        // Any code other than "1" is a failure: its message is toasted and the screen keeps what
        // it already showed.
        if (!"1".equals(bean.getCode())) {
            ToastUtils.custom(bean.getMsg());
            return;
        }
        mGift = bean.getData();
        ImageUtils.setNormalImage(mGift.getGameIcon(), mGameIcon);
        mGameName.setText(mGift.getGameName());
        mGiftTitle.setText(mGift.getGiftTitle());
        mGiftContent.setText(mGift.getGiftContent());
        mGiftEffectTime.setText("有效时间 " + mGift.getGiftEffectTime());
        // A non-empty gift code means the user holds the gift. The code line is then shown, and
        // the button reads as copy instead of receive.
        boolean received = !StringUtils.isEmpty(mGift.getGiftCode());
        mGiftCode.setVisibility(received ? View.VISIBLE : View.GONE);
        // The text is set even while the view is hidden, so it is already correct when the view
        // becomes visible.
        mGiftCode.setText("礼包码 " + mGift.getGiftCode());
        mReceive.setText(received ? "复制" : "领取");
    }

    @Override
    public void onClick(View v) {
        if (mGift == null) {
            return;
        }
        // For a gift the user already holds, the code is shown in a dialog and no second receive
        // request is sent.
        if (!StringUtils.isEmpty(mGift.getGiftCode())) {
            DialogUtils.showGiftId(this, mGift.getGiftCode());
            return;
        }
        try {
            // Any exception from checkLogin, or from sending the request, skips the rest of this
            // block and toasts the exception's message.
            RuleUtils.checkLogin(this);
            // The last argument is the current time in milliseconds, sent as text.
            ProxyUtils.getHttpProxy().receiveGift(this, "api/gift/receiveGift", SessionUtils.getChannelId(), "1",
                    mGift.getGiftId(), SessionUtils.getSession(), System.currentTimeMillis() + "");
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshReceiveGift(GetGiftSuccessBean bean) {
        ToastUtils.custom(bean.getMsg());
        // Only success code "1" shows the received code and reloads the detail; for any other code
        // the user sees just the message toast above.
        if ("1".equals(bean.getCode())) {
            DialogUtils.showGiftId(this, bean.getData().getCode());
            asyncRetrive();
        }
    }
}
