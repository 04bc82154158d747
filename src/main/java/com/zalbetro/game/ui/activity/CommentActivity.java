/*
 * Lists, page by page, the comments for the game whose id and name arrive as intent extras, and
 * lets the user post a new one. initComponent builds the adapter over mComments, and asyncRetrive
 * requests page gotopage. refreshGetGameCommentList appends each successful page and keeps the
 * response in mCommentBean, whose comment count later decides whether load-more stays on. Posting
 * opens PublicCommentGameActivity for a result; a matching result resets to page 1 and reloads.
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.CommentBean;
import com.zalbetro.game.service.bean.CommentDetailBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.adapter.CommentAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论页面
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

  private TextView mCommetGameName;
  private TextView mCommentNumber;
  private XListView mCommentList;
  private TextView mPublicCommentLayout;
  private String pageSize = "10";
  /**
   * Page counter starting at 1; reset to 1 when a posted comment forces a reload.
   */
  private int gotopage = 1;
  private CommentAdapter mCommentAdapter;
  private List<CommentDetailBean> mComments = new ArrayList<>();
  private CommentBean mCommentBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.onCreateView(R.layout.activity_commet_list,true);
    StatusBarCompat.setStatusBarColor(this, Color.WHITE);
    // The light-status-bar flag exists from API 23 and gives dark icons over the white status bar
    // set above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decor =getWindow().getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }

  @Override
  protected void findWidgets() {
    mCommetGameName = (TextView) findView(R.id.commet_game_name);
    mCommentNumber = (TextView) findView(R.id.comment_number);
    mCommentList = (XListView) findView(R.id.comment_list);
    mPublicCommentLayout = (TextView) findView(R.id.public_comment_layout);
  }

  @Override
  protected void initListener() {
    super.initListener();
    mPublicCommentLayout.setOnClickListener(this);
    mCommentList.setXListViewListener(this);
  }

  @Override
  protected void initComponent() {
    super.initComponent();
    mCommentAdapter = new CommentAdapter(mComments,this,getIntent().getStringExtra("gameId"));
    mCommentList.setAdapter(mCommentAdapter);
    mCommentList.setPullRefreshEnable(false);
    mCommetGameName.setText(getIntent().getStringExtra("gameName"));
  }

  @Override
  protected void asyncRetrive() {
    super.asyncRetrive();
    ProxyUtils.getHttpProxy().getGameCommentList(this,"api/comment/getGameCommentList", SessionUtils.getChannelId(),"1",getIntent().getStringExtra("gameId"),SessionUtils.getSession(),pageSize,gotopage+"", SystemUtils.getImei(this));
  }

  public void refreshGetGameCommentList(CommentBean bean)
  {
    if("1".equals(bean.getCode())){
      mCommentBean = bean;
      mComments.addAll(bean.getData().getDataList());
      initView(bean);
    }
  }

  private void initView(CommentBean bean) {
    mCommentNumber.setText(bean.getData().getCommentNums()+"条");
    // The server's game name replaces the one taken from the intent in initComponent.
    mCommetGameName.setText(bean.getData().getGameName());
    mCommentAdapter.notifyDataSetChanged();
    // Load-more turns on once any comment is held, then the check below turns it off again when
    // the list has reached the total; e.g. a total of "23" with 23 comments held disables it.
    if(mComments.size() > 0){
      mCommentList.showDataView();
      mCommentList.setPullLoadEnable(true);
    }
    // Integer.parseInt throws NumberFormatException if commentNums is not a whole number.
    if(mComments.size() >= Integer.parseInt(mCommentBean.getData().getCommentNums())){
      mCommentList.setPullLoadEnable(false);
    }
  }

  @Override
  public void onClick(View v) {
      switch (v.getId())
      {
          case R.id.public_comment_layout:
             IntentUtils.startAtyForResult(this,PublicCommentGameActivity.class,"gameId",getIntent().getStringExtra("gameId"),600);
              break;
      }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Clearing before the reload is required because refreshGetGameCommentList appends; without it
    // page 1 would be added after the old comments.
    if (requestCode == 600 && resultCode == 308) {
      gotopage=1;
      mComments.clear();
      asyncRetrive();
    }

  }

  @Override
  public void onRefresh() {
    //当前没有下拉刷新
  }

  @Override
  public void onLoadMore() {
    // Uses the count from the last successful response; when nothing more is expected it shows a
    // toast and disables load-more instead of requesting.
    if(mComments.size() >= Integer.parseInt(mCommentBean.getData().getCommentNums())){
      ToastUtils.custom("没有更多数据了");
      mCommentList.setPullLoadEnable(false);
    }else{
      gotopage ++;
      asyncRetrive();
    }
  }

  @Override
  protected void showErrorMessage(Integer errorCode, String errorMessage) {
    // Code 501 opens the login screen and 700 shows the list's no-data view; other codes are
    // ignored here.
    if(errorCode==501){
      IntentUtils.startAty(CommentActivity.this, LoginActivity.class);
    }
    if(errorCode==700){
      mCommentList.showNoDataView(errorCode,errorMessage,"");
    }

  }
}
