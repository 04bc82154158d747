/*
 * Shows the detail screen for one game, identified by the "gameId" intent extra. findWidgets binds
 * the views, and initComponent, which needs those views, creates the content holders and attaches
 * their views to the frame containers. initListener wires the search, discount and plus buttons,
 * and fades the title bar in as the page scrolls. asyncRetrive requests the detail.
 * refreshGetGameDetail keeps a bean only if its code is "1", then initView fills the header, the
 * discount badge, every holder and the plus panel, and hides the loading overlay. The "from" extra
 * chooses where both back paths go. onClick's discount branch reads the stored bean, so it expects
 * a detail to have loaded already.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.bean.GameDetailBean;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.holder.DetailActiveHolder;
import com.zalbetro.game.ui.holder.DetailDonwloadHolder;
import com.zalbetro.game.ui.holder.DetailIntroduceHolder;
import com.zalbetro.game.ui.holder.GameDetailGiftCardHolder;
import com.zalbetro.game.ui.holder.GameDetailMoneyCardHolder;
import com.zalbetro.game.ui.holder.JXCommentHolder;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView mGameType;
    private TextView mGameName;
    /**
     * Public, unlike the other view fields, so code outside this class can reach the icon view.
     */
    public ImageView mGameIcon;
    private ImageView mGaneBanner;
    private TextView mDiscountNum;

    private FrameLayout mGameMoneycardGift;
    private FrameLayout mGameGift;
    private FrameLayout mGameDoawload;

    private FrameLayout mGameIntroduce;
    private FrameLayout mGameComment;
    private NestedScrollView mNestedScrollView;
    private ImageView mTopWhite;
    private RelativeLayout mTopLayout;
    private TextView mTopTitle;
    private View mCutLineTop;
    private RelativeLayout mDetailLoadGit;
    private ImageView mLoadGif;
    private TextView mGameTypes;
    private FrameLayout mGameActiveLayout;
    private LinearLayout discountBg;
    private TextView discountExplian;
    private LinearLayout discountInfoLayout;

    /**
     * Replaced with a new instance on every initView pass, not created once in initComponent.
     */
    private DetailDonwloadHolder mActionHolder;
    /**
     * Holds the last response whose code was "1". It stays null until then, and initView,
     * initPlusView and the discount click all read its data.
     */
    private GameDetailBean mGameDetailBean;
    private GameDetailMoneyCardHolder mDetailCardHolder;
    private DetailIntroduceHolder mIntroduceHolder;
    private JXCommentHolder mJxCommentHolder;
    private DetailActiveHolder mDetailActiveHolder;
    private GameDetailGiftCardHolder mDetailGiftCardHolder;
    private LinearLayout mFirstRecharge;
    private TextView mFirstGameDetailDiscountNum;
    private RelativeLayout mDiscountLayout;
    private RelativeLayout mPlusDetailBg;
    private TextView mPlusDiscount;
    private TextView mOpenPlusActivity;
    private TextView mHuZhe;
    private TextView mFirstTest;
    private TextView mFirstZhe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_game_deatil, true);

        // findWidgets offsets the title bar and sizes mTopWhite by the status bar height, so the
        // page draws under the status bar area.
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        mGaneBanner = (ImageView) findView(R.id.gane_banner);
        mGameIcon = (ImageView) findView(R.id.game_icon);
        mGameName = (TextView) findView(R.id.game_name);
        mGameType = (TextView) findView(R.id.game_type);
        mDiscountNum = (TextView) findView(R.id.gamedeatil_DiscountNum);
        mGameMoneycardGift = (FrameLayout) findView(R.id.game_moneycard);
        mGameIntroduce = (FrameLayout) findView(R.id.game_introduce);
        mGameComment = (FrameLayout) findView(R.id.game_comment);
        mGameDoawload = (FrameLayout) findView(R.id.game_doawload);
        mGameActiveLayout = (FrameLayout) findView(R.id.game_active_layout);

        discountBg = (LinearLayout) findView(R.id.discount_bg);
        mNestedScrollView = (NestedScrollView) findView(R.id.nestedScrollView);
        mTopWhite = (ImageView) findView(R.id.top_white);
        mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        mTopTitle = (TextView) findView(R.id.top_title);
        mCutLineTop = findView(R.id.cut_line_top);
        mDetailLoadGit = (RelativeLayout) findView(R.id.detail_load_git);
        mLoadGif = (ImageView) findView(R.id.load_gif);
        mGameTypes = (TextView) findView(R.id.game_types);

        //礼包组件
        mGameGift = (FrameLayout) findView(R.id.game_gift);
        discountExplian = (TextView) findView(R.id.discount_explian);
        discountInfoLayout = (LinearLayout) findView(R.id.discount_info_layout);

        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        // Pushes the title bar down by the status bar height, so its contents sit just below the
        // system icons.
        topLayoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(topLayoutParams);

        RelativeLayout.LayoutParams topWhiteParams = (RelativeLayout.LayoutParams) mTopWhite.getLayoutParams();
        // mTopWhite covers exactly the status bar strip and fades together with mTopLayout, giving
        // the bar a backing once the page scrolls.
        topWhiteParams.height = StatusBarCompatOld.getStatusBarHeight(this);
        mTopWhite.setLayoutParams(topWhiteParams);


        mFirstRecharge = (LinearLayout) findView(R.id.first_recharge);
        mFirstGameDetailDiscountNum = (TextView) findView(R.id.first_gamedeatil_DiscountNum);
        mDiscountLayout = (RelativeLayout) findView(R.id.discount_layout);

        //plus 详情页
        mPlusDetailBg = (RelativeLayout)findView(R.id.plus_detail_bg);
        mPlusDiscount = (TextView)findView(R.id.plus_discount);
        mOpenPlusActivity = (TextView)findView(R.id.open_plus_activity);
        mHuZhe = (TextView)findView(R.id.hu_zhe);
        mFirstTest = (TextView)findView(R.id.first_test);
        mFirstZhe = (TextView)findView(R.id.first_zhe);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Sets up the loading image inside mDetailLoadGit, which stays on screen until
        // refreshGetGameDetail hides that overlay.
        ImageUtils.setGifImageLocal("", mLoadGif);

        mJxCommentHolder = new JXCommentHolder();
        mDetailCardHolder = new GameDetailMoneyCardHolder();
        mIntroduceHolder = new DetailIntroduceHolder();
        mDetailActiveHolder = new DetailActiveHolder();
        mDetailGiftCardHolder = new GameDetailGiftCardHolder();

        // Each holder's view is attached once, here. The holders get their content later, when
        // initView calls setData. The download holder is left out because initView rebuilds it.
        mGameComment.addView(mJxCommentHolder.convertView);
        mGameIntroduce.addView(mIntroduceHolder.convertView);
        mGameMoneycardGift.addView(mDetailCardHolder.convertView);
        mGameActiveLayout.addView(mDetailActiveHolder.convertView);
        mGameGift.addView(mDetailGiftCardHolder.convertView);


    }

    @Override
    public void onBackPressed() {
        // getStringExtra returns null when "from" is absent, and a literal's equals(null) is
        // false, so a normal launch falls through to super.onBackPressed. For "splasAdver" and
        // "push" it opens MainActivity plainly. For "splash" it also forwards the "initbean"
        // parcelable under the key "data". In each of these three cases the activity then
        // finishes.
        if("splasAdver".equals(getIntent().getStringExtra("from"))){
            IntentUtils.startAty(this, MainActivity.class);
            finish();
            return;
        }else if ("push".equals(getIntent().getStringExtra("from"))){
            IntentUtils.startAty(this, MainActivity.class);
            finish();
            return;
        }else if ("splash"
                .equals(getIntent().getStringExtra("from"))){
            IntentUtils.startAty(this, MainActivity.class,"data",getIntent().getParcelableExtra("initbean"));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.goto_search).setOnClickListener(this);
        findViewById(R.id.goto_search1).setOnClickListener(this);
        findViewById(R.id.discount_bg).setOnClickListener(this);
        mOpenPlusActivity.setOnClickListener(this);

        // 标题栏随滚动渐显
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Despite the name, this is a fixed 190dp distance, not the screen width. The
                // title reaches full opacity once the page has scrolled that distance minus the
                // title bar height.
                float screenWidth = UiUtils.dip2px(190);
                // The title bar's full height is the toolbar height plus the status bar, because
                // the bar is drawn below the translucent status bar.
                float titleHeight = UiUtils.dip2px(Constant.toolbarHeight) + StatusBarCompatOld.getStatusBarHeight(GameDetailActivity.this);
                float scrollHeight = screenWidth - titleHeight;
                // Dividing the int scroll position by a float gives a float fraction. With
                // scrollHeight at 370px, scrollY 185 gives alpha 0.5. Both directions set the same
                // alpha, and an event with no vertical change (scrollY equal to oldScrollY) skips
                // both branches.
                if (scrollY - oldScrollY > 0 && scrollHeight - v.getScrollY() >= 0) { //向上滑动
                    // This stays in 0..1 because the check above keeps getScrollY() at or below
                    // scrollHeight.
                    float alpha = v.getScrollY() / scrollHeight;
                    mTopLayout.setAlpha(alpha);
                    mTopWhite.setAlpha(alpha);
                    mCutLineTop.setVisibility(View.INVISIBLE);
                } else if (scrollY - oldScrollY < 0 && scrollHeight - v.getScrollY() >= 0) { //向下滑动
                    float alpha = v.getScrollY() / scrollHeight;
                    mTopLayout.setAlpha(alpha);
                    mTopWhite.setAlpha(alpha);
                    mCutLineTop.setVisibility(View.INVISIBLE);
                }


                // Past the threshold the bar is fully opaque, the divider line shows and, on API
                // 23+, the status bar icons turn dark. setSystemUiVisibility replaces the whole
                // flag set, so the else branch's LAYOUT_FULLSCREEN also clears the
                // light-status-bar flag.
                if (scrollHeight - v.getScrollY() < 0) {
                    mTopLayout.setAlpha(1);
                    mTopWhite.setAlpha(1);
                    mCutLineTop.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }

            }
        });
    }

    @Override
    public void onBackClick(View v) {
        // Same routing as onBackPressed, for the title bar's back button. Only launches from
        // "push", "splasAdver" or "splash" bypass the base back handling.
        if ("push".equals(getIntent().getStringExtra("from"))){
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        }else if ("splasAdver".equals(getIntent().getStringExtra("from"))){
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        }else if ("splash".equals(getIntent().getStringExtra("from"))){
            IntentUtils.startAty(this, MainActivity.class,"data",getIntent().getParcelableExtra("initbean"));
            finish();
        }else{
            super.onBackClick(v);
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Sends the channel id, the fixed argument "1", the intent's gameId, the session and the
        // device IMEI to the "api/game/getGameDetail" endpoint. A missing gameId extra is passed
        // as null.
        ProxyUtils.getHttpProxy().getGameDetail(this, "api/game/getGameDetail", SessionUtils.getChannelId(), "1", getIntent().getStringExtra("gameId"),
                SessionUtils.getSession(),SystemUtils.getImei(this));
    }

    private void refreshGetGameDetail(GameDetailBean bean) {
        // Any other code leaves the loading overlay showing and keeps whatever bean was stored
        // before.
        if ("1".equals(bean.getCode())) {
            mGameDetailBean = bean;
            initView();
            mDetailLoadGit.setVisibility(View.GONE);

        }
    }

    private void initView() {
        ImageUtils.setNormalImage(mGameDetailBean.getData().getGameImgPath(), mGaneBanner);
        ImageUtils.setNormalImage(mGameDetailBean.getData().getGameIcon(), mGameIcon);
        mGameName.setText(mGameDetailBean.getData().getGameName());
        mTopTitle.setText(mGameDetailBean.getData().getGameName());
        // Joins size, type and player count with "  |  ". Values "120M", "RPG" and "35" give "120M
        // |  RPG  |  35万人在玩".
        mGameType.setText(mGameDetailBean.getData().getPackageSize() + "  |  " + mGameDetailBean.getData().getSmallTypeName() + "  |  " +
                mGameDetailBean.getData().getDownLoadNum() + "万人在玩");
        // isEmpty is tested first, so Float.parseFloat never sees an empty value. Without a
        // positive limited-time discount, the name loses its compound drawables.
        if (StringUtils.isEmpty(mGameDetailBean.getData().getGameLimitDiscount()) || Float.parseFloat(mGameDetailBean.getData().getGameLimitDiscount()) == 0) {
            mGameName.setCompoundDrawables(null, null, null, null);
        }
        // An account-recovery game shows the recovery background and label and hides the discount
        // numbers. initPlusView runs afterwards and can still replace the background and show the
        // layout again.
        if (mGameDetailBean.getData().isRecoveryFlag()) {
            discountBg.setBackgroundResource(R.mipmap.gamedetail_recover_bg);
            mDiscountLayout.setVisibility(View.INVISIBLE);
            discountExplian.setText("账号回收");

        } else {

            // Priority goes limited-time discount above zero, then a nonzero first-recharge
            // discount, then the default discount. With limit "0", first "5" and default "", the
            // first-recharge row shows 5 and the label reads "续充10折".
            if (!StringUtils.isEmpty(mGameDetailBean.getData().getGameLimitDiscount()) && Float.parseFloat(mGameDetailBean.getData().getGameLimitDiscount()) > 0) {
                mFirstRecharge.setVisibility(View.GONE);
                discountInfoLayout.setVisibility(View.VISIBLE);
                mDiscountNum.setText(mGameDetailBean.getData().getGameLimitDiscount());
                discountExplian.setText("限时折扣");
            } else if (!StringUtils.isEmpty(mGameDetailBean.getData().getGameFirstDiscount()) && Float.parseFloat(mGameDetailBean.getData().getGameFirstDiscount()) != 0) {
                mFirstRecharge.setVisibility(View.VISIBLE);
                discountInfoLayout.setVisibility(View.GONE);
                mFirstGameDetailDiscountNum.setText(mGameDetailBean.getData().getGameFirstDiscount());
                // A zero or empty default discount is shown as 10, i.e. no discount.
                if (!StringUtils.isEmpty(mGameDetailBean.getData().getGameDefaultDiscount()) && Float.parseFloat(mGameDetailBean.getData().getGameDefaultDiscount()) != 0) {
                    discountExplian.setText("续充"+mGameDetailBean.getData().getGameDefaultDiscount() + "折");
                }else {
                    discountExplian.setText("续充10折");
                }
            } else {
                mFirstRecharge.setVisibility(View.GONE);
                discountInfoLayout.setVisibility(View.VISIBLE);
                // Reached when there is no positive limit and no nonzero first discount. Only a
                // limit that is empty or exactly zero takes the default-discount path here.
                if (StringUtils.isEmpty(mGameDetailBean.getData().getGameLimitDiscount()) || Float.parseFloat(mGameDetailBean.getData().getGameLimitDiscount()) == 0) {
                    discountExplian.setText("超值折扣");
                    if (!StringUtils.isEmpty(mGameDetailBean.getData().getGameDefaultDiscount()) && Float.parseFloat(mGameDetailBean.getData().getGameDefaultDiscount()) != 0) {

                        mDiscountNum.setText(mGameDetailBean.getData().getGameDefaultDiscount());
                    } else {
                        // A zero or empty default discount falls back to the label "10".
                        mDiscountNum.setText("10");
                    }


                } else {
                    // A limit that is nonzero but not above zero still ends here, showing that
                    // value under the limited-time label.
                    mDiscountNum.setText(mGameDetailBean.getData().getGameLimitDiscount());
                    discountExplian.setText("限时折扣");
                }
            }
            // Every non-recovery case ends with the standard discount background and the discount
            // layout shown.
            discountBg.setBackgroundResource(R.mipmap.tag_zk);
            mDiscountLayout.setVisibility(View.VISIBLE);
        }

        mDetailCardHolder.setData(mGameDetailBean.getData(), this);
        // The introduce and comment holders get the whole bean. The other holders get only its
        // data object.
        mIntroduceHolder.setData(mGameDetailBean, this);
        mJxCommentHolder.setData(mGameDetailBean, this);


        // The download holder is created here rather than in initComponent, so each time initView
        // runs its new view takes the place of the last one.
        mActionHolder = new DetailDonwloadHolder();
        // Clearing the container first keeps exactly one download view, even when initView runs
        // again after a reload.
        mGameDoawload.removeAllViews();
        mGameDoawload.addView(mActionHolder.convertView);
        mActionHolder.setData(mGameDetailBean.getData(), this);

        mDetailActiveHolder.setData(mGameDetailBean.getData(), this);

        mDetailGiftCardHolder.setData(mGameDetailBean.getData(), this);


        // Runs last so the plus styling can override the badge background, colors and texts set
        // above.
        initPlusView();
    }

    private void initPlusView() {
        // The branches depend on login, then on the plus state "yes" or "stop", then on whether
        // the game has a plus discount. Colors changed in the "yes" branch are not reset by any
        // other branch, so they persist if initView runs again.
        if (SessionUtils.isLogin()) {
            if ("yes".equals(SessionUtils.getPlusState())) {
                // For an active member, a game with no plus discount hides the panel and keeps the
                // badge initView already set.
                if (StringUtils.isEmpty(mGameDetailBean.getData().getPlusDiscount())) {
                    //1.不显示plus 详情页样式
                    mPlusDetailBg.setVisibility(View.GONE);
                } else {
                    //2.显示默认样式
                    mPlusDetailBg.setVisibility(View.VISIBLE);
                    // An active member with a plus discount gets the "查看权益" button, the plus
                    // background and the plus text color across the badge.
                    mOpenPlusActivity.setText("查看权益");
                    mPlusDiscount.setText("尊享" + mGameDetailBean.getData().getPlusDiscount() + "折");

                    discountBg.setBackgroundResource(R.mipmap.plus_discount_bg);
                    discountExplian.setTextColor(UiUtils.getColor(R.color.plus_text_color));
                    mDiscountNum.setTextColor(UiUtils.getColor(R.color.plus_text_color));
                    mFirstGameDetailDiscountNum.setTextColor(UiUtils.getColor(R.color.plus_text_color));

                    //3.plus 开通状态
                    if (StringUtils.isEmpty(mGameDetailBean.getData().getPlusFirstDiscount())) {
                        //首充折扣为空走默认样式
                        mDiscountLayout.setVisibility(View.VISIBLE);
                        discountInfoLayout.setVisibility(View.VISIBLE);
                        mHuZhe.setTextColor(UiUtils.getColor(R.color.plus_text_color));
                        discountExplian.setText("PLUS尊享");
                        // With no plus first-recharge discount, the badge shows the plus default
                        // discount. That can be empty, and it still overrides the value from
                        // initView.
                        mDiscountNum.setText(mGameDetailBean.getData().getPlusDefaultDiscount());
                        mFirstRecharge.setVisibility(View.GONE);
                    } else {
                        //4.首充折扣不为空
                        //显示首充折扣
                        mFirstZhe.setTextColor(UiUtils.getColor(R.color.plus_text_color));
                        mFirstTest.setTextColor(UiUtils.getColor(R.color.plus_text_color));
                        mFirstRecharge.setVisibility(View.VISIBLE);
                        discountInfoLayout.setVisibility(View.GONE);
                        mDiscountLayout.setVisibility(View.VISIBLE);
                        // With a plus first-recharge discount, the first-recharge row replaces the
                        // single discount. The label shows the plus renewal discount, or "PLUS尊享"
                        // when that is empty.
                        mFirstGameDetailDiscountNum.setText(mGameDetailBean.getData().getPlusFirstDiscount());
                        //续充折扣为空 显示plus尊享
                        if (StringUtils.isEmpty(mGameDetailBean.getData().getPlusDefaultDiscount())) {
                            discountExplian.setText("PLUS尊享");
                        } else {
                            discountExplian.setText("续充" + mGameDetailBean.getData().getPlusDefaultDiscount() + "折");
                        }
                    }
                }
            } else if ("stop".equals(SessionUtils.getPlusState())) {
                //plus 到期状态
                if (StringUtils.isEmpty(mGameDetailBean.getData().getPlusDiscount())) {
                    //1.显示默认样式
                    mPlusDetailBg.setVisibility(View.VISIBLE);
                } else {
                    //2.显示plus 续费样式
                    mPlusDetailBg.setVisibility(View.VISIBLE);
                    // For an expired membership the panel is visible in both cases. Only a game
                    // with a plus discount gets the renewal button text and the discount line.
                    mOpenPlusActivity.setText("立即续费");
                    mPlusDiscount.setText("尊享" + mGameDetailBean.getData().getPlusDiscount() + "折");
                }
            } else {
                //没有开通plus
                if (StringUtils.isEmpty(mGameDetailBean.getData().getPlusDiscount())) {
                    //1.显示默认样式
                    mPlusDetailBg.setVisibility(View.VISIBLE);
                } else {
                    //2.plus立即开通
                    mPlusDetailBg.setVisibility(View.VISIBLE);
                    // Not subscribed: same shape as the expired case, but the button reads "立即开通".
                    mOpenPlusActivity.setText("立即开通");
                    mPlusDiscount.setText("尊享" + mGameDetailBean.getData().getPlusDiscount() + "折");
                }

            }
        } else {
            //用户没有登陆
            mPlusDetailBg.setVisibility(View.VISIBLE);
            // A guest always sees the panel. A game with no plus discount gets an empty discount
            // line, and the button keeps its text from the layout.
            if (StringUtils.isEmpty(mGameDetailBean.getData().getPlusDiscount())) {
                //1.游戏没有plus 折扣
                mPlusDiscount.setText("");
            } else {
                //2.游戏存在plus 折扣
                //立即开通
                mOpenPlusActivity.setText("立即开通");
                mPlusDiscount.setText("尊享" + mGameDetailBean.getData().getPlusDiscount() + "折");
            }
        }


    }

    @Override
    public void onClick(View v) {
        // goto_search and goto_search1 share one case, so both buttons open the search screen.
        switch (v.getId()) {
            case R.id.goto_search:
            case R.id.goto_search1:
                IntentUtils.startAty(this, SearchActivity.class);
                break;
            case R.id.open_plus_activity:
                IntentUtils.startAty(this, PlusMemberActivity.class);
                break;
            case R.id.discount_bg: //点击折扣说明

                // Recovery games open a fixed recycle page under BASE_SERVICE_URL. Other games
                // open the discount-info URL from the loaded data, both in WebviewActivity with an
                // empty "type".
                if(mGameDetailBean.getData().isRecoveryFlag()){

                    IntentUtils.startAty(this, WebviewActivity.class, ParamUtils.build().put("url", Constant.BASE_SERVICE_URL + "view/appH5/recycle.html").put("title", "账号回收").put("type","").create());

                }else {
                    IntentUtils.startAty(this, WebviewActivity.class, ParamUtils.build().put("url", mGameDetailBean.getData().getDiscountInfoUrl()).put("title", "折扣说明").put("type","").create());

                }
                break;

        }
    }

    /**
     * Re-runs the detail request, so another component holding this Runnable via getRunnable can
     * trigger a reload.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            GameDetailActivity.this.asyncRetrive();
        }
    };

    public Runnable getRunnable() {
        return mRunnable;
    }

    @Override
    protected void onResume() {
        // Only delegates, so returning to the screen does not reload the detail by itself.
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 303 fetches the detail again whatever its resultCode, and a
        // reply with code "1" rebuilds the screen through initView.
        if (requestCode == 303) {
            asyncRetrive();
        }
    }

}
