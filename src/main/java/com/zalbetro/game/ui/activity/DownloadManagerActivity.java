/*
 * Shows the app's downloads in one list with two tabs: in progress and waiting to install. During
 * setup, the download manager's saved entries are sorted into two lists, the adapter is bound to
 * the in-progress list, and the screen registers as an observer. Later state changes move entries
 * between the lists on the UI thread and refresh both tab counts. Tapping a tab header switches
 * the list the adapter shows, and the state field tracks which tab is active. Tapping a row plays
 * an expand animation on that row's content view, and the observer is removed in onDestroy.
 */
package com.zalbetro.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.adapter.DownLoadAdapter;
import com.zalbetro.game.ui.base.BaseActivity;
import com.zalbetro.game.ui.widget.ViewExpandAnimation;
import com.zalbetro.game.ui.widget.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:下载管理界面
 */
public class DownloadManagerActivity extends BaseActivity implements
        DownloadManager.DownloadObserver, View.OnClickListener {
    private XListView mDownloadManagerList;
    private TextView mDownloadingNum;
    private TextView mWaitInstallNum;
    private View mWaitInstallIndicator;
    private View mDownloadingIndicator;
    private DownLoadAdapter mDownLoadAdapter;
    /**
     * Entries filled from the manager at setup and edited by onDownloadStateChanged; the
     * in-progress tab counts and shows these.
     */
    private List<DownloadInfo> downloading = new ArrayList<>();
    private List<DownloadInfo> downloaded = new ArrayList<>();
    /**
     * onClick compares against this value, so tapping the tab that is already shown changes
     * nothing.
     */
    private int state = 0;//0代表在下载 1代表待安装

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化界面
        super.onCreateView(R.layout.activity_game_manager, true);
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
        // Dark status bar icons on the white bar need SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which
        // exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * 类描述:查找界面控件
     */
    @Override
    protected void findWidgets() {
        mDownloadManagerList = (XListView) findView(R.id.download_manager_list);
        mDownloadManagerList.setNoPullLoad(false);
        mDownloadManagerList.setPullRefreshEnable(false);
        mDownloadingNum = (TextView) findView(R.id.downloading_num);
        mWaitInstallNum = (TextView) findView(R.id.wait_instal_num);
        mWaitInstallIndicator = findView(R.id.wait_instal_indicator);
        mDownloadingIndicator = findView(R.id.donwloading_indicator);
    }

    /**
     * 类描述:设置监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        mDownloadManagerList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Only the tapped row's item_content_view child is animated, and a new
                        // animation object is built on each tap.
                        View childrenLayout = view.findViewById(R.id.item_content_view);
                        ViewExpandAnimation expandAnimation = new ViewExpandAnimation(childrenLayout);
                        childrenLayout.startAnimation(expandAnimation);
                    }
                });

        findViewById(R.id.download_layout).setOnClickListener(this);
        findViewById(R.id.wait_install_layout).setOnClickListener(this);

    }

    /**
     * 类描述:抽取下载列表
     */
    @Override
    protected void initComponent() {
        super.initComponent();
        // This must run before the adapter is built and the counts are set, because both read the
        // two lists it fills.
        initMyDowcloadList();
        mDownLoadAdapter = new DownLoadAdapter(downloading, this);
        mDownloadManagerList.setAdapter(mDownLoadAdapter);
        mWaitInstallNum.setText("待安装(" + downloaded.size() + ")");
        mDownloadingNum.setText("下载中(" + downloading.size() + ")");
        if (downloading.size() > 0) {
            mDownloadManagerList.showDataView();
        } else {
            mDownloadManagerList.showNoDataView(700, "暂无数据", "去下载更多好玩的游戏");
        }
        // Registration comes last, after the adapter exists, because onDownloadStateChanged calls
        // notifyDataSetChanged on it.
        DownloadManager.getInstance().registerObserver(this);
    }

    /**
     * 初始化下载列表
     */
    private void initMyDowcloadList() {
        // Each saved entry lands in at most one of the two lists, decided by its currentState.
        for (String key : DownloadManager.getInstance().mSavedDownloadInfo
                .keySet()) {
            // 状态4为待安装，状态6不再显示，其余为下载中
            if (4 == DownloadManager.getInstance().mSavedDownloadInfo.get(key).currentState) {
                downloaded.add(DownloadManager.getInstance().mSavedDownloadInfo.get(key));
            } else if (6 != DownloadManager.getInstance().mSavedDownloadInfo.get(key).currentState) {
                downloading.add(DownloadManager.getInstance().mSavedDownloadInfo.get(key));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 类描述:反射修改tablayout
     */
    public void reflex(final TabLayout tabLayout) {
        // The work is posted to the tab layout's queue so it runs after layout, when the text
        // views may already have a width. For each tab it reads the private mTextView field by
        // reflection, sets the tab's width to the text width and puts equal margins on both sides.
        // The indicator line, which follows the tab view's width, then matches the text. If the
        // field is missing, the exception is printed and the tabs after it are left unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                try {

                    //拿到tabLayout的mTabStrip属性

                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Holds 60 dp converted to pixels; it is used as both the left and the right
                    // margin of every tab.
                    int dp10 = UiUtils.dip2px(60);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {

                        View tabView = mTabStrip.getChildAt(i);


                        //拿到tabView的mTextView属性

                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");

                        mTextViewField.setAccessible(true);


                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);


                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();

                        // A width of 0 means the text view has not been laid out yet. measure(0,
                        // 0) passes UNSPECIFIED specs, so the view reports its natural width
                        // instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }


                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, a label 48 px wide gives a tab view 48 px wide with
                        // dip2px(60) pixels of margin on each side.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);


                        tabView.invalidate();

                    }


                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * On any message it rewrites both tab counts from the current list sizes and ignores the
     * message contents. It is bound to the thread that constructs the activity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mWaitInstallNum.setText("待安装(" + downloaded.size() + ")");
            mDownloadingNum.setText("下载中(" + downloading.size() + ")");
        }
    };

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // List edits and text updates are posted through UiUtils.runOnUiThread, so they happen on
        // the UI thread where the adapter and views are used.
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful download moves from downloading to downloaded, and an installed one
                // leaves both lists. Any other state changes no list, but the counts below are
                // still rewritten. Both remove calls find the entry through DownloadInfo equality.
                if (downloadInfo.currentState == DownloadManager.STATE_SUCCESS) {
                    downloading.remove(downloadInfo);
                    downloaded.add(downloadInfo);
                    mDownLoadAdapter.notifyDataSetChanged();
                } else if (downloadInfo.currentState == DownloadManager.STATE_INSTALLED) {
                    downloading.remove(downloadInfo);
                    downloaded.remove(downloadInfo);
                    mDownLoadAdapter.notifyDataSetChanged();
                }
                mWaitInstallNum.setText("待安装(" + downloaded.size() + ")");
                mDownloadingNum.setText("下载中(" + downloading.size() + ")");
            }
        });
    }


    /**
     * Progress updates do not move entries between lists, so this callback does nothing.
     */
    @Override
    public void onDownloadProgressChanged(DownloadInfo downloadInfo) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_layout:
                // The guard skips taps on the tab already shown. Otherwise the adapter is pointed
                // at downloading, the indicators are swapped, and the data view or empty view is
                // chosen from that list's size.
                if (state != 0) {
                    state = 0;
                    mDownLoadAdapter.setLists(downloading);
                    mDownLoadAdapter.notifyDataSetChanged();
                    mDownloadingNum.setText("下载中(" + downloading.size() + ")");
                    mDownloadingIndicator.setVisibility(View.VISIBLE);
                    mWaitInstallIndicator.setVisibility(View.GONE);
                    if (downloading.size() > 0) {
                        mDownloadManagerList.showDataView();
                    } else {
                        mDownloadManagerList.showNoDataView(700, "暂无数据", "去下载更多好玩的游戏");
                    }
                }
                break;
            case R.id.wait_install_layout:
                // Mirrors the in-progress branch but uses the downloaded list, so the empty view
                // appears when nothing is waiting to install.
                if (state != 1) {
                    state = 1;
                    mDownLoadAdapter.setLists(downloaded);
                    mWaitInstallNum.setText("待安装(" + downloaded.size() + ")");
                    mDownloadingIndicator.setVisibility(View.GONE);
                    mWaitInstallIndicator.setVisibility(View.VISIBLE);
                    mDownLoadAdapter.notifyDataSetChanged();
                    if (downloaded.size() > 0) {
                        mDownloadManagerList.showDataView();
                    } else {
                        mDownloadManagerList.showNoDataView(700, "暂无数据", "去下载更多好玩的游戏");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the manager from calling back into an activity that has been
        // destroyed.
        DownloadManager.getInstance().unregisterObserver(this);
    }
}
