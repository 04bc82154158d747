/*
 * Fetches the exchangeable gifts with getMemberJfGiftData and rebuilds the page from each good
 * reply: the points total and one IntergralExchangeHolder row per gift, each holder given this
 * activity. refreshGetGiftByJf shows the result message of an exchange. When its code is "1", it
 * fetches the list again so the points and gifts reflect the exchange.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.JfExchangeBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.holder.IntergralExchangeHolder;

/**
 * 积分兑换: the user's points and what they exchange for; an exchange goes through
 * DialogUtils.showExchangeCoupon and its answer comes back to refreshGetGiftByJf. The exchange
 * record opens from here.
 */
public class IntegralExchangeActivity2 extends BaseActivity {

    private TextView mJfNum;
    private LinearLayout mExchangeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_integral_exchange, true);
    }

    @Override
    protected void findWidgets() {
        mJfNum = findView(R.id.jf_num);
        mExchangeList = findView(R.id.exchange_list);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.exchange_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startAty(IntegralExchangeActivity2.this, ActivityIntegrlExchangeRecord.class);
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // Called by onCreateView for the first load and by refreshGetGiftByJf after a successful
        // exchange.
        ProxyUtils.getHttpProxy().getMemberJfGiftData(this, "api/memberJf/getMemberJfGiftData", SessionUtils.getSession());
    }

    private void refreshGetMemberJfGiftData(JfExchangeBean bean) {
        // On any code but "1" the toast is the only change, and the old list stays.
        if (!"1".equals(bean.getCode())) {
            ToastUtils.custom(bean.getMsg());
            return;
        }
        mJfNum.setText(bean.getJfNum());
        // Cleared before rebuilding so a reload after an exchange does not duplicate rows.
        mExchangeList.removeAllViews();
        for (JfExchangeBean.ExchangeBean gift : bean.getData()) {
            IntergralExchangeHolder holder = new IntergralExchangeHolder();
            holder.setData(gift, this);
            mExchangeList.addView(holder.convertView);
        }
    }

    private void refreshGetGiftByJf(JfExchangeBean bean) {
        ToastUtils.custom(bean.getMsg());
        if ("1".equals(bean.getCode())) {
            asyncRetrive();
        }
    }
}
