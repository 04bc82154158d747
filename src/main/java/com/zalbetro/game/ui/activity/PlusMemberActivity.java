/*
 * Membership purchase screen that offers year, season and month plans and opens payment for the
 * chosen one. Each onResume requests the plan configuration and applies the member styling again.
 * refreshPlusInfo fills the price labels from the loaded list and keeps the list in mInfo. Tapping
 * a plan updates CHOOSE_STATE, the highlighted backgrounds and mMoney through getMoney. The renew
 * button checks login, then starts ActivityPay with that plan type and price.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.bean.PlusMemberInfo;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;

public class PlusMemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The selected plan starts as year. The static strings are initialized before any instance, so
     * this field reads "year".
     */
    private String CHOOSE_STATE = PlusMemberActivity.YEAR;
    private static String YEAR = "year";
    private static String SEASON = "season";
    private static String MONTH = "month";
    private RelativeLayout mTopLayout;
    private TextView mExpireDate;
    private TextView mYearMoney;
    private TextView mSeasonMoney;
    private TextView mMonthMoney;
    private TextView mImmediatelyRenewalFee;
    private TextView mPlusMemberAgreement;
    private LinearLayout mYearLayout;
    private LinearLayout mSeasonLayout;
    private LinearLayout mMonthLayout;
    private RelativeLayout mMonthBottom;
    private RelativeLayout mMonthTop;
    private RelativeLayout mYearTop;
    private RelativeLayout mYearBottom;
    private RelativeLayout mSeasonBottom;
    private RelativeLayout mSeasonTop;
    /**
     * The price shown before the configuration loads; it matches the fallback that getMoney
     * returns.
     */
    private String mMoney = "298";//当前选择会员费用
    /**
     * Stays null until the first refreshPlusInfo call, and getMoney falls back to the default
     * price while it is null.
     */
    private PlusMemberInfo mInfo;
    private ImageView mPlusTag;
    private TextView mManyTequan;
    private TextView mPlusText;
    private TextView mPlueQuanyi;
    private RelativeLayout mPlusCardBg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_plus_pay_layout, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        // The status bar is made translucent in onCreate, so a top margin of the status bar height
        // moves the top layout below it.
        layoutParams1.setMargins(0,StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(layoutParams1);
        mExpireDate = (TextView) findView(R.id.expire_date);
        mYearMoney = (TextView) findView(R.id.year_money);
        mSeasonMoney = (TextView) findView(R.id.season_money);
        mMonthMoney = (TextView) findView(R.id.month_money);
        mImmediatelyRenewalFee = (TextView) findView(R.id.immediately_renewal_fee);
        mPlusMemberAgreement = (TextView) findView(R.id.plus_member_agreement);
        mYearLayout = (LinearLayout) findView(R.id.year_layout);
        mSeasonLayout = (LinearLayout) findView(R.id.season_layout);
        mMonthLayout = (LinearLayout) findView(R.id.month_layout);
        mMonthBottom = (RelativeLayout) findView(R.id.month_bottom);
        mMonthTop = (RelativeLayout) findView(R.id.month_top);
        mYearTop = (RelativeLayout) findView(R.id.year_top);
        mYearBottom = (RelativeLayout) findView(R.id.year_bottom);
        mSeasonBottom = (RelativeLayout) findView(R.id.season_bottom);
        mSeasonTop = (RelativeLayout) findView(R.id.season_top);
        // Underlines the agreement link text and turns on anti-aliasing for its paint.
        mPlusMemberAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPlusMemberAgreement.getPaint().setAntiAlias(true);

        mPlusTag = (ImageView) findView(R.id.plus_tag);
        mManyTequan = (TextView) findView(R.id.many_tequan);
        mPlusText = (TextView) findView(R.id.plus_text);
        mPlueQuanyi = (TextView) findView(R.id.plue_quanyi);
        mPlusCardBg = (RelativeLayout) findView(R.id.plus_card_bg);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The plan configuration is requested again on every resume, for example after returning
        // from payment. initComponent runs again so the member styling follows the current session
        // state.
        ProxyUtils.getHttpProxy().getPlusInfo(this, "api/memberPlus/getMemberPlusConfigList", SessionUtils.getChannelId(), SessionUtils.getSession());
        initComponent();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The styling changes only when the user is logged in and the plus state is "yes".
        // Otherwise the layout keeps its default look.
        if (SessionUtils.isLogin() && "yes".equals(SessionUtils.getPlusState())) {
            mPlusTag.setImageResource(R.mipmap.plus_card_logo);
            mPlusCardBg.setBackgroundResource(R.mipmap.plus_card_bg);
            mManyTequan.setTextColor(UiUtils.getColor(R.color.plus_text_color));
            mPlusText.setTextColor(UiUtils.getColor(R.color.plus_text_color));
            mPlueQuanyi.setTextColor(UiUtils.getColor(R.color.plus_text_color));
            mExpireDate.setTextColor(UiUtils.getColor(R.color.plus_text_color));
            mImmediatelyRenewalFee.setText("立即续费");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mImmediatelyRenewalFee.setOnClickListener(this);
        mPlusMemberAgreement.setOnClickListener(this);
        mYearLayout.setOnClickListener(this);
        mSeasonLayout.setOnClickListener(this);
        mMonthLayout.setOnClickListener(this);
        findViewById(R.id.plus_pay_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The catch toasts the message of any exception, so a failed login check stops the
            // case before any activity is started.
            switch (v.getId()) {
                case R.id.immediately_renewal_fee:
                    RuleUtils.checkLogin(this);
                    // The selected plan and its price are passed to payment as the "type" and
                    // "money" extras.
                    IntentUtils.startAty(PlusMemberActivity.this, ActivityPay.class, "type", CHOOSE_STATE, "money", mMoney);
                    break;
                case R.id.plus_pay_record:
                    RuleUtils.checkLogin(this);
                    IntentUtils.startAty(PlusMemberActivity.this, WebH5Avtivity.class,
                            "url", Constant.BASE_SERVICE_URL + "view/appH5/rechargeRrecord/plusRechargeList.html");
                    break;
                case R.id.year_layout:
                    // Each plan case follows the same order: store the choice, then update the
                    // highlight, then read the price from the loaded configuration.
                    CHOOSE_STATE = YEAR;
                    setChooseState(CHOOSE_STATE);
                    mMoney = getMoney(CHOOSE_STATE);
                    break;
                case R.id.season_layout:
                    CHOOSE_STATE = SEASON;
                    setChooseState(CHOOSE_STATE);
                    mMoney = getMoney(CHOOSE_STATE);
                    break;
                case R.id.month_layout:
                    CHOOSE_STATE = MONTH;
                    setChooseState(CHOOSE_STATE);
                    mMoney = getMoney(CHOOSE_STATE);
                    break;
                case R.id.plus_member_agreement:
                    //HTML协议
                    IntentUtils.startAty(this, WebviewActivity.class,
                            "url", SessionUtils.getPlusAgreement(), "title", "PLUS会员协议");
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Each plan's top and bottom images switch to the chosen version only when that plan's
     * constant equals type. So one plan is highlighted for "year", "season" or "month", and none
     * for any other value.
     */
    private void setChooseState(String type) {
        mYearTop.setBackgroundResource(YEAR.equals(type) ? R.mipmap.plus_choosed_top : R.mipmap.plus_nochoosed_top);
        mYearBottom.setBackgroundResource(YEAR.equals(type) ? R.mipmap.plus_choosed_bottom : R.mipmap.plus_nochoosed_bottom);
        mMonthTop.setBackgroundResource(MONTH.equals(type) ? R.mipmap.plus_choosed_top : R.mipmap.plus_nochoosed_top);
        mMonthBottom.setBackgroundResource(MONTH.equals(type) ? R.mipmap.plus_choosed_bottom : R.mipmap.plus_nochoosed_bottom);
        mSeasonTop.setBackgroundResource(SEASON.equals(type) ? R.mipmap.plus_choosed_top : R.mipmap.plus_nochoosed_top);
        mSeasonBottom.setBackgroundResource(SEASON.equals(type) ? R.mipmap.plus_choosed_bottom : R.mipmap.plus_nochoosed_bottom);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
    }

    /**
     * Entries of type month and season go to their own labels. Every other type, year included,
     * goes to the year label, so with several such entries the last one wins.
     */
    private void refreshPlusInfo(PlusMemberInfo info) {
        mInfo = info;
        // 月会员  季度会员 年会员 的价格
        for (int i = 0; i < info.getDataList().size(); i++) {
            if ("month".equals(info.getDataList().get(i).getPlusType())) { // 月会员
                mMonthMoney.setText(info.getDataList().get(i).getPlusMoney());
            } else if ("season".equals(info.getDataList().get(i).getPlusType())) {
                mSeasonMoney.setText(info.getDataList().get(i).getPlusMoney());
            } else {
                mYearMoney.setText(info.getDataList().get(i).getPlusMoney());
            }
        }
        if (!StringUtils.isEmpty(info.getPlusEffectDate())) {
            mExpireDate.setText(info.getPlusEffectDate() + "到期");
        }
        // mMoney is computed again so that a plan tapped before the configuration arrived gets the
        // loaded price instead of the default.
        mMoney = getMoney(CHOOSE_STATE);
        // Result code 124 is set only when the screen was opened with the "from" extra set to
        // "WebviewActivity".
        if ("WebviewActivity".equals(getIntent().getStringExtra("from"))) { //从WebviewActivity打开时设置返回结果
            Intent intent = new Intent();
            setResult(124, intent);
        }
    }

    /**
     * Returns the price of the last entry whose plusType equals type, or "298" if the
     * configuration has not loaded or nothing matches. For example, with the list [month "30",
     * year "268"], type "year" gives "268" and type "season" gives "298".
     */
    public String getMoney(String type) {
        String money = "298";
        // 会员配置未加载时使用默认费用
        if (mInfo == null) {
            return money;
        }
        for (int i = 0; i < mInfo.getDataList().size(); i++) {
            if (type.equals(mInfo.getDataList().get(i).getPlusType())) {
                money = mInfo.getDataList().get(i).getPlusMoney();
            }
        }
        return money;
    }

}
