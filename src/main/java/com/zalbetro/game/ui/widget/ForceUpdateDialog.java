/*
 * Downloads an update package from the given URL on a background thread, writes it to a file path
 * from DownloadInfo, and reports progress and speed back on the UI thread. initView starts the
 * download as soon as the views are bound, so it must run after setContentView. The download
 * thread keeps currentPosition, progress and downloadPress current, and updateUi reads them inside
 * a Runnable posted to the UI thread. When the file length on disk equals the reported content
 * length, the button label switches and the install is launched.
 */
package com.zalbetro.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class ForceUpdateDialog extends Dialog {
    private Activity context;
    private TextView mDownloadSpeed;
    private TextView mDownloadProgress;
    private TextView mCancleUpdate;
    private ProgressBar mProgressBarItemHome;
    /**
     * Bytes written so far; progress holds the value currentPosition had at the previous UI
     * refresh, so their difference is the bytes received since then.
     */
    int currentPosition =0;
    int progress = 0;
    /**
     * Formatted done/total text, rebuilt by the download thread for every chunk and read by
     * updateUi on the UI thread.
     */
    String downloadPress;
    private String downloadUrl;

    public ForceUpdateDialog(Activity context,String url) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        this.downloadUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_force_update);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out.
        setCancelable(false);
        initView();
        initListener();
    }

    private void initListener() {
        mCancleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as state: it equals this label only after updateUi has
                // handled the completed case, so a tap before then finishes the host activity.
                if("安装".equals(mCancleUpdate.getText().toString())){
                    DownloadManager.getInstance().installApk(DownloadInfo.getFilePath("皮皮玩手游"));
                }else{
                    context.finish();
                }
            }
        });
    }

    private void initView() {
        mProgressBarItemHome = (ProgressBar) findViewById(R.id.progress_bar_item_home);
        mDownloadSpeed = (TextView) findViewById(R.id.download_speed);
        mDownloadProgress = (TextView) findViewById(R.id.download_progress);
        mCancleUpdate = (TextView) findViewById(R.id.cancle_update);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downloadUrl);
                    URLConnection conn = url.openConnection();
                    InputStream is = conn.getInputStream();
                    // getContentLength returns -1 when the server sends no length; size is then
                    // -1, the length check at the end never matches and the install step is not
                    // reached.
                    download(DownloadInfo.getFilePath("皮皮玩手游"), is, conn.getContentLength());
                } catch (Exception e) {
                    ToastUtils.custom("更新包下载失败，请检查网络");
                }
            }
        }).start();
    }

    private void download(String filepath, InputStream inputStream, long size) {
        File file = new File(filepath);
        // The old file is removed first because the stream below opens in append mode and would
        // otherwise add the new bytes after the old ones.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        if (inputStream != null) {
            try {
                fos = new FileOutputStream(file, true);
                byte[] buffer = new byte[1024];
                int length;
                // Starting at 0 means the first chunk always passes the one-second check.
                long time=0;

                while ((length = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    fos.flush();
                    currentPosition += length;
                    downloadPress = getTextPress(currentPosition, size + "");
                    // refresh the progress UI at most once per second
                    if (System.currentTimeMillis() - time >= 1000) {
                        time = System.currentTimeMillis();
                        updateUi(currentPosition,progress,size,"");
                        // Set after the call, so updateUi receives the previous position and can
                        // compute the bytes since the last refresh.
                        progress = currentPosition;
                    }
                }
                // Install only when the bytes on disk match the reported length, e.g. 5242880
                // bytes written for a content length of 5242880.
                if (file.length() == size) {
                    updateUi(currentPosition,progress,size,"completed");
                    DownloadManager.getInstance().installApk(filepath);
                }
            } catch (Exception e) {
                ToastUtils.custom("更新包下载失败，请检查网络");
            }
        }
    }
    private void updateUi(int currentPosition,int progress, long size, String complete) {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBarItemHome.setMax((int) size);
                mDownloadProgress.setText(downloadPress);
                mDownloadSpeed.setText(DownloadManager.getInstance().getNetSpeed(currentPosition - progress));
                if ("completed".equals(complete)) {
                    // On completion the bar is filled to its max, which was just set to size.
                    mProgressBarItemHome.setProgress(Integer.parseInt(size + ""));
                    mCancleUpdate.setText("安装");
                } else {
                    mProgressBarItemHome.setProgress(progress);
                }
            }
        });
    }
    /**
     * Formats done/total as MB at or above 1048576 bytes and as KB below it, e.g. 1572864 and
     * "3145728" give 1.50MB/3.00MB, and 512000 gives 500.00KB/....
     */
    private String getTextPress(int progress, String size) {
        String pro;
        DecimalFormat df = new DecimalFormat("0.00");
        if (progress >= 1024 * 1024)
            pro = df.format(progress / 1024f / 1024f) + "MB/";
        else pro = df.format(progress / 1024f) + "KB/";
        String pacSize;
        if (Integer.parseInt(size) >= 1024 * 1024)
            pacSize = df.format(Integer.parseInt(size) / 1024f / 1024f) + "MB";
        else {
            pacSize = df.format(Integer.parseInt(size) / 1024f) + "KB";
        }
        return pro + pacSize;
    }
}
