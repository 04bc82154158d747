/*
 * Shows one game in an open-server list, with a download button that drives the game's download
 * through the DownloadManager singleton. refreshView binds the game details and registers the
 * holder as a download observer. It then looks up a saved DownloadInfo by package name, or builds
 * a fresh one from the game, and paints the button with upDateUi. A tap on the button acts on the
 * current download state: start, pause, resume, install or launch. Observer callbacks for this
 * game's id repaint the button on the UI thread. The isOnclik flag is set by each tap and cleared
 * by each repaint, so repeated taps cannot toggle pause and resume before the next repaint.
 */
package com.zalbetro.game.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.utils.HolderUtils;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.SaveLogUtils;
import com.zalbetro.game.service.utils.StringUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.base.BaseHolder;

public class OpenServiceGameHolder extends BaseHolder<GameInfoBean> implements DownloadManager.DownloadObserver, View.OnClickListener {

    private TextView mTvDownload;
    private ProgressBar mProgressBarItemHome;
    private TextView mGameName;
    private ImageView mGameIcon;
    private TextView service_name;
    private TextView mPlusDiscount;

    @Override
    public View initView() {
        View convertView = UiUtils.inflateView(R.layout.item_open_service_game_info);
        mTvDownload = (TextView) convertView.findViewById(R.id.download);
        mProgressBarItemHome = (ProgressBar) convertView.findViewById(R.id.progress_bar_item_home);
        mGameName = (TextView) convertView.findViewById(R.id.game_name);
       service_name = (TextView) convertView.findViewById(R.id.service_name);
       mGameZhekou = (TextView) convertView.findViewById(R.id.game_zhekou);
       mGameIcon = (ImageView) convertView.findViewById(R.id.icon_game);
        mPlusLayout = (LinearLayout) convertView.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) convertView.findViewById(R.id.plus_discount);
        return convertView;
    }

    /**
     * Discount label and plus-tag container; both are found in initView and used in refreshView.
     */
    private TextView mGameZhekou;
    private LinearLayout mPlusLayout;

    @Override
    public void refreshView() {
        mTvDownload.setOnClickListener(this);
        // Callbacks for other games are dropped by the id check in both observer methods, so this
        // holder repaints only for its own game.
        DownloadManager.getInstance().registerObserver(this);
        ImageUtils.setNormalImage(mData.getGameIcon(), mGameIcon);
        mGameName.setText(mData.getGameName2());
        // When either plus discount is set, the name's maximum width becomes the screen width
        // minus 275dp.
        if(!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())){
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity)-UiUtils.dip2px(275));
        }
        service_name.setText(mData.getSername());
        mGameZhekou.setText(mData.getGameDiscount());
        HolderUtils.plusTagUtils(mData,mPlusDiscount,mPlusLayout);
        convertView.findViewById(R.id.game_all_layout).setOnClickListener(this);
        // Saved download records are keyed by package name. A game with no record gets a fresh
        // DownloadInfo built from its data.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        upDateUi(downloadInfo);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.download:
                // The state is read again when the button is tapped, not taken from the last
                // repaint, so the action matches the download manager's current record.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int state = downloadInfo.currentState;
                switch (state) {
                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        // A new download is started, and a log entry is saved with this list's
                        // tag.
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id,"fragment_openservice","game_download");
                        break;
                    case DownloadManager.STATE_WAITING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        // isOnclik stays 0 only until the first tap after a repaint, so a second
                        // tap before the next state or progress update does not pause again.
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE:
                        // Same guard as above: at most one resume per repaint.
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR:
                        // A failed download is retried by starting it again.
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id,"main_activity","game_install");
                        break;
                }
                // Set after any tap on the button. upDateUi clears it when the next state or
                // progress update arrives.
                isOnclik = 1;

                break;
            case R.id.game_all_layout:
                // The row container opens GameDetailActivity with the game id.
                IntentUtils.startAty(mActivity, GameDetailActivity.class, "gameId", mData.getGameId());
                break;
        }
    }

    /**
     * Repaints the button and progress bar from a DownloadInfo. The bar's maximum is the size
     * field parsed as an int, and the label, colours and background follow the state. It also
     * resets isOnclik to 0, which re-arms the pause/resume guard in onClick.
     */
    private void upDateUi(final DownloadInfo download) {
        int state = download.currentState;
        int progress = download.currentPosition;
        mProgressBarItemHome.setMax(Integer.parseInt(download.size));
        mTvDownload.setOnClickListener(this);
        isOnclik = 0;
        switch (state) {

            case DownloadManager.STATE_NONE:
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_WAITING:
                mTvDownload.setText("等待中");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                break;
            case DownloadManager.STATE_PAUSE:
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_DOWNLOADING:
                // The percentage is progress divided by size, then truncated: 512 of 2048 gives
                // 0.25 * 100 = 25%.
                String strPro = (int) ((1.0f * progress / (Long.parseLong(download.size))) * (100)) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mProgressBarItemHome.setProgress(progress);
                break;
            case DownloadManager.STATE_SUCCESS:
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // A finished download shows a full bar by setting the progress to the size.
                mProgressBarItemHome.setProgress(Integer.parseInt(download.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_ERROR:
                mTvDownload.setText("失败");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                break;
            case DownloadManager.STATE_INSTALLED:
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                mProgressBarItemHome.setProgress(Integer.parseInt(download.size));
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // Only updates for this row's game are applied, matched by comparing the download id with
        // the game id.
        if (downloadInfo.id.equals(mData.getGameId())) {
            // Views may only be changed on the main thread, so the repaint is posted there.
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }

    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        // Progress updates take the same path as state changes: filter by game id, then repaint on
        // the main thread.
        if (downloadInfo.id.equals(mData.getGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }
}
