/*
 * Shows the user's gift packs as a paged list that loads more at the bottom and opens a gift's
 * detail page on tap. asyncRetrive asks for page gotopage with pageSize items.
 * refreshGetUserGiftList appends that page to mGiftBeanList, which the adapter reads directly, and
 * turns off load-more on the last page. onLoadMore advances the page before each request, and an
 * error code of 700 shows an empty-state message.
 */
package com.zalbetro.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GiftDataBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.ui.adapter.MyGiftAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyGiftActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView mXlist;
    private MyGiftAdapter mGiftAdapter;
    /**
     * Next page to request, starting at 1; only onLoadMore changes it.
     */
    private int gotopage = 1;
    private int pageSize = 10;
    /**
     * Shared with mGiftAdapter, so appended items show after notifyDataSetChanged.
     */
    private List<GiftDataBean.GiftInfoBean> mGiftBeanList  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_gift, true);
        StatusBarCompat.setStatusBarColor(this,Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            MyGiftActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    protected void findWidgets() {
        mXlist = findView(R.id.my_gift_xlist);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        switch (errorCode){
            case 700:
                // Only code 700 is handled here: it shows the empty-state text and keeps
                // pull-to-refresh off. Other codes are ignored.
                mXlist.showNoDataView(700,"还没有礼包哦","快去领取礼包吧");
                mXlist.setPullRefreshEnable(false);
                break;
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mGiftAdapter = new MyGiftAdapter(mGiftBeanList);
        mXlist.setAdapter(mGiftAdapter);
        mXlist.setPullRefreshEnable(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mXlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows holding this view are gifts, so taps on other rows do nothing. The
                // position is one ahead of the list index, so row 1 opens mGiftBeanList.get(0).
                View view1 = view.findViewById(R.id.game_background_titile_icon);
                if (null != view1){
                    IntentUtils.startAty(MyGiftActivity.this, GiftDetailActivity.class, "GiftID", mGiftBeanList.get(position - 1).getGiftId(),"form","MyGiftActivity");
                }
            }
        });
        mXlist.setXListViewListener(this);
        mXlist.setPullLoadEnable(true);
    }

    @Override
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy().getUserGiftList(this, "api/member/getUserGiftList/nst",SessionUtils.getSession(),
                "1",System.currentTimeMillis()+"",String.valueOf(gotopage),String.valueOf(pageSize));
    }

    private void refreshGetUserGiftList(GiftDataBean bean) {
        if ("1".equals(bean.getCode())) {
            // Pages are appended, never replaced, so the list grows with each load-more.
            mGiftBeanList.addAll(bean.getData().getDataList());
            mGiftAdapter.notifyDataSetChanged();
            if (bean.getData().isLastPage()){
                mXlist.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The first request fetches page 1, so the first load-more asks for page 2.
        gotopage++;
        asyncRetrive();
    }
}
