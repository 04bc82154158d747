/*
 * Binds one game to a list row showing its icon, name, discount or recovery label, size, type, up
 * to five coloured labels and a download button whose text and progress bar follow the game's
 * download state. refreshView fills the fixed fields, then resolves a DownloadInfo and hands it to
 * upDateUi. The DownloadInfo comes from the download manager's saved map by package name, or is
 * built from the bean. upDateUi runs again on the UI thread from the observer callbacks whenever a
 * download with this game's id changes. onClick reads the state again and drives the manager to
 * start, pause, resume, install or launch. initView must run first, since it finds every view the
 * other methods use and registers the observer.
 */
package com.zalbetro.game.ui.holder;

import android.graphics.Color;
import android.view.Gravity;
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
import com.zalbetro.game.ui.widget.MyFlowLayout2;

public class BtGameItemHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {

    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mTvDownload;
    private TextView mGameZhekou;
    private TextView mGameSize;
    private TextView mGameTag;
    private RelativeLayout mMgameTagLayout;
    private LinearLayout mPlusLayout;
    private TextView mPlusDiscount;
    private ProgressBar mProgressBarItemHome;
    /**
     * Background drawables for the label chips, indexed by label position; their five entries cap
     * how many labels refreshView draws.
     */
    private int[] tgBg = {R.drawable.bt_game_tag1_bg, R.drawable.bt_game_tag2_bg, R.drawable.bt_game_tag3_bg,
            R.drawable.bt_game_tag4_bg, R.drawable.bt_game_tag5_bg};
    /**
     * Text colours matched by index to tgBg, so label i gets tgText[i] on tgBg[i].
     */
    private int[] tgText = {R.color.bt_game_tag_one, R.color.bt_game_tag_two, R.color.bt_game_tag_three,
            R.color.bt_game_tag_four, R.color.bt_game_tag_five};

    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName8());
        // When either plus discount is set, the name's max width becomes the screen width minus
        // 275dp; if dip2px(275) gives 825px on a 1080px-wide screen, the name gets 255px.
        if (!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())) {
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity) - UiUtils.dip2px(275));
        }
        mGameZhekou.setText(mData.getGameDiscount());
        mTvDownload.setOnClickListener(this);
        mGameTag.setText("|  " + mData.getSmallTypeName());
        //plus
        HolderUtils.plusTagUtils(mData, mPlusDiscount, mPlusLayout);
        // A recovery-flagged game shows the account-recovery label in the discount slot; otherwise
        // the discount gets the 折 suffix, so 3.5 reads 3.5折.
        if (mData.isRecoveryFlag()) {
            mGameZhekou.setText("账号回收");
        } else {
            mGameZhekou.setText(mData.getGameDiscount() + "折");
        }
        mGameSize.setText("|  " + mData.getPackageSize());
        // A fresh flow layout is built on every bind and swapped into mMgameTagLayout, so labels
        // from a game bound earlier never remain in a recycled row.
        MyFlowLayout2 myFlowLayout = new MyFlowLayout2(mActivity);
        //流列表
        if (mData.getGameLabelList() != null && mData.getGameLabelList().size() > 0) {
            // flag is the label count capped at five, the size of tgBg and tgText; with seven
            // labels only the first five are drawn, with three all three are.
            int flag = 5;
            if (mData.getGameLabelList().size() <= 5) {
                flag = mData.getGameLabelList().size();
            }
            for (int i = 0; i < flag; i++) {
                TextView tv = (TextView) View.inflate(mActivity, R.layout.bt_gamel_text_tag, null);
                tv.setText(" " + mData.getGameLabelList().get(i).getLabelName());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(UiUtils.getColor(tgText[i]));
                tv.setBackgroundDrawable(UiUtils.getDrawable(tgBg[i]));
                myFlowLayout.addView(tv);
            }
            mMgameTagLayout.removeAllViews();
            mMgameTagLayout.addView(myFlowLayout);
        } else {
            mMgameTagLayout.removeAllViews();
        }
        //判断是否已安装
        for (int i = 0; i < JFGameApplication.mLocalInstallApps.size(); i++) {
            if (JFGameApplication.mLocalInstallApps.get(i).getPackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        // Saved download records are keyed by package name; when none is saved, one is built from
        // the bean so the button still has a state to show.
        DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (info == null) {
            info = DownloadInfo.createFromAppInfo(mData);
        }
        upDateUi(info);

    }

    /**
     * Maps a download state to button text, colours and progress; the bar's max is the parsed size
     * string, so currentPosition must be in the same units. Resetting isOnclik to 0 here
     * re-enables the pause and resume taps in onClick once the manager reports again.
     */
    private void upDateUi(DownloadInfo downloadInfo) {
        int state = downloadInfo.currentState;
        int progress = downloadInfo.currentPosition;
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));
        mTvDownload.setOnClickListener(this);
        isOnclik = 0;
        String s;
        switch (state) {
            case DownloadManager.STATE_NONE:
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_DOWNLOADING:
                // Percent is position over size times 100, truncated: 2,500,000 of 10,000,000
                // gives 25%.
                s = (int) (progress * 1.0f / Long.parseLong(downloadInfo.size) * 100) + "%";
                mTvDownload.setText(s);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_PAUSE:
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mTvDownload.setText("继续");
                break;
            case DownloadManager.STATE_SUCCESS:
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                // A finished download fills the bar by setting progress to the full size, as the
                // installed case does below.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mTvDownload.setText("安装");
                break;
            case DownloadManager.STATE_ERROR:
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setText("失败");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_INSTALLED:
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
            case DownloadManager.STATE_WAITING:
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
        }
    }

    /**
     * Inflates the row and caches its views; taps on the icon or the base info block open the
     * detail page, while the download button's listener is set in refreshView and upDateUi.
     */
    public View initView() {
        View convertView = UiUtils.inflateView(R.layout.item_game_bt);
        mIconGame = (ImageView) convertView.findViewById(R.id.icon_game);
        mGameName = (TextView) convertView.findViewById(R.id.game_name);
        mTvDownload = (TextView) convertView.findViewById(R.id.download);
        mGameZhekou = (TextView) convertView.findViewById(R.id.game_zhekou);
        mGameSize = (TextView) convertView.findViewById(R.id.update_desc);
        mGameTag = (TextView) convertView.findViewById(R.id.game_tag);
        mMgameTagLayout = (RelativeLayout) convertView.findViewById(R.id.game_tag_layout);
        mPlusLayout = (LinearLayout) convertView.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) convertView.findViewById(R.id.plus_discount);
        mProgressBarItemHome = (ProgressBar) convertView.findViewById(R.id.progress_bar_item_home);
        mIconGame.setOnClickListener(this);
        convertView.findViewById(R.id.game_base_info).setOnClickListener(this);
        // Registered while the view is attached to a window; callbacks arrive for every download
        // and are filtered by the bound game's id.
        DownloadManager.getInstance().registerObserver(this, convertView);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_game:
            case R.id.game_base_info:
                IntentUtils.startAty(mActivity, GameDetailActivity.class, "gameId", mData.getGameId());
                break;
            case R.id.download:
                // The state is read again from the manager at tap time rather than taken from what
                // upDateUi last drew, so the action matches the current download record.
                DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (info == null) {
                    info = DownloadInfo.createFromAppInfo(mData);
                }
                int state = info.currentState;
                // Waiting and downloading pause, paused resumes, none and error start, success
                // installs the file at filePath, and installed launches the app by package name;
                // starting from none and launching also log an event under the record id.
                switch (state) {
                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        SaveLogUtils.getInstance().saveLog(info.id, "recomment_activity", "game_download");
                        break;
                    case DownloadManager.STATE_WAITING:

                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        //当前正在下载暂停下载
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE:
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        DownloadManager.getInstance().installApk(info.filePath);
                        break;
                    case DownloadManager.STATE_ERROR:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(info.id, "recomment_activity", "game_install");
                        break;
                }
                // Set after every download tap; until upDateUi resets it, another tap in the
                // downloading or paused state is ignored, so quick double taps do not pause and
                // resume in one go.
                isOnclik = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // The observer hears about every download, so only records whose id equals this game's id
        // redraw the row; the redraw is posted to the UI thread because it changes views.
        if (downloadInfo.id.equals(mData.getGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }

    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        // Progress updates take the same path as state changes, redrawing the whole button and bar
        // each time.
        if (downloadInfo.id.equals(mData.getGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }
}
