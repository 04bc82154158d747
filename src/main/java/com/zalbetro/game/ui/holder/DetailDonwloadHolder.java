/*
 * Drives the download button on the game detail page and three floating actions: QQ contact,
 * writing a comment and sharing. The button's state comes from DownloadManager, using a saved
 * DownloadInfo keyed by package name or, when none is saved, one built from the game data;
 * updateUi maps that state to the label text and the progress bar. Tapping the label moves the
 * same state machine through start, pause, resume, install or launch. DownloadManager observer
 * callbacks, filtered by game id, run updateUi again on the UI thread. refreshView also marks the
 * game installed when its package appears in the application's list of local installs.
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
import com.zalbetro.game.service.utils.SaveLogUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.PublicCommentGameActivity;
import com.zalbetro.game.ui.base.BaseHolder;
import com.zalbetro.game.ui.widget.ShareBottomPopView;

import java.util.List;

public class DetailDonwloadHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {

    /**
     * Progress bar behind the label; its max is the download size.
     */
    private ProgressBar download_bt;
    private String mGameSize;
    private TextView mTvDownload;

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

    public void refreshView() {
        mTvDownload.setOnClickListener(this);

        // Linear scan over installed apps: a matching package name sets the flag to "1", but no
        // match ever clears a flag set before.
        for (int i = 0; i < JFGameApplication.mLocalInstallApps.size(); i++) {
            if (JFGameApplication.mLocalInstallApps.get(i).getPackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }

        }
        // Saved info comes first, so a paused or running download keeps its state across
        // refreshes; otherwise one is built from the game data.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        updateUi(downloadInfo);



    }

    private void updateUi(DownloadInfo downloadInfo) {
        int currentState = downloadInfo.currentState;
        int currentPosition = downloadInfo.currentPosition;
        float percent = 0;
        // size is numeric text, and parseInt throws on an empty, non-numeric or out-of-int-range
        // value before any view changes.
        download_bt.setMax(Integer.parseInt(downloadInfo.size));
        mTvDownload.setOnClickListener(this);
        switch (currentState) {
            case DownloadManager.STATE_NONE://未下载
                mTvDownload.setText("立即下载(" + mData.getPackageSize() + ")");
                // Not yet downloaded: the bar is drawn full and the label shows the package size.
                download_bt.setProgress(Integer.parseInt(downloadInfo.size));

                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.trans));

                break;
            case DownloadManager.STATE_WAITING://等待中
                mTvDownload.setText("等待中");

                break;
            case DownloadManager.STATE_DOWNLOADING://正在下载
                // Fraction done; for example 2,500,000 of 10,000,000 gives 0.25 and the label
                // "25%", and the int cast truncates, so 99.9% shows as "99%".
                percent = currentPosition * 1.0F / Long.parseLong(downloadInfo.size);
                String strPro = (int) (currentPosition * 1.0F / Long.parseLong(downloadInfo.size) * 100) + "%";
                mTvDownload.setText(strPro);
                // currentPosition is on the same scale as the max set from size, so it is used
                // directly as progress.
                download_bt.setProgress(currentPosition);

                break;
            case DownloadManager.STATE_PAUSE:// 下载暂停
                // Paused keeps the bar at the reached position and offers to continue.
                download_bt.setProgress(currentPosition);
                mTvDownload.setText("继续");
                break;
            case DownloadManager.STATE_SUCCESS: //下载完
                // Finished downloading: the bar is full and the label offers installation.
                download_bt.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setText("安装");
                break;
            case DownloadManager.STATE_ERROR://失败
                // On error only the label changes, and the bar keeps its last progress.
                mTvDownload.setText("失败");
                break;
            case DownloadManager.STATE_INSTALLED://安装完成
                mTvDownload.setText("打开");
                download_bt.setProgress(Integer.parseInt(downloadInfo.size));
                break;
            default:
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.FloatingActionButtonLayout2: //发表评论
                List<ParamUtils.NameValue> extras = ParamUtils.build()
                        .put("gameId", mData.getGameId())
                        .put("gameName", mData.getGameName())
                        .create();
                // Opens the comment screen for this game by id and name, expecting a result back
                // in mActivity.
                IntentUtils.startAtyForResult(mActivity, PublicCommentGameActivity.class, extras, 303);
                break;
            case R.id.FloatingActionButtonLayout1:
                AddQqAndQqgroup.addQQ(mActivity, SessionUtils.getCustomQq());
                break;
            case R.id.FloatingActionButtonLayout3:
                ShareBottomPopView shareBottomPopView = new ShareBottomPopView(mActivity, mData.getShareTitle(), mData.getShareContent(), mData.getShareUrl(), mData.getShareImg());
                shareBottomPopView.showBottomView(true);
                break;
            case R.id.download:
                // Looked up again at click time rather than kept from refreshView, so the action
                // follows the latest saved state.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int state = downloadInfo.currentState;
                switch (state) {
                    case DownloadManager.STATE_NONE://未下载
                        // Only a fresh start is logged as a download; resuming after a pause or
                        // retrying after an error starts again without a log entry.
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "gamedetail_activity", "game_download");
                        break;
                    case DownloadManager.STATE_WAITING://等待中
                        // Waiting and downloading both lead to a pause.
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING://正在下载
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_PAUSE:// 下载暂停
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_SUCCESS: //下载完
                        // Installs from the file path stored in the download info.
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR://失败
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED://安装完成
                        // Launches the installed package and logs the launch under the
                        // game_install event.
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "gamedetail_activity", "game_install");
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // Exceptions while matching the id are printed here instead of reaching DownloadManager.
        try {
            // Callbacks for other games are ignored; since updateUi changes views, it is posted to
            // the UI thread.
            if (downloadInfo.id.equals(mData.getGameId())) {
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUi(downloadInfo);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        // Same id filter and UI-thread hop as state changes, but without the try/catch, so an
        // exception here reaches the caller.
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
