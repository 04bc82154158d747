/*
 * Binds a QQ number to the current member: onCreate inflates the layout, findWidgets looks up the
 * input and button views, and initListener wires the button. A click trims the typed text, passes
 * it through RuleUtils.checkQQRegex, then posts it with the channel id, session and device info to
 * api/member/bindQq.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameGiftBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;

public class BindQqActivity extends BaseActivity {

  private TextView mTvBindQq;
  private TextView mEtBindQq;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.onCreateView(R.layout.activity_bind_qq,true);
    StatusBarCompat.translucentStatusBar(this,false);
  }

  @Override
  protected void findWidgets() {
    mEtBindQq= (TextView) findView(R.id.et_my_qq);
    mTvBindQq= (TextView) findView(R.id.tv_bind_qq);
  }

  @Override
  protected void initListener() {
    super.initListener();
    mTvBindQq.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try
        {
          String  qqEdit=mEtBindQq.getText().toString().trim();
          // If this check throws, the request below is skipped and the catch shows the exception
          // message as a toast.
          RuleUtils.checkQQRegex(qqEdit);
          //绑定QQ请求
          ProxyUtils.getHttpProxy().bindQq(BindQqActivity.this,"api/member/bindQq", SessionUtils.getChannelId(),SessionUtils.getSession(),qqEdit,
                  "1", SystemUtils.getDeviceInfo());

        }catch (Exception e)
        {
          ToastUtils.custom(e.getMessage());
        }

      }
    });

  }
  /**
   * Shows the server message only when the response code is "1"; any other code gives no feedback
   * here.
   */
  private void refreshBindQq(GameGiftBean bean){
    if("1".equals(bean.getCode())){
      ToastUtils.custom(bean.getMsg());

    }
  }
}
