/*
 * Drives one row of the download manager list: icon, name, progress bar, status text and an action
 * button whose meaning follows the download state. The holder registers itself as a download
 * observer when its view is built. It handles only callbacks whose id matches the bound item and
 * posts them to the UI thread, where upDateUi redraws the row. The button looks up the saved
 * download by package name and starts, pauses, resumes, retries or installs it. The content view
 * asks for confirmation; deleteApk removes the download, and updates the list once
 * setDowcloadAdapter has supplied an adapter and handler.
 */
package com.zalbetro.game.ui.holder;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.ImageUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.adapter.DownLoadAdapter;
import com.zalbetro.game.ui.base.BaseHolder;

public class DownloadHolder extends BaseHolder<DownloadInfo> implements DownloadManager.DownloadObserver, View.OnClickListener {


    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mItemContentView;
    private TextView mGameBaseInfo;
    private TextView mTvDownload;
    private TextView mDownloadProgress;
    private DisplayMetrics mDisplayMetrics;
    private LayoutInflater mInflater;
    /**
     * UI handler supplied by setDowcloadAdapter; deleteApk sends message 0 on it after removing
     * the row.
     */
    private Handler mHandler;

    private ProgressBar mProgressBarItemHome;

    /**
     * Byte position from the previous downloading update, used to turn two positions into a speed;
     * 0 means there is no earlier sample.
     */
    private int speedProgress=0;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_dowload_manager, null);
        mIconGame = (ImageView) view.findViewById(R.id.icon_game);
        mGameName = (TextView) view.findViewById(R.id.game_name);
        mItemContentView = (TextView) view.findViewById(R.id.item_content_view);
        mGameBaseInfo = (TextView) view.findViewById(R.id.game_info);
        mTvDownload = (TextView) view.findViewById(R.id.download);
        mDownloadProgress = (TextView) view.findViewById(R.id.download_progress);
        mProgressBarItemHome = (ProgressBar) view.findViewById(R.id.progress_bar_item_home);
        // Registered while the view is attached to a window; callbacks arrive for every download
        // and are filtered by the bound game's id.
        DownloadManager.getInstance().registerObserver(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.appIcon, mIconGame );
        mGameName.setText(mData.gameName);
        mTvDownload.setOnClickListener(this);
        mItemContentView.setOnClickListener(this);



        mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        mInflater = LayoutInflater.from(mActivity);

        // The width spec is exactly the screen width minus 10 dp; for example, 1080 px at density
        // 3 gives 1050 px. A height spec of 0 is UNSPECIFIED with size 0, so the view reports its
        // natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(mDisplayMetrics.widthPixels - 10 * mDisplayMetrics.density),
                View.MeasureSpec.EXACTLY);
        mItemContentView.measure(widthMeasureSpec, 0);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mItemContentView.getLayoutParams();

        // A bottom margin equal to minus the measured height, together with GONE, keeps the
        // content view collapsed each time the row is bound.
        lp.bottomMargin = -mItemContentView.getMeasuredHeight();
        mItemContentView.setVisibility(View.GONE);

        //下载管理中是否存在该App，并且更新UI
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.packageName);
        mItemContentView.setVisibility(View.GONE);

        upDateUi(downloadInfo);

    }

    /**
     * Set through setDowcloadAdapter; while it is null, deleteApk deletes the download without
     * touching the list.
     */
    DownLoadAdapter adapter;

    public void setDowcloadAdapter(DownLoadAdapter adapter,Handler mUIHandler) {
            this.adapter=adapter;
            this.mHandler=mUIHandler;
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // Every registered holder receives every download's events, and comparing ids keeps the
        // other rows untouched.
        if (downloadInfo.id.equals(mData.id)) {
            // The redraw is posted through runOnUiThread so the views are only changed on the UI
            // thread.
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
        if (downloadInfo.id.equals(mData.id)) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }

    /**
     * Maps the download state to the row's texts, progress and button style. The bar's maximum is
     * the size string parsed as an int, and progress is the raw byte position, so both use the
     * same unit. Every redraw resets isOnclik to 0, which enables the pause and resume click
     * again.
     */
    private void upDateUi(DownloadInfo downloadInfo) {
        int currentState = downloadInfo.currentState;
        int currentPosition = downloadInfo.currentPosition;
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));
        isOnclik = 0;
        switch (currentState) {
            case DownloadManager.STATE_NONE://未下载
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.orange_text));
                break;
            case DownloadManager.STATE_WAITING://等待中
                mDownloadProgress.setText(downloadInfo.downloadPress);
                mGameBaseInfo.setText("");
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.orange_text));
                break;
            case DownloadManager.STATE_DOWNLOADING://下载中
                float progress = currentPosition * 1.0f / Long.parseLong(downloadInfo.size) * 100;
                String sProgress = ((int) progress) + "%";
                // Speed is the byte difference between two consecutive downloading updates; for
                // example, positions 1,000,000 then 1,250,000 pass 250,000 to getNetSpeed. The
                // first update has no earlier sample and passes 0.
                if(speedProgress==0){
                    mGameBaseInfo.setText(DownloadManager.getInstance().getNetSpeed(0));
                }else {
                    //用两次传过来的值相减更新的网速
                    mGameBaseInfo.setText(DownloadManager.getInstance().getNetSpeed(downloadInfo.currentPosition-speedProgress));
                }
                speedProgress=downloadInfo.currentPosition;
                mProgressBarItemHome.setProgress(currentPosition);
                mDownloadProgress.setText(downloadInfo.downloadPress);
                mTvDownload.setText("暂停");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.orange_text));

                break;
            case DownloadManager.STATE_PAUSE://已暂停
                float progress1 = currentPosition * 1.0f / Long.parseLong(downloadInfo.size) * 100;
                String sProgress1 = ((int) progress1) + "%";
                mDownloadProgress.setText(downloadInfo.downloadPress);
                mProgressBarItemHome.setProgress(currentPosition);
                mGameBaseInfo.setText("已暂停");
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.orange_text));
                break;
            case DownloadManager.STATE_SUCCESS://下载完成
                mDownloadProgress.setText(downloadInfo.downloadPress);
                mProgressBarItemHome.setProgress(currentPosition);
                mGameBaseInfo.setText("下载完成");
                mTvDownload.setText("安装");
                mTvDownload.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.rl_progress_bg));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_ERROR://失败
                mGameBaseInfo.setText("");
                mDownloadProgress.setText("");
                mTvDownload.setText("失败");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.orange_text));
                break;
            case DownloadManager.STATE_INSTALLED://已安装
                mTvDownload.setText("打开");
                mDownloadProgress.setText("100%");
                mGameBaseInfo.setText("");
                // Installed rows show a full bar by setting progress to the size itself.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.rl_progress_bg));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download:
                //获取DownloadInfo
                final DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.packageName);

                // With no saved entry, the click does nothing.
                if (downloadInfo != null) {
                    int currentState = downloadInfo.currentState;

                    switch (currentState) {
                        case DownloadManager.STATE_NONE://未下载
                            DownloadManager.getInstance().startDownload(mData, mActivity);//开始下载
                            break;
                        case DownloadManager.STATE_WAITING://等待中
                            DownloadManager.getInstance().pauseDownload(mData);
                            break;
                        case DownloadManager.STATE_DOWNLOADING://下载中
                            // isOnclik stays 1 after a handled click until the next upDateUi, so
                            // repeated taps before the state callback arrives do not toggle pause
                            // and resume again.
                            if (isOnclik == 0) {
                                DownloadManager.getInstance().pauseDownload(mData);
                            }
                            break;
                        case DownloadManager.STATE_PAUSE://已暂停
                            if (isOnclik == 0) {
                                DownloadManager.getInstance().startDownload(mData, mActivity);//开始下载
                            }
                            break;
                        case DownloadManager.STATE_SUCCESS://安装
                            DownloadManager.getInstance().installApk(downloadInfo.filePath);
                            break;
                        case DownloadManager.STATE_ERROR://失败
                            DownloadManager.getInstance().startDownload(mData, mActivity);//开始下载
                            break;

                    }
                    // Set after every handled state, including install and retry, though only the
                    // downloading and paused cases check it.
                    isOnclik = 1;
                }


                break;
            case R.id.item_content_view:
                // No removal happens here; only the confirmation dialog is shown, and it is given
                // this holder.
                DialogUtils.showDeleteApkConfirm(mActivity,this);

                break;
        }
    }

    /**
     * Deletes the saved download for this package. When an adapter was set, it also removes the
     * matching holder, refreshes the list and sends an empty message 0 to the UI handler at once.
     */
    public void deleteApk(){
        final DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.packageName);
        DownloadManager.getInstance().deleteDownload(downloadInfo);

        if(adapter!=null){
            adapter.removeHolder(downloadInfo);
            adapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(0,0);

        }
    }
}
