/*
 * Lists the user's coupons, usable ones first and then disabled ones, and lets the user redeem a
 * voucher from a bottom pop-up. asyncRetrive requests the list, and refreshGetUserCouponList
 * rebuilds mMyCoupons and switches between the list and the no-data view. A successful redemption
 * in refreshReceiveCoupon closes the pop-up and reloads the list. An error code of 700 is treated
 * as an empty list rather than a failure.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CouponListBean2;
import com.zalbetro.game.service.bean.GetCouponSuccessBean;
import com.zalbetro.game.service.bean.UsableListBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.adapter.MyCouponAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.ExchangeVouchersPopView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {

    private ListView mMyCouponList;
    /**
     * Reused across reloads: it is cleared and refilled on each successful list response.
     */
    private List<UsableListBean> mMyCoupons = new ArrayList<UsableListBean>();

    private LinearLayout mNodata;
    /**
     * Created anew on each tap of the exchange button; refreshReceiveCoupon dismisses the most
     * recent one.
     */
    private ExchangeVouchersPopView mPopView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_coupon2, true);
        StatusBarCompat.setStatusBarColor(this,Color.WHITE);
        // The light-status-bar flag, which gives dark icons on the white bar, exists only from API
        // 23 (M), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MyCouponActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void initListener() {
        super.initListener();
        findViewById(R.id.exchange_vouchers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopView = new ExchangeVouchersPopView(MyCouponActivity.this);
                mPopView.showBottomView(true);
            }
        });
    }

    @Override
    protected void findWidgets() {
        mMyCouponList = findView(R.id.my_coupon_list);
        mNodata = findView(R.id.nodata);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        // Code 700 means the user has no coupons: the empty view replaces the list and no toast is
        // shown. Any other code shows the server message.
        if (700 == errorCode) {
            mNodata.setVisibility(View.VISIBLE);
            mMyCouponList.setVisibility(View.GONE);
            return;
        }
        ToastUtils.custom(errorMessage);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        ProxyUtils.getHttpProxy().getUserCouponList2(this, "api/member/getMyCouponList",
                SessionUtils.getSession(), "1", SessionUtils.getSession(), System.currentTimeMillis() + "");
    }

    private void refreshGetUserCouponList(CouponListBean2 bean) {
        // Only code "1" changes the screen; any other reply leaves the previous list as it was.
        if ("1".equals(bean.getCode())) {
            mMyCoupons.clear();
            // Usable coupons are added before disabled ones. With 2 usable and 1 disabled, the
            // usable two sit at positions 0 and 1. A null list is skipped.
            if(bean.getData().getUsableList() != null)
                mMyCoupons.addAll(bean.getData().getUsableList());
            if(bean.getData().getDisableList() != null)
            mMyCoupons.addAll(bean.getData().getDisableList());
            if (mMyCoupons.size() > 0) {
                // A new adapter is set on each response, built over the shared mMyCoupons list.
                mMyCouponList.setAdapter(new MyCouponAdapter(mMyCoupons,this));
                mNodata.setVisibility(View.GONE);
                mMyCouponList.setVisibility(View.VISIBLE);
            } else {
                mNodata.setVisibility(View.VISIBLE);
                mMyCouponList.setVisibility(View.GONE);
            }
        }
    }

    private void refreshReceiveCoupon(GetCouponSuccessBean bean) {
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("兑换成功");
            // mPopView is the pop-up opened by the exchange button; the reload that follows makes
            // the list reflect the redemption.
            mPopView.dismissBottomView();
            asyncRetrive();
        } else {
            ToastUtils.custom(bean.getMsg());
        }
    }
}
