/*
 * Shows a paged list of recommended games, with load-more but no pull-to-refresh. The adapter is
 * built over arrayList, and asyncRetrive requests page gotoPage from
 * api/game/getGameListByRecommend. refreshGetGameListByFlag appends each successful page to that
 * same list, and onLoadMore advances gotoPage before requesting again.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.bean.RecomentGamesBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.ui.adapter.BtAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;

public class BtGameListActivity extends BaseActivity implements XListView.IXListViewListener{

  private XListView mBtGameList;
  /**
   * Shared with mBtAdapter, so items appended here appear after notifyDataSetChanged.
   */
  ArrayList<GameInfoBean> arrayList=new ArrayList<GameInfoBean>();
  BtAdapter mBtAdapter;
  /**
   * Page number sent with each request, starting at 1; only onLoadMore changes it, always upward.
   */
  private int gotoPage=1;



  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.onCreateView(R.layout.activity_bt_list, true);
    StatusBarCompat.translucentStatusBar(this, false);
  }

  @Override
  protected void findWidgets() {
    RelativeLayout btLayout = (RelativeLayout) findView(R.id.toBack);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btLayout.getLayoutParams();
    // Moves the back bar down by the status-bar height so it does not sit under the status bar
    // configured in onCreate.
    params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
    btLayout.setLayoutParams(params);
    mBtGameList = (XListView) findView(R.id.bt_game_list);
  }

  @Override
  protected void initComponent() {
    super.initComponent();
    mBtAdapter=new BtAdapter(arrayList,this);
    mBtGameList.setAdapter(mBtAdapter);
  }

  @Override
  protected void initListener() {
    super.initListener();
    mBtGameList.setXListViewListener(this);
    // Pull-to-refresh stays off, so the empty onRefresh is never needed.
    mBtGameList.setPullRefreshEnable(false);
    mBtGameList.setPullLoadEnable(true);
    findViewById(R.id.toBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected void asyncRetrive() {
    super.asyncRetrive();
    ProxyUtils.getHttpProxy().getGameListByFlag(this,"api/game/getGameListByRecommend",
        SessionUtils.getChannelId(), "1", "2", String.valueOf(gotoPage), "10", "1");
  }

  private void refreshGetGameListByFlag(RecomentGamesBean bean){
    if("1".equals(bean.getCode())){
      arrayList.addAll(bean.getData().getDataList());
      mBtAdapter.notifyDataSetChanged();
      // Load-more stops when the server marks the last page or the list already holds totalRows
      // items; e.g. with totalRows 25, pages of 10, 10 and 5 items bring the list to 25 and
      // disable it.
      if(bean.getData().isLastPage()|| arrayList.size()>=bean.getData().getTotalRows()){
        mBtGameList.setPullLoadEnable(false);
      }else{
        mBtGameList.setPullLoadEnable(true);
      }
    }
  }

  @Override
  public void onRefresh() {
    //当前没有下拉刷新
  }

  @Override
  public void onLoadMore() {
    gotoPage++;
    asyncRetrive();
  }
}
