/*
 * Shows a single news message passed in the "news" Parcelable extra: its title, creation time and
 * content, under a top bar moved down by the status bar height.
 */
package com.zalbetro.game.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.News;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.StatusBarCompatOld;
import com.zalbetro.game.ui.base.BaseActivity;

public class NewsActivityDeatil extends BaseActivity {


    private TextView mTitle;
    private News mNews;
    private TextView mNewTime;
    private TextView mNewInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_news_detail, true);
        // With a translucent status bar the layout draws beneath it, so the top bar is given a
        // margin below.
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {

        //  初始化顶部View
        RelativeLayout mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        // The top margin equals the status bar height, which keeps the title bar from sitting
        // under the system bar.
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(params);
        mTitle = (TextView) findView(R.id.title);
        mNewTime = (TextView) findView(R.id.new_time);
        mNewInfo = (TextView) findView(R.id.new_info);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mNews = getIntent().getParcelableExtra("news");

        // If the extra is missing, the text views keep whatever their layout gives them.
        if (mNews != null) {
            mTitle.setText(mNews.getMsgTitle());
            mNewTime.setText(mNews.getCreateTime());
            mNewInfo.setText(mNews.getMsgContent());
        }


    }
}
