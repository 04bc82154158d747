/*
 * Shows one game in a ranking list with its icon, name, discount, size and type tag, plus a
 * download button and a progress bar that follow the game's download state. refreshView looks up
 * the saved download record by package name, or builds one from the game bean if none exists, and
 * passes it to upDateUi. upDateUi maps the state to the button's text and colors and to the bar's
 * progress. The download manager reports state and progress changes for all downloads; those
 * matching this game's id are posted to the UI thread and run the same update. Tapping the button
 * acts on the current state, and tapping the row opens the game's detail screen.
 */
package com.zalbetro.game.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.JFGameApplication;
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

public class RankingItemHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener,DownloadManager.DownloadObserver {
    private RelativeLayout mGameAllLayout;
    private TextView mGameTag;        //游戏标签
    private TextView mGameInfo;       //游戏简短介绍
    private TextView mGameSize;       //游戏包大小
    private TextView mTvDownload;     //下载按钮
    private TextView mGameZhekou;     //游戏折扣
    private ImageView mIconGame;       //游戏icon
    private TextView mGameName;       //游戏名称
    private ProgressBar mProgressBarItemHome;    //初始化下载进度条
    private LinearLayout mPlusLayout;
    private TextView mPlusDiscount;

    @Override
    public View initView() {
        View mRootView = View.inflate(UiUtils.getContext(), R.layout.item_ranking_game, null);
        mIconGame = (ImageView) mRootView.findViewById(R.id.icon_game);
        mGameName = (TextView) mRootView.findViewById(R.id.game_name);
        mGameInfo = (TextView) mRootView.findViewById(R.id.game_info_layout);
        mTvDownload = (TextView) mRootView.findViewById(R.id.download);
        mGameZhekou = (TextView) mRootView.findViewById(R.id.game_zhekou);
        mGameSize = (TextView) mRootView.findViewById(R.id.update_desc);
        mGameTag = (TextView) mRootView.findViewById(R.id.game_tag);
        mGameAllLayout = (RelativeLayout) mRootView.findViewById(R.id.game_all_layout);
        mProgressBarItemHome = (ProgressBar) mRootView.findViewById(R.id.progress_bar_item_home);
        mPlusLayout = (LinearLayout) mRootView.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) mRootView.findViewById(R.id.plus_discount);

        // Registered while the view is attached to a window; callbacks arrive for every download
        // and are filtered by the bound game's id.
        DownloadManager.getInstance().registerObserver(this, mRootView);
        return mRootView;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);            //icon
        mGameName.setText(mData.getGameName8());                              //游戏名称
        mGameInfo.setText(mData.getGameShotInfo());                           //游戏介绍
        // This text is replaced below, either by the recovery label or by the discount with a
        // suffix.
        mGameZhekou.setText(mData.getGameDiscount());                         //游戏折扣
        mTvDownload.setOnClickListener(this);
        mGameAllLayout.setOnClickListener(this);

        HolderUtils.plusTagUtils(mData, mPlusDiscount, mPlusLayout); //plus首次显示特殊处理

        // When either plus discount is present, the name's width is capped at the screen width
        // minus 275 dp; otherwise the existing limit stays.
        if(!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())){
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity) - UiUtils.dip2px(275));
        }

        if(mData.isRecoveryFlag()){
            mGameZhekou.setText("账号回收");
        }else{
            mGameZhekou.setText(mData.getGameDiscount()+"折");    //游戏折扣
        }

        mGameSize.setText("|  " + mData.getPackageSize());                 //包大小
        mGameTag.setText("|  " + mData.getSmallTypeName());                           //游戏标签
        //按钮设置
        for (int i = 0; i < JFGameApplication.mLocalInstallApps.size(); i++) {
            if(JFGameApplication.mLocalInstallApps.get(i).getPackageName().equals(mData.getPackageName())){
                mData.setIsInstall("1");
            }
        }

        // Records are keyed by package name. A game with no saved record gets one built from the
        // bean, and that record's state drives the button below.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());    //通过包名获取数据
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData); //downloadInfo数据取自当前类数据
        }
        upDateUi(downloadInfo);
    }

    private void upDateUi(DownloadInfo downloadInfo) {  //更新UI效果
        // Reached both from refreshView and from download callbacks, so every value is read from
        // the record passed in.
        int currentState = downloadInfo.currentState;
        int currentPosition = downloadInfo.currentPosition;

        // The bar's maximum is the package size parsed from its string form, so progress values
        // use the same units as size. A non-numeric size throws NumberFormatException.
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));
        mTvDownload.setOnClickListener(this);
        // Resetting the click guard on every update lets the next tap act. onClick sets it to 1,
        // so a second pause or resume tap before the next update is ignored.
        isOnclik=0;
        switch (currentState) {           //根据状态选择文字
            case DownloadManager.STATE_NONE:
                //初始没下载
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_WAITING:
                //等待中
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_DOWNLOADING:
                //正在下载
                String strPro = (int) (currentPosition * 1.0f / (Long.parseLong(downloadInfo.size)) * 100) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(currentPosition);
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_PAUSE:
                //暂停
                mProgressBarItemHome.setProgress(currentPosition);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mTvDownload.setText("继续");
                break;
            case DownloadManager.STATE_SUCCESS:
                //下载完成
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                // A finished download fills the bar to its maximum.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mTvDownload.setText("安装");
                break;
            case DownloadManager.STATE_ERROR:
                // 下载失败
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setText("失败");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_INSTALLED:
                //安装好了
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download:
                // The record is looked up again at tap time, so the action matches the latest
                // saved state rather than the one last drawn.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());    //通过包名获取数据
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int currentState = downloadInfo.currentState;
                switch (currentState) {       //根据状态做相应的点击事件
                    // Idle and failed downloads start, and waiting ones pause. Downloading and
                    // paused ones toggle only while the guard is 0. Finished ones install from the
                    // saved file path, and installed ones launch by package name.
                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "recomment_activity", "game_download");
                        break;
                    case DownloadManager.STATE_WAITING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:     //正在下载-也应该显示暂停
                        if(isOnclik==0){
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE:
                        if(isOnclik==0){
                            DownloadManager.getInstance().startDownload(mData,mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR:
                        //重新下载
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "recomment_activity", "game_install");
                        break;
                    default:
                        break;
                }
                // Set after every state's action, so repeat pause or resume taps are blocked until
                // upDateUi runs again.
                isOnclik=1;
                break;
            case R.id.game_all_layout:   //进入游戏详情
                IntentUtils.startAty(mActivity, GameDetailActivity.class, "gameId", mData.getGameId());
                break;
        }
    }
    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // Callbacks come for every download, so only records whose id equals this game's id are
        // handled. The update is posted to the UI thread before any view is touched.
        if(downloadInfo.id.equals(mData.getGameId())){
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);   //更新ui
                }
            });
        }
    }
    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        // Same id filter and UI-thread posting as state changes; progress updates redraw through
        // the same method.
        if(downloadInfo.id.equals(mData.getGameId())){
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }
}
