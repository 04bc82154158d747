/*
 * Shows the member center: the user's portrait, name, grade badge, growth score and two gift
 * lists, all styled from the grade the server returns. asyncRetrive asks for the member data with
 * the session token. refreshMemberJfInit takes the resulting MemberCenterBean, paints the header
 * from its grade, rebuilds both gift containers and keeps the bean in mBean. The grade-rules link
 * reads its address from mBean, so it does nothing until that data has arrived. findWidgets must
 * have run before initListener, because the listener is set on a view that findWidgets finds.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.MemberCenterBean;
import com.zalbetro.game.service.bean.MemberCouponBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.holder.BronzeMemberHolder;
import com.zalbetro.game.ui.holder.MemberCouponHolder;
import com.zalbetro.game.ui.holder.MemberShadowHolder;

import java.util.List;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MemberCenterActivity";
    private RelativeLayout mMemberTopBg;

    private LinearLayout mUserMemberGift;

    private LinearLayout mMemberGiftAll;

    private TextView mUserName;

    private ImageView mMemberGrade;

    private ImageView mUserIcon;

    private TextView mGradeRules;

    private RelativeLayout mMemberBgCard;
    private ImageView mMemberLogo;
    private TextView mGradeGiftName;
    private TextView mGrowthValue;

    /**
     * Last member data shown. It stays null until the first response, and the grade-rules click
     * checks for that.
     */
    private MemberCenterBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_member_center,true);
        // The status bar is made translucent, so the content draws beneath it; findWidgets pushes
        // top_layout down by the bar's height to compensate.
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // mGradeRules is only assigned in findWidgets, so that must have run before this line or
        // the call throws.
        mGradeRules.setOnClickListener(this);
    }

    @Override
    protected void findWidgets() {
        RelativeLayout topLayout = findView(R.id.top_layout);
        // The cast requires top_layout to sit in a RelativeLayout; its top margin becomes the
        // status bar height so the header clears the translucent bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        topLayout.setLayoutParams(params);

        mUserMemberGift = findView(R.id.user_member_gift);
        mMemberGiftAll = findView(R.id.member_gift_all);
        mMemberTopBg = findView(R.id.member_top_bg);

        mUserName = findView(R.id.user_name);
        mMemberGrade = findView(R.id.member_grade);
        mUserIcon = findView(R.id.user_icon);
        mGradeRules = findView(R.id.grade_rules);

        mMemberBgCard = findView(R.id.member_bg_card);

        mMemberLogo = findView(R.id.member_logo);

        mGrowthValue = findView(R.id.growth_value);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The portrait comes from the stored session, so it shows before the member request
        // returns.
        ImageUtils.setNormalImage(SessionUtils.getUserPortrait(), mUserIcon);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        SessionUtils.getSession();
        ProxyUtils.getHttpProxy().memberCenterInit(this, "api/memberGrade/memberGradeInit",
                SessionUtils.getSession());
    }

    /**
     * Fills the screen from one member response. Every grade-specific look (logo, card background,
     * name color, growth-value background and grade tag) is read from bean.getMemberGrade(). The
     * bean is stored first, which is what makes the rules link usable.
     */
    private void refreshMemberJfInit(final MemberCenterBean bean) {
        mBean = bean;
        Log.d(TAG, "refreshMemberJfInit() called with: bean = [" + bean + "]");
        mMemberLogo.setImageResource(bean.getMemberGrade().getMemberLogoId());
        mMemberBgCard.setBackgroundResource(bean.getMemberGrade().getBgId());
        mUserName.setTextColor(UiUtils.getColor(bean.getMemberGrade().getUserNameTextColor()));
        mGrowthValue.setBackgroundResource(bean.getMemberGrade().getSignInBg());
        // For example, a current score of 120 shows as "成长值 120".
        mGrowthValue.setText("成长值 " + bean.getMemberGrade().getCurrentScore());
        // Falls back to the account name when the nickname is empty.
        if (StringUtils.isEmpty(SessionUtils.getNickName())) {
            mUserName.setText(SessionUtils.getUserAccount());
        } else {
            mUserName.setText(SessionUtils.getNickName());
        }
        mMemberGrade.setImageResource(bean.getMemberGrade().getMemberNameTag());
        // An empty gift list still shows one placeholder row, built from an empty
        // MemberCouponBean. Cleared first, like the grade gifts below, so that a repeated refresh
        // does not stack a second copy.
        mUserMemberGift.removeAllViews();
        if (bean.getGiftData().size() == 0) {
            BronzeMemberHolder holder = new BronzeMemberHolder();
            holder.setData(new MemberCouponBean());
            mUserMemberGift.addView(holder.convertView, 0);
        } else {
            for (int i = 0; i < bean.getGiftData().size(); i++) {
                MemberCouponHolder holder = new MemberCouponHolder();
                holder.setData(bean.getGiftData().get(i), this);
                // Index i keeps the server order.
                mUserMemberGift.addView(holder.convertView, i);
            }
        }
        // Grade gifts are appended in server order after the clear, so a repeated refresh replaces
        // them rather than duplicating them.
        mMemberGiftAll.removeAllViews();
        for (int i = 0; i < bean.getGradeGiftData().size(); i++) {
            MemberShadowHolder holder = new MemberShadowHolder();
            holder.setData(bean.getGradeGiftData().get(i));
            mMemberGiftAll.addView(holder.convertView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade_rules:
                // the rules' address comes with the member data
                if (mBean == null) {
                    // A tap before the first response is ignored rather than opening a page
                    // without an address.
                    break;
                }
                // The web page gets the rules URL, a fixed title, an empty type and a from tag of
                // memberCenter.
                List<ParamUtils.NameValue> list = ParamUtils.build()
                        .put("url", this.mBean.getLevelExplainUrl())
                        .put("title", "等级规则")
                        .put("type", "")
                        .put("from", "memberCenter")//from判断是谁打开webView的
                        .create();
                IntentUtils.startAty(this, WebviewActivity.class, list);
                break;
        }
    }
}
