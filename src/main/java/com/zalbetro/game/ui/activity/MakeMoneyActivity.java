/*
 * Shows the user's invite earnings. After a login check it requests invite data through the HTTP
 * proxy. refreshGetPtbNum then fills in the total income, the back rate as a percentage and
 * rotating ad text. Clicks on the share and profit views do nothing until that response is stored
 * in mInviteBeanNew, because both read from it. With more than one ad, mRunnable cycles the
 * TextSwitcher through the list every 3000 ms on the UI handler until onDestroy removes it.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.InviteBeanNew;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.ShareBottomPopView;

public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener, ViewSwitcher.ViewFactory {
    private static final String TAG = "InviteFriendActivity";

    private TextView mLeijiShouyiMoney;
    private RelativeLayout mLunboLayout;
    private TextView mRateBack;

    private InviteBeanNew mInviteBeanNew;

    private ShareBottomPopView mPopView;
    private TextSwitcher mTitleTextswitcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_invite_friend_new, true);
        StatusBarCompat.translucentStatusBar(this, false);

    }

    @Override
    protected void findWidgets() {

        // Pushes the top layout down by the status bar height, because onCreate makes the status
        // bar translucent and content would otherwise draw beneath it.
        RelativeLayout top_layout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) top_layout.getLayoutParams();
        params1.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        top_layout.setLayoutParams(params1);

        mTitleTextswitcher = (TextSwitcher) findView(R.id.title_textswitcher);
        mLeijiShouyiMoney = (TextView) findView(R.id.leiji_shouyi_money);
        mLunboLayout = (RelativeLayout) findView(R.id.lunbo_layout);
        mRateBack = (TextView) findView(R.id.rate_back);

    }

    @Override
    public void onClick(View v) {
        // the share and the profit come with the invite data
        if (mInviteBeanNew == null) {
            return;
        }
        switch (v.getId()) {

            case R.id.profit_detail:
                // Passes the total income to the detail screen under the "allProfit" extra.
                IntentUtils.startAty(this, IncomeDetailActivity.class, "allProfit", mInviteBeanNew.getData().getTotalIncome());

                break;
            // Both ids fall through to the same share popup, built from the response's share
            // title, content, URL and icon.
            case R.id.imageView3:
            case R.id.share_info:
                mPopView = new ShareBottomPopView(this,
                        mInviteBeanNew.getData().getShareInfo().getShareTitle(),
                        mInviteBeanNew.getData().getShareInfo().getShareContent(),
                        mInviteBeanNew.getData().getShareInfo().getShareUrl(),
                        mInviteBeanNew.getData().getShareInfo().getShareIcon());

                mPopView.showBottomView(true);

                break;
            default:
                break;
        }

    }


    @Override
    protected void initListener() {
        super.initListener();

        findViewById(R.id.share_info).setOnClickListener(this);
        findViewById(R.id.profit_detail).setOnClickListener(this);
        findViewById(R.id.imageView3).setOnClickListener(this);


    }

    @Override
    protected void initComponent() {
        super.initComponent();

        if (mTitleTextswitcher == null) {
            Log.i(TAG, "initView: ");
        } else {
            // 消息文本滚动
            mTitleTextswitcher.setFactory(this);
            // On each setText the new text slides in from the bottom while the old one slides out
            // at the top.
            mTitleTextswitcher.setInAnimation(AnimationUtils.loadAnimation(UiUtils.getContext(), R.anim.slide_in_from_bottom));
            mTitleTextswitcher.setOutAnimation(AnimationUtils.loadAnimation(UiUtils.getContext(), R.anim.slide_out_from_top));

        }
    }

    @Override
    public View makeView() {
        // Supplies the TextViews the TextSwitcher alternates between; each is 14sp, white and
        // single-line.
        TextView t = new TextView(UiUtils.getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        t.setTextColor(UiUtils.getColor(R.color.white));
        t.setSingleLine(true);
        t.setText("");
        return t;
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();

        try {
            // If the login check throws, the request is skipped and the exception message is shown
            // as a toast.
            RuleUtils.checkLogin(this);
            ProxyUtils.getHttpProxy().getPtbNum(this, "api/invite/getPtbNum", SessionUtils.getSession(), System.currentTimeMillis() + "");
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshGetPtbNum(InviteBeanNew initBean) {
        mLeijiShouyiMoney.setText(initBean.getData().getTotalIncome());
        mRateBack.setText(initBean.getData().getBackRate() + "%");
        mInviteBeanNew = initBean;
        // With more than one ad, item 0 is shown and rotation starts; pending callbacks are
        // removed first, so a repeated response does not start a second loop.
        if (initBean.getData().getInviteAdList().size() > 1) {
            mTitleTextswitcher.setText(initBean.getData().getInviteAdList().get(0).getAdInfo());
            UiUtils.getHandler().removeCallbacks(mRunnable);
            UiUtils.getHandler().postDelayed(mRunnable, 3000);
        } else if (initBean.getData().getInviteAdList().size() == 1) {
            mTitleTextswitcher.setText(initBean.getData().getInviteAdList().get(0).getAdInfo());
        } else {
            // With no ads the whole carousel layout is hidden.
            mLunboLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Index of the ad currently shown by mRunnable.
     */
    int position = 0;

    private int curIndex = 0;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 at the list size; with 3 ads the shown index runs 1, 2, 0, 1 and so on.
            position++;
            if (position == mInviteBeanNew.getData().getInviteAdList().size()) {
                position = 0;
            }
            mTitleTextswitcher.setText(mInviteBeanNew.getData().getInviteAdList().get(position).getAdInfo());
            // Reposts itself so the next ad appears 3000 ms later.
            UiUtils.getHandler().removeCallbacks(mRunnable);
            UiUtils.getHandler().postDelayed(mRunnable, 3000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation so the runnable no longer touches the switcher after the activity is
        // gone.
        UiUtils.getHandler().removeCallbacks(mRunnable);
    }
}
