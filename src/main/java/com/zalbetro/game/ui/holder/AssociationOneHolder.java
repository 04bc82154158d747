/*
 * Renders one related-game row: icon, name, short info, a discount or account-recovery tag, a
 * plus-discount tag, size and category. It also has a download button whose label and progress bar
 * follow the game's download state. initView inflates the row, caches its widgets and registers
 * the holder as a download observer. refreshView binds mData, marks the game installed when a
 * locally installed app has the same package name, and draws the button from the saved
 * DownloadInfo or from one built from the game. Download callbacks for the matching game id are
 * posted to the UI thread and redraw through upDateUi, while button taps drive DownloadManager
 * according to the state at tap time.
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
import com.zalbetro.game.service.bean.GameDetailBean;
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

/**
 * --------------关联游戏----------------
 */
public class AssociationOneHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {

    private ImageView mIconGame;//游戏图标
    private TextView mGameName;//游戏名称
    private TextView mGameInfo;//游戏详情信息
    private TextView mGameZhekou;//游戏折扣
    private TextView mTvDownload;
    private TextView mGameSize;//游戏包的大小
    private TextView mGameTag;//游戏标签
    private View mCutLine5;
    private LinearLayout mPlusLayout;
    private TextView mPlusDiscount;
    private RelativeLayout mDiscountBg;
    private LinearLayout discountInfoLayout;
    private ProgressBar mProgressBarItemHome;

    /**
     * List index of this row, set through setPosition and read by refreshView to decide whether
     * the divider shows; the default 0 never shows it.
     */
    private int position = 0;

    @Override
    public View initView() {
        View rootView = View.inflate(UiUtils.getContext(), R.layout.item_association_one, null);

        mIconGame = (ImageView) rootView.findViewById(R.id.icon_game);
        mGameName = (TextView) rootView.findViewById(R.id.game_name);
        mGameInfo = (TextView) rootView.findViewById(R.id.game_info_layout);
        mTvDownload = (TextView) rootView.findViewById(R.id.download);
        mGameZhekou = (TextView) rootView.findViewById(R.id.game_zhekou);
        mGameSize = (TextView) rootView.findViewById(R.id.update_desc);
        mGameTag = (TextView) rootView.findViewById(R.id.game_tag);
        mCutLine5 = rootView.findViewById(R.id.cut_line_5);

        mPlusLayout = (LinearLayout) rootView.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) rootView.findViewById(R.id.plus_discount);
        mDiscountBg = (RelativeLayout) rootView.findViewById(R.id.discount_bg);
        discountInfoLayout = (LinearLayout) rootView.findViewById(R.id.discount_info_layout);

        mProgressBarItemHome = (ProgressBar) rootView.findViewById(R.id.progress_bar_item_home);

        // Registered while the view is attached to a window; callbacks arrive for every download
        // and are filtered by the bound game's id.
        DownloadManager.getInstance().registerObserver(this, rootView);

        return rootView;
    }

    @Override
    public void refreshView() {
        // The whole result area gets the click handler on each refresh, and onClick routes it to
        // the game detail screen with the bound game id.
        convertView.findViewById(R.id.association_result).setOnClickListener(this);
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName8());
        mGameInfo.setText(mData.getGameShotInfo());
        mIconGame.setTag(mData.getGameId());
        //游戏折扣
        mGameZhekou.setText(mData.getGameDiscount() + "折");


        // When either plus discount text is non-empty, the name is capped at the screen width
        // minus 275dp converted by dip2px, which leaves room beside it for the plus tag.
        if (!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())) {
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity) - UiUtils.dip2px(275));
        }

        HolderUtils.plusTagUtils(mData, mPlusDiscount, mPlusLayout);

        // Recovery-flagged games get the recovery tag background and the account-recovery label in
        // place of the discount text. Other games get the normal tag background and the discount
        // followed by the discount suffix. The discount-info layout is hidden in both branches.
        if (mData.isRecoveryFlag()) {
            mDiscountBg.setBackgroundResource(R.mipmap.tag_zhhs);
            discountInfoLayout.setVisibility(View.GONE);
            mGameZhekou.setText("账号回收");
        } else {
            mDiscountBg.setBackgroundResource(R.mipmap.home_tag_s2);
            discountInfoLayout.setVisibility(View.GONE);
            mGameZhekou.setText(mData.getGameDiscount() + "折");
        }

        mTvDownload.setOnClickListener(this);

        // Shows the divider under every fifth row. For position 4, (4+1)%5 = 0, so it shows; for
        // position 5, 6%5 = 1, so it hides. Positions 4, 9, 14 and so on get it.
        if (position > 0 && (position + 1) % 5 == 0) {
            mCutLine5.setVisibility(View.VISIBLE);
        } else {
            mCutLine5.setVisibility(View.GONE);
        }
        // Both branches write the package size and the small-type name after a bar prefix, so the
        // row looks the same whether or not the game has labels.
        if (mData.getGameLabelList() != null && mData.getGameLabelList().size() > 0) {
            mGameSize.setText("|  "+mData.getPackageSize());
            StringBuilder sb = new StringBuilder();
            for (GameDetailBean.GameLabel label : mData.getGameLabelList()) {
                sb.append(label.getLabelName() + " ");
            }
            mGameTag.setText("|  " + mData.getSmallTypeName());
        }else{
            mGameSize.setText("|  "+mData.getPackageSize());
            mGameTag.setText("|  " + mData.getSmallTypeName());
        }
        // Linear scan of the locally installed apps: any package-name match sets the bean's
        // install flag to "1". This method only sets the flag, never clears it.
        for (int i = 0; i < JFGameApplication.mLocalInstallApps.size(); i++) {
            if (JFGameApplication.mLocalInstallApps.get(i).getPackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }

        // Saved download info is keyed by package name. When there is none, a DownloadInfo is
        // built from the game bean so the button still shows a starting state.
        DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());

        if (info == null) {
            info = DownloadInfo.createFromAppInfo(mData);
        }
        upDateUi(info);
    }


    /**
     * The one place the button and progress bar change look; refreshView, the state callback and
     * the progress callback all end here.
     */
    private void upDateUi(DownloadInfo downloadInfo) {
        int state = downloadInfo.currentState;
        // The bar's max is the package size parsed as an int and its progress is currentPosition,
        // so size must be a decimal integer string within int range or Integer.parseInt throws.
        int progress = downloadInfo.currentPosition;
        //初始化进度条
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));

        mTvDownload.setOnClickListener(this);
        // Each redraw resets isOnclik to 0, which lets onClick's pause and resume branches act
        // again once the state has been redrawn.
        isOnclik = 0;
        switch (state) {
            case DownloadManager.STATE_NONE://未下载
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_WAITING://等待
                mTvDownload.setText("等待中");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                break;
            case DownloadManager.STATE_DOWNLOADING://下载中
                // Position over size, multiplied as a float and truncated by the int cast. For
                // example, 2500000 of 10000000 gives 0.25 * 100 = 25, shown as "25%", and 999 of
                // 1000 gives 99.9, shown as "99%".
                String strPro = (int) (progress * 1f / (Long.parseLong(downloadInfo.size)) * 100) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mProgressBarItemHome.setProgress(progress);
                break;
            case DownloadManager.STATE_PAUSE://暂停
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_SUCCESS://已下载
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // Finished downloads fill the bar to its max, and so do installed games below.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_ERROR://失败
                mTvDownload.setText("失败");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_INSTALLED://已安装
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.association_result://与本游戏关联
                IntentUtils.startAty(mActivity, GameDetailActivity.class, "gameId", mData.getGameId());
                break;
            case R.id.download://关联游戏下载按钮
                // The state is looked up again at tap time, so the action follows the current
                // download state even if the label has not caught up.
                DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (info == null) {
                    info = DownloadInfo.createFromAppInfo(mData);
                }
                int state = info.currentState;

                // Actions by state. None starts the download and logs it, waiting pauses,
                // downloading pauses, paused resumes, and success installs the file at filePath.
                // Error starts again, and installed launches the app by package name and logs it.
                switch (state) {
                    case DownloadManager.STATE_NONE://下载
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        SaveLogUtils.getInstance().saveLog(info.id, "search_activity", "game_download");
                        break;
                    case DownloadManager.STATE_WAITING://等待
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING://下载中
                        // Pause and resume act only while isOnclik is 0. After a tap it stays 1
                        // until upDateUi runs, so extra taps before the new state is drawn do
                        // nothing.
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE://重启
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS://安装
                        DownloadManager.getInstance().installApk(info.filePath);
                        break;
                    case DownloadManager.STATE_ERROR://失败
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED://打开
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(info.id, "search_activity", "game_install");
                        break;
                }
                // Set after every handled tap, whatever the state, until the next redraw resets
                // it.
                isOnclik = 1;
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // Each registered observer hears about every download, so only callbacks whose id equals
        // this row's game id redraw it. The redraw is posted to the UI thread because Android
        // views may only be changed there.
        if (downloadInfo.id.equals(mData.getGameId())) {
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
        // Progress ticks use the same id filter and UI-thread redraw, so the percentage and bar
        // move as the download proceeds.
        if (downloadInfo.id.equals(mData.getGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }

    /**
     * Must be called before refreshView for the divider rule to use the new index.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
