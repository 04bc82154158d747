/*
 * Shows one coupon's details and lets the user claim it. asyncRetrive requests
 * api/coupon/getCouponDetail with the CouponID and couponDetailId extras. A successful response is
 * stored and passed to initView, which fills each text view and sets the claim button from
 * buttonFlag. A click on the button checks login and posts api/member/receiveCoupon, and
 * refreshReceiveCoupon moves the button to the claimed state on success.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CouponDetailBean;
import com.zalbetro.game.service.bean.GetCouponSuccessBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

/**
 * @desc  优惠券详情页面
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {

  public CouponDetailBean mCouponDeatailBen;
  public TextView mCouponNum,mCouponName;
  public TextView mCouponimitLTitle;
  public TextView mCouponTime;
  public TextView mCouponInfo;
  public TextView mCouponUseInfo;
  public TextView mCouponClause1,mCouponClause2;
  public TextView mCouponButton;
  /**
   * Rules block, hidden when the coupon is flagged as new.
   */
  private LinearLayout mGetUseRules;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.onCreateView(R.layout.activity_coupon_detail_2,true);
    StatusBarCompat.translucentStatusBar(this,false);
  }

  @Override
  protected void findWidgets() {
    RelativeLayout btLayout = (RelativeLayout) findView(R.id.top_layout);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btLayout.getLayoutParams();
    // Pushes the top bar down by the status-bar height so it clears the status bar configured in
    // onCreate.
    params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
    btLayout.setLayoutParams(params);
    mCouponNum = (TextView) findView(R.id.game_coupon_num);
    mCouponName= (TextView) findView(R.id.game_name);
    mCouponimitLTitle = (TextView) findView(R.id.gift_content);
    mCouponTime = (TextView) findView(R.id.gift_time);
    mCouponInfo = (TextView) findView(R.id.gift_info);
    mCouponUseInfo = (TextView) findView(R.id.gift_use_method);
    mCouponClause1 = (TextView) findView(R.id.gift_use_limit1);
    mCouponClause2 = (TextView) findView(R.id.gift_use_limit2);
    mCouponButton = (TextView) findView(R.id.immediately_receive);
    mGetUseRules= (LinearLayout) findView(R.id.get_use_rules);
  }

  @Override
  protected void initComponent() {
    super.initComponent();
  }

  @Override
  protected void initListener() {
    super.initListener();
    mCouponButton.setOnClickListener(this);
  }

  @Override
  protected void asyncRetrive() {
    super.asyncRetrive();
    String CouponID = getIntent().getStringExtra("CouponID");
    String seesion = SessionUtils.getSession();
    ProxyUtils.getHttpProxy().getCouponDetail(this,"api/coupon/getCouponDetail", SessionUtils.getChannelId(),"1",getIntent().getStringExtra("CouponID"),SessionUtils.getSession(),getIntent().getStringExtra("couponDetailId"));

  }

  private void refreshGetCouponDetail(CouponDetailBean bean){
    // Null responses and any code other than "1" leave the page untouched.
    if(bean!=null&&"1".equals(bean.getCode())){
      mCouponDeatailBen = bean;
      initView(bean);
    }
  }

  private void initView(CouponDetailBean bean) {
    // Each field is shown and filled only when its value is non-null; a null leaves that view as
    // the layout defines it.
    if(bean.getData().getCouponFaceValue()!=null)
    {
      mCouponNum.setVisibility(View.VISIBLE);
      mCouponNum.setText(bean.getData().getCouponFaceValue());
    }
    if (bean.getData().getCouponName()!=null)
    {
      mCouponName.setVisibility(View.VISIBLE);
      mCouponName.setText(bean.getData().getCouponName());

    }
    if(bean.getData().getCouponInstruction()!=null)
    {
      mCouponimitLTitle.setVisibility(View.VISIBLE);
      mCouponimitLTitle.setText(bean.getData().getCouponInstruction());
    }
   if (bean.getData().getCouponEffectTime()!=null)
    {
      mCouponTime.setVisibility(View.VISIBLE);
      mCouponTime.setText(bean.getData().getCouponEffectTime());

    }
    if(bean.getData().getCouponContent()!=null)
    {
      mCouponInfo.setVisibility(View.VISIBLE);
      mCouponInfo.setText(bean.getData().getCouponContent());
    }
    if (bean.getData().getCouponScope()!=null)
    {
      mCouponUseInfo.setVisibility(View.VISIBLE);
      mCouponUseInfo.setText(bean.getData().getCouponScope());
    }
    if (bean.getData().getCouponReceiveCondition()!=null)
    {
      mCouponClause1.setVisibility(View.VISIBLE);
      mCouponClause1.setText(bean.getData().getCouponReceiveCondition());
    }
    if (bean.getData().getCouponUseCondition()!=null)
    {
      mCouponClause2.setVisibility(View.VISIBLE);
      mCouponClause2.setText(bean.getData().getCouponUseCondition());
    }
    // Only the exact string "true" hides the rules block; null or any other value leaves it as
    // laid out.
    if("true".equals(bean.getData().getNewCouponFlag())){
      mGetUseRules.setVisibility(View.GONE);
    }
    //判断按钮状态
    if(bean.getData().getButtonFlag() != null){
      // When opened with the form extra "MyCouponActivity", the button is made INVISIBLE, which
      // keeps its space in the layout, rather than GONE.
      if("MyCouponActivity".equals(getIntent().getStringExtra("form"))){
        mCouponButton.setVisibility(View.INVISIBLE);
      }else{
        mCouponButton.setVisibility(View.VISIBLE);
      }

      // Flags "1" and "3" both grey the button out and drop its listener, so no further claim
      // request can be sent. Flag "2" only sets the claim text, and any other value leaves the
      // button text as laid out.
      if("1".equals(bean.getData().getButtonFlag())){
        mCouponButton.setText("已领取");
        // Opaque light grey (alpha 255, each channel 242).
        mCouponButton.setBackgroundColor(Color.argb(255,242,242,242));
        mCouponButton.setOnClickListener(null);
      }else if("2".equals(bean.getData().getButtonFlag())){
        mCouponButton.setText("领取");
      }else if("3".equals(bean.getData().getButtonFlag())){
        mCouponButton.setText("已领完");
        mCouponButton.setBackgroundColor(Color.argb(255,242,242,242));
        mCouponButton.setOnClickListener(null);
      }
    }
  }

  @Override
  public void onClick(View v) {
    try {
      switch (v.getId()) {
        case R.id.immediately_receive:
          // If the login check throws, the request is skipped and the catch shows the exception
          // message as a toast.
          RuleUtils.checkLogin(this);
          // The current time in milliseconds is sent as the last argument.
          ProxyUtils.getHttpProxy().receiveCoupon(this,"api/member/receiveCoupon",SessionUtils.getChannelId(),"1",getIntent().getStringExtra("CouponID"),SessionUtils.getSession(),System.currentTimeMillis()+"");
          break;
      }
    } catch (Exception e) {
      ToastUtils.custom(e.getMessage());
    }
  }

  /**
   * On success the button takes the same claimed state as buttonFlag "1" in initView; on failure
   * only the server message is shown and the button stays clickable.
   */
  private void refreshReceiveCoupon(GetCouponSuccessBean bean){
    if("1".equals(bean.getCode())){
      mCouponButton.setText("已领取");
      mCouponButton.setBackgroundColor(Color.argb(255,242,242,242));
      mCouponButton.setOnClickListener(null);
    }else{
      ToastUtils.custom(bean.getMsg());
    }
  }
}
