/*
 * Drives the game detail page's download bar: a ProgressBar used as the button background, with a
 * bold label on top whose text and click action follow the game's download state. refreshView
 * marks the game installed if its package is among the locally installed apps. It then looks up a
 * saved DownloadInfo by package name, falls back to one built from the game bean, and hands it to
 * updateUi. Download callbacks are matched on the game id and replayed through updateUi on the UI
 * thread. onClick reads the same state to decide whether to start, pause, install or launch, and
 * the three floating buttons open QQ contact, comments and sharing.
 */
package com.zalbetro.game.ui.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.game.JFGameApplication;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.utils.AddQqAndQqgroup;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.CommentActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.widget.ShareBottomPopView;

import java.util.List;

/**
*   游戏详情界面--立即下载
*/
public class DetailActionHolder2 extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {

    /**
     * Its max is set to the download size, so setting progress to the current position fills the
     * bar in proportion to what has arrived.
     */
    private ProgressBar download_bt;
    private TextView mTvDownload;
    private String mGameSize;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.layout_detail_download);
        download_bt = (ProgressBar) view.findViewById(R.id.gamedetail_immediately_download);
        mTvDownload = (TextView) view.findViewById(R.id.download);
        mTvDownload.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        download_bt.setOnClickListener(this);
        view.findViewById(R.id.FloatingActionButtonLayout1).setOnClickListener(this);
        view.findViewById(R.id.FloatingActionButtonLayout2).setOnClickListener(this);
        view.findViewById(R.id.FloatingActionButtonLayout3).setOnClickListener(this);
        // Registered while the view is attached to a window; callbacks arrive for every download
        // and are filtered by the bound game's id.
        DownloadManager.getInstance().registerObserver(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        mTvDownload.setOnClickListener(this);
        // Scans every installed app with no early exit; a match only sets the flag to "1", so
        // duplicate entries are harmless, and nothing here clears the flag again.
        for (int i = 0; i < JFGameApplication.mLocalInstallApps.size(); i++) {
            if (JFGameApplication.mLocalInstallApps.get(i).getPackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        // Saved info keyed by package name takes priority, so an in-progress or finished download
        // keeps its state across refreshes; only when none exists is a fresh record built from the
        // bean.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        updateUi(downloadInfo);
    }

    /**
     * Maps one DownloadInfo to label text, bar progress and label background; any state not
     * matched by the switch leaves the views as they were.
     */
    private void updateUi(DownloadInfo info) {
        int currentState = info.currentState;
        int progress = info.currentPosition;
        download_bt.setMax(Integer.parseInt(info.size));
        mTvDownload.setOnClickListener(this);
        switch (currentState) {
            case DownloadManager.STATE_NONE:
                // 未下载 显示 立即下载
                mTvDownload.setText("立即下载(" + mData.getPackageSize() + ")");
                // The idle state fills the bar to its max, so it shows as a complete bar rather
                // than an empty track.
                download_bt.setProgress(Integer.parseInt(info.size));
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.trans));
                break;
            case DownloadManager.STATE_WAITING:
                // 等待中 显示 等待中
                mTvDownload.setText("等待中");
                break;
            case DownloadManager.STATE_DOWNLOADING:
                // 下载中 显示 百分比及进度条
                // Truncates toward zero: 512 of 2048 gives 25%, and 2047 of 2048 still shows 99%,
                // so 100% appears only when position reaches size.
                int pro = (int) (progress * 1.0f / Long.parseLong(info.size) * 100) ;
                String strPro = pro+"%";
                mTvDownload.setText(strPro);
                download_bt.setProgress(progress);
                break;
            case DownloadManager.STATE_PAUSE:
                // 暂停 显示 继续及进度条
                download_bt.setProgress(progress);
                mTvDownload.setText("继续");
                break;
            case DownloadManager.STATE_SUCCESS:
                // 下载完成 显示 安装
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setText("安装");
                break;
            case DownloadManager.STATE_ERROR:
                mTvDownload.setText("失败");
                break;
            case DownloadManager.STATE_INSTALLED:
                // 安装完成 显示 打开
                mTvDownload.setText("打开");
                download_bt.setProgress(Integer.parseInt(info.size));
                break;
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.download:
                // Re-reads the manager's record instead of trusting the label text, so the action
                // taken matches the current state even if the label is stale.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int currentState = downloadInfo.currentState;
                switch (currentState) {
                    case DownloadManager.STATE_NONE:
                        // 未下载 开始下载
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        break;
                    // Waiting and downloading both pause, while idle, paused and failed all go
                    // through startDownload.
                    case DownloadManager.STATE_WAITING:
                        // 等待中 暂停
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_PAUSE:
                        // 暂停 继续下载
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        // 下载完成 安装
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR:
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        // 安装完成 打开
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        break;
                }
                break;
            case R.id.FloatingActionButtonLayout1:
                AddQqAndQqgroup.addQQ(mActivity, SessionUtils.getCustomQq());
                break;
            case R.id.FloatingActionButtonLayout2:
                // Passes the game id and name as named values to the comment screen, started for a
                // result with request code 303.
                List<ParamUtils.NameValue> nameValues = ParamUtils.build().put("gameId", mData.getGameId()).put("gameName", mData.getGameName()).create();
                IntentUtils.startAtyForResult(mActivity, CommentActivity.class, nameValues, 303);
                break;
            case R.id.FloatingActionButtonLayout3:
                new ShareBottomPopView(mActivity, mData.getShareTitle(), mData.getShareContent(), mData.getShareUrl(), mData.getShareImg()).showBottomView(true);
                break;
        }
    }

    @Override

    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {

        // Every registered observer receives every download's events; comparing the info id with
        // this game's id keeps other games' progress off this bar.
        if (downloadInfo.id.equals(mData.getGameId())) {

            UiUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateUi(downloadInfo);
                }
            });
        }
    }

    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        // Progress ticks use the same updateUi as state changes, so the label and bar are
        // recomputed in full on each tick.
        if (downloadInfo.id.equals(mData.getGameId())) {

            UiUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateUi(downloadInfo);
                }
            });
        }
    }
}
