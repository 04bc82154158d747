/*
 * Shows the personal-center screen: a header with avatar, name, member grade card and progress,
 * counters for platform currency, coupons and gifts, and a set of entries that open other
 * activities. onResume picks the data path: with a session it requests "api/member/myInfo",
 * passing this fragment and the session; without one it paints the logged-out defaults through
 * initComponent. refreshGetUserInfoNodialog keeps the returned InitBean in mBean, writes the
 * counters and session values, registers push tags, then calls initComponent, which reads both the
 * session and mBean. A single onClick routes every tapped widget by its id. Widgets must be bound
 * in findWidgets before initListener or initComponent touch them.
 */
package com.zalbetro.game.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.bean.InitBean;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.AboutUsActivity;
import com.zalbetro.game.ui.activity.DownloadManagerActivity;
import com.zalbetro.game.ui.activity.DrawRecordActivity;
import com.zalbetro.game.ui.activity.IntegralCenterActivity;
import com.zalbetro.game.ui.activity.MakeMoneyActivity;
import com.zalbetro.game.ui.activity.MemberCenterActivity;
import com.zalbetro.game.ui.activity.MyCouponActivity;
import com.zalbetro.game.ui.activity.MyGiftActivity;
import com.zalbetro.game.ui.activity.MyPtbActivity;
import com.zalbetro.game.ui.activity.NewsListActivity;
import com.zalbetro.game.ui.activity.PlusMemberActivity;
import com.zalbetro.game.ui.activity.UsercenterActivity;
import com.zalbetro.game.ui.activity.WebH5Avtivity;
import com.zalbetro.game.ui.activity.WebviewActivity;
import com.zalbetro.game.ui.base.BaseFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.List;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Counter texts for platform currency, coupons and gifts; they take values from the user-info
     * bean, or "0" when logged out.
     */
    private TextView mMyPtbNumber, mMyDjqNumber, mMyGiftNumber;
    private ImageView mYaoqingyoujiang;
    private RelativeLayout mAdd_qq_group;
    private TextView mDownloadManager, mCustomService, mAboutUs, mCheckUpdate;
    private ImageView mDriverHeader;
    private TextView mUserName;
    private TextView mUserNameLogin;
    private LinearLayout mUserAccountLayout;
    private RelativeLayout mMyPtb, mMyTickets, mMyGifts;
    private LinearLayout mMemberIntegral;
    private LinearLayout mMemberCenter;
    private TextView mIntegralCenter, mSignIn;
    private ImageView mUserSetting;

    private ProgressBar mUserGradeProgress;
    private TextView mCurrentGradeDescribe;
    private ImageView mMemberName;
    private ImageView mMemberLogo;
    private RelativeLayout mMemberBgCard;
    /**
     * Last user info received, null until the first refresh. initComponent reads it for the member
     * card, and onClick reads it for the integral-center extra.
     */
    private InitBean mBean;
    private static final String TAG = "UserCenterFragment";
    private LinearLayout mPlusCenter;
    private TextView mNews;
    private TextView mNewsNumber;
    private TextView mOrderCenter;
    private ImageView mMemberPlus;
    private TextView mChoujiangRecord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar is made translucent here, so findWidgets later pushes the top layout down
        // by the status-bar height to keep it from sitting under the bar.
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Hands the inflated view to the base class, which owns the lookup used by findView.
        return super.createView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login, logout or any opened activity re-reads
        // the state.
        if (SessionUtils.isLogin()) {
            // The fragment itself is passed as the receiver of the result, and the session value
            // identifies the user to the endpoint.
            ProxyUtils.getHttpProxy().getUserInfo(this, "api/member/myInfo", SessionUtils.getSession());
        } else {
            // Without a session no request is made, and only the logged-out defaults are drawn.
            initComponent();
        }
    }

    /**
     * Needs a bean whose data is non-null; every field below is read from it without checks.
     */
    private void refreshGetUserInfoNodialog(InitBean initBean) {
        mBean = initBean;
        // The counts are set as text straight from the bean's getters.
        mMyPtbNumber.setText(initBean.getData().getPtbNum());
        mMyDjqNumber.setText(initBean.getData().getCouponNum());
        mMyGiftNumber.setText(initBean.getData().getGiftNum());
        // Persisting nickname, grade name and plus flag lets initComponent and later screens read
        // them from the session instead of the bean.
        SessionUtils.putNickName(initBean.getData().getNickName());
        SessionUtils.putMemberGrade(initBean.getData().getRadeName());
        SessionUtils.putPlusState(initBean.getData().getPlusFlag());//记录是否是plus会员
        // A grade name containing "至尊" gets a full bar. For example max 100 and progress 100 fill
        // it completely, whatever the scores are.
        if (initBean.getData().getRadeName().contains("至尊")) {
            mUserGradeProgress.setMax(100);
            mUserGradeProgress.setProgress(100);

        } else {
            // For other grades the bar spans the score needed for the next grade. For example
            // gradeScore 120 with parentGradeScore 500 fills about a quarter of it.
            mUserGradeProgress.setMax(initBean.getData().getParentGradeScore());
            mUserGradeProgress.setProgress(initBean.getData().getGradeScore());
        }
        //对友盟标签进行添加
        PushAgent.getInstance(UiUtils.getContext()).
                getTagManager().addTags(new TagManager.TCallBack() {
            // The tags come from the bean's tag list, copied into a String array. The callback
            // only logs the outcome, so a failed tag call does not stop the refresh.
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                Log.d(TAG, "onMessage() called with: b = [" + isSuccess + "], result = [" + result + "]");
            }
        }, initBean.getData().getTags().toArray(new String[0]));
        // Called last, so the header uses the nickname just stored in the session and the freshly
        // assigned mBean.
        initComponent();
    }

    @Override
    protected void findWidgets() {
        // Adds a top margin equal to the status-bar height, because the translucent bar lets
        // content draw beneath it.
        RelativeLayout mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
        mTopLayout.setLayoutParams(params);
        mMyPtbNumber = (TextView) findView(R.id.my_ptb_number);
        mMyDjqNumber = (TextView) findView(R.id.my_djq_number);
        mMyGiftNumber = (TextView) findView(R.id.my_gift_number);
        mYaoqingyoujiang = (ImageView) findView(R.id.yaoqingyoujiang);
        mAdd_qq_group = (RelativeLayout) findView(R.id.add_qq_group);
        mDownloadManager = (TextView) findView(R.id.download_manager);
        mCustomService = (TextView) findView(R.id.custom_service);
        mAboutUs = (TextView) findView(R.id.about_us);
        mCheckUpdate = (TextView) findView(R.id.check_update);
        mDriverHeader = (ImageView) findView(R.id.driverHeader);
        mUserName = (TextView) findView(R.id.user_name);
        mUserAccountLayout = (LinearLayout) findView(R.id.user_account_layout);
        mMyPtb = (RelativeLayout) findView(R.id.my_ptb);
        mMyTickets = (RelativeLayout) findView(R.id.my_tickets);
        mMyGifts = (RelativeLayout) findView(R.id.my_gifts);
        mMemberIntegral = (LinearLayout) findView(R.id.member_integral);
        mMemberCenter = (LinearLayout) findView(R.id.member_center);
        mIntegralCenter = (TextView) findView(R.id.integral_center);
        mSignIn = (TextView) findView(R.id.sign_in);
        mUserSetting = (ImageView) findView(R.id.user_setting);

        mUserGradeProgress = (ProgressBar) findView(R.id.user_grade_progress);
        mCurrentGradeDescribe = (TextView) findView(R.id.current_grade_describe);
        mMemberName = (ImageView) findView(R.id.member_name);
        mMemberBgCard = (RelativeLayout) findView(R.id.member_bg_card);
        mMemberLogo = (ImageView) findView(R.id.member_logo);
        mPlusCenter = (LinearLayout) findView(R.id.plus_center);
        mNews = (TextView) findView(R.id.news);
        mNewsNumber = (TextView) findView(R.id.news_number);
        mMemberPlus = (ImageView) findView(R.id.member_plus);
        mOrderCenter = (TextView) findView(R.id.order_center);
        mChoujiangRecord = (TextView) findView(R.id.choujiang_record);
    }

    @Override
    protected void initListener() {
        // Both the counter texts and their surrounding layouts get this listener, so a tap on
        // either part reaches onClick.
        super.initListener();
        mYaoqingyoujiang.setOnClickListener(this);
        mAdd_qq_group.setOnClickListener(this);
        mDownloadManager.setOnClickListener(this);
        mCustomService.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mCheckUpdate.setOnClickListener(this);
        mMyPtbNumber.setOnClickListener(this);
        mMyDjqNumber.setOnClickListener(this);
        mMyGiftNumber.setOnClickListener(this);
        mDriverHeader.setOnClickListener(this);
        mMyPtb.setOnClickListener(this);
        mMyTickets.setOnClickListener(this);
        mMyGifts.setOnClickListener(this);
        mMemberCenter.setOnClickListener(this);
        mIntegralCenter.setOnClickListener(this);
        mSignIn.setOnClickListener(this);
        mUserSetting.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mNews.setOnClickListener(this);
        mPlusCenter.setOnClickListener(this);
        mOrderCenter.setOnClickListener(this);
        mChoujiangRecord.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        // Shared by both paths: onResume uses it when logged out, and refreshGetUserInfoNodialog
        // uses it after new data arrives.
        super.initComponent();
        // Logged in means the session flag is set. The bean may still be null here if the
        // user-info response has not arrived yet.
        if (SessionUtils.isLogin()) {
            ImageUtils.setNormalImage(SessionUtils.getUserPortrait(), mDriverHeader);
            // Falls back to the account name when no nickname is stored.
            if (StringUtils.isEmpty(SessionUtils.getNickName()))
                mUserName.setText(SessionUtils.getUserAccount());
            else
                mUserName.setText(SessionUtils.getNickName());
            // Logged-in names use 14sp, while the "立即登录" prompt below uses 18sp.
            mUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mUserGradeProgress.setVisibility(View.VISIBLE);
            mMemberName.setVisibility(View.VISIBLE);
            mMemberLogo.setVisibility(View.VISIBLE);
            mMemberPlus.setVisibility(View.VISIBLE);
            // Until user info arrives, the member card, badge and plus icon keep whatever
            // resources they last had.
            if (null != mBean) {

                if (StringUtils.isEmpty(mBean.getData().getOrderUrl())) {
                    mOrderCenter.setVisibility(View.VISIBLE);
                } else {
                    if (!StringUtils.isEmpty(mBean.getData().getOrderUrl())) {
                        mOrderCenter.setVisibility(View.VISIBLE);
                    }
                }

                // The top grade hides the progress bar and clears the description, since there is
                // no next grade to show.
                if (mBean.getData().getRadeName().contains("至尊")) {
                    mUserGradeProgress.setVisibility(View.INVISIBLE);
                    mCurrentGradeDescribe.setText("");
                } else {
                    // Builds "score/target升级nextGrade". For example gradeScore 120,
                    // parentGradeScore 500 and parentGradeName X give "120/500升级X".
                    mCurrentGradeDescribe.setText(mBean.getData().getGradeScore() + "/" + mBean.getData().getParentGradeScore() + "升级" + mBean.getData().getParentGradeName());
                }
                // These getters return resource ids that are applied directly, so the bean decides
                // which card background, logo, name tag, name color and sign-in background are
                // used.
                mMemberName.setImageResource(mBean.getData().getMemberNameTag());
                mMemberBgCard.setBackgroundResource(mBean.getData().getBgId());
                mMemberLogo.setImageResource(mBean.getData().getMemberLogoId());
                mUserName.setTextColor(UiUtils.getColor(mBean.getData().getUserNameTextColor()));
                mSignIn.setBackgroundResource(mBean.getData().getSignInBg());
                // The unread badge appears only for a positive count. Zero or a negative value
                // hides it.
                if (mBean.getData().getUnviewMsgSize() > 0) {
                    mNewsNumber.setVisibility(View.VISIBLE);
                    mNewsNumber.setText(mBean.getData().getUnviewMsgSize() + "");
                } else {
                    mNewsNumber.setVisibility(View.GONE);
                }

                // Only the exact string "yes" counts as an active plus membership. Any other
                // value, including null, shows the stopped icon.
                if ("yes".equals(mBean.getData().getPlusFlag())) {
                    mMemberPlus.setImageResource(R.mipmap.plus_open);
                } else {
                    mMemberPlus.setImageResource(R.mipmap.plus_stop);
                }
            }
        } else {
            // Resets every member-specific view to neutral defaults, so values drawn from earlier
            // data do not stay on screen. mBean itself is left as it is.
            mMemberPlus.setVisibility(View.GONE);
            mNewsNumber.setVisibility(View.GONE);
            mDriverHeader.setImageResource(R.mipmap.home_user_tx);
            mUserName.setText("立即登录");
            mUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mUserName.setTextColor(UiUtils.getColor(R.color.white));
            mMyPtbNumber.setText("0");
            mMyDjqNumber.setText("0");
            mMyGiftNumber.setText("0");
            mUserGradeProgress.setVisibility(View.GONE);
            mCurrentGradeDescribe.setText("乐乐游总有你想要的游戏");
            mMemberName.setVisibility(View.GONE);
            mMemberLogo.setVisibility(View.GONE);
            mMemberBgCard.setBackgroundResource(R.mipmap.no_login_card);
            mSignIn.setBackgroundResource(R.drawable.shape_qiandao_no_login);

        }
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown in a branch is caught and shown as a toast. The sign-in and
        // integral-center branches depend on mBean having been set.
        try {
            switch (v.getId()) {
                // The name text and the avatar share one target.
                case R.id.user_name:
                case R.id.driverHeader:
                    // Each guarded branch calls checkLogin before starting its activity.
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), UsercenterActivity.class);
                    break;
                case R.id.sign_in:
                    RuleUtils.checkLogin(getActivity());
                    // The "userGrade" extra is the member-name image resource id from the bean,
                    // boxed to an Integer.
                    IntentUtils.startAty(getActivity(), IntegralCenterActivity.class, "userGrade", Integer.valueOf(mBean.getData().getMemberNameTag()));
                    break;
                case R.id.check_update:
                    //检查更新和版本信息
                    ToastUtils.custom("当前为最新版本");
                    break;
                case R.id.about_us:
                    //关于我们
                    IntentUtils.startAty(getActivity(), AboutUsActivity.class);
                    break;
                case R.id.add_qq_group:
                    // Shows the group-join dialog using the group number and key stored in the
                    // session.
                    DialogUtils.showPlusGroupTip(getActivity(), SessionUtils.getCustomQqGroup(), SessionUtils.getCustomQqGroupKey());
                    break;
                case R.id.member_center:
                    //会员中心
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), MemberCenterActivity.class);
                    break;
                // Opens without a login check, unlike the member center above.
                case R.id.plus_center:
                    //PLUS会员
                    IntentUtils.startAty(getActivity(), PlusMemberActivity.class);
                    break;
                case R.id.my_ptb:
                    //平台币
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), MyPtbActivity.class);
                    break;
                case R.id.my_tickets:
                    //我的优惠券
                    //优惠券点击进入
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), MyCouponActivity.class);
                    break;
                case R.id.my_gifts:
                    //我的gift
                    //我的gift点击进入
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), MyGiftActivity.class);
                    break;
                case R.id.yaoqingyoujiang:
                    //邀请有奖点击进入
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), MakeMoneyActivity.class);
                    break;
                case R.id.news:
                    //消息列表
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), NewsListActivity.class);
                    break;
                case R.id.download_manager:
                    //下载管理
                    IntentUtils.startAty(getActivity(), DownloadManagerActivity.class);
                    break;
                case R.id.integral_center:
                    //积分中心
                    RuleUtils.checkLogin(getActivity());
                    // Same target and extra as the sign-in button.
                    IntentUtils.startAty(getActivity(), IntegralCenterActivity.class, "userGrade", Integer.valueOf(mBean.getData().getMemberNameTag()));
                    break;
                case R.id.custom_service:
                    //客服中心
                    List<ParamUtils.NameValue> params = ParamUtils.build().put("url", Constant.BASE_SERVICE_URL + "view/appH5/service_center.html").put("title", "客服中心").put("type", "").create();
                    // Opens a web view on the service-center page, with the url and title and an
                    // empty type as parameters.
                    IntentUtils.startAty(getActivity(), WebviewActivity.class, params);
                    break;
                case R.id.order_center:
                    //充值记录
                    RuleUtils.checkLogin(getActivity());
                    // The recharge record page is opened in the H5 activity, with only a "url"
                    // extra built from the base service URL.
                    IntentUtils.startAty(getActivity(), WebH5Avtivity.class, "url", Constant.BASE_SERVICE_URL + "view/appH5/rechargeRrecord/rechargeList.html");
                    break;
                case R.id.choujiang_record:
                    //中奖记录
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), DrawRecordActivity.class);
                    break;

                // The settings icon leads to the same user-center screen as the name and avatar.
                case R.id.user_setting:
                    RuleUtils.checkLogin(getActivity());
                    IntentUtils.startAty(getActivity(), UsercenterActivity.class);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The message of the caught exception is shown to the user as it is. It is not logged.
            ToastUtils.custom(e.getMessage());
        }
    }
}
