/*
 * Singleton that tracks package downloads by package name. mSavedDownloadInfo holds each package's
 * DownloadInfo state, and mSavedDownloadTask holds its queued or running DownloadTask.
 * startDownload checks the network first: with no network it shows a toast, and on mobile it shows
 * a confirmation dialog with this manager as click listener, whose onClick starts the task. On
 * Wi-Fi it marks the info as waiting and submits a DownloadTask to MyThreadPoolManager. The task
 * streams into filePath, resuming when possible, and reports state and throttled progress to
 * registered DownloadObservers. Pause and delete change currentState, which the running loop
 * checks on every read, and remove the task if it is still queued.
 */
package com.zalbetro.game.service.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.http.DonwLoadHelper;
import com.zalbetro.game.service.utils.DialogUtils;
import com.zalbetro.game.service.utils.IOUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SubpackageUtil;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager implements View.OnClickListener {

    private static DownloadManager instance;

    /**
     * These values are stored in DownloadInfo.currentState. A running task keeps writing only
     * while the state is STATE_DOWNLOADING.
     */
    public static final int STATE_NONE = 0;// 未下载
    public static final int STATE_WAITING = 1;// 等待下载
    public static final int STATE_DOWNLOADING = 2;// 下载中
    public static final int STATE_PAUSE = 3;// 暂停下载
    public static final int STATE_SUCCESS = 4;// 下载成功
    public static final int STATE_ERROR = 5;// 下载失败
    public static final int STATE_INSTALLED = 6;// 已安装

    /**
     * 存储下载任务
     */
    public HashMap<String, DownloadInfo> mSavedDownloadInfo = new HashMap<>();
    /**
     * 读取下载任务
     */
    public HashMap<String, DownloadTask> mSavedDownloadTask = new HashMap<String, DownloadTask>();

    private DownloadManager() {}

    /**
     * Synchronized lazy creation, so threads calling at the same time get one shared instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 观察者集合
     */
    private CopyOnWriteArrayList<DownloadObserver> observers = new CopyOnWriteArrayList<>();


    /**
     * 注册观察者
     *
     * @param ob
     */
    public void registerObserver(DownloadObserver ob) {
        // The contains check keeps each observer listed at most once. Repeated attach events
        // therefore never double its notifications.
        if (ob != null && !observers.contains(ob)) {
            observers.add(ob);
        }
    }

    /**
     * Registers ob while view is attached to a window, so that a list row or panel stops being
     * told of downloads once its screen is gone, and is told again when it comes back.
     */
    public void registerObserver(final DownloadObserver ob, View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerObserver(ob);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterObserver(ob);
            }
        });
        // The attach listener fires only on later changes, so a view that is already attached is
        // registered here directly.
        if (view.isAttachedToWindow()) {
            registerObserver(ob);
        }
    }

    /**
     * 取消注册观察者
     *
     * @param ob
     */
    public void unregisterObserver(DownloadObserver ob) {
        if (ob != null && observers.contains(ob)) {
            observers.remove(ob);
        }
    }

    /**
     * 被观察者的方法 通知下载状态的改变
     */
    public void notifyDownloadStateChange(DownloadInfo downloadInfo) {
        // Observers run on the calling thread, and for task updates that is a pool thread. An
        // observer that touches views has to post to the main thread itself. The copy-on-write
        // list lets registration change during iteration.
        for (DownloadObserver downloadObserver : observers) {
            downloadObserver.onDownloadStateChanged(downloadInfo);
        }
    }

    /**
     * 被观察者的方法 通知下载进度的改变
     */
    public void notifyDownloadProgressChange(DownloadInfo downloadInfo) {
        for (DownloadObserver downloadObserver : observers) {
            downloadObserver.onDownloadProgressChanged(downloadInfo);
        }
    }

    /**
     * 开始下载
     *
     * @param appInfo
     */
    public void startDownload(GameInfoBean appInfo, final Activity context) {
        switch (SystemUtils.getNetWorkStates(UiUtils.getContext())) {
            case SystemUtils.NETWORK_NONE:
                ToastUtils.custom("请检查您的网络连接");
                break;
            case SystemUtils.NETWORK_MOBILE:

                // onClick handles the confirm buttons and reads the bean from the clicked view's
                // tag.
                DialogUtils.showNetWifiTips(context, appInfo.getPackageSize(), DownloadManager.this, appInfo);
                break;
            case SystemUtils.NETWORK_WIFI:
                // 1.让当前被点击的按钮进度变化
                DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.getPackageName());
                // An existing info is reused, so a paused download keeps its currentPosition and
                // can resume.
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(appInfo);
                    mSavedDownloadInfo.put(appInfo.getPackageName(), downloadInfo);
                }

                downloadInfo.currentState = STATE_WAITING;
                // 通知观察者当前状态发生改变
                notifyDownloadStateChange(downloadInfo);

                // 2.启动下载任务
                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                // A task is submitted only when none is recorded for the package, so repeated
                // clicks do not start two writers on one file. The task built above is discarded
                // otherwise.
                if (!mSavedDownloadTask.containsKey(downloadInfo.packageName)) {
                    MyThreadPoolManager.getInstance().execute(downloadTask);
                    // 将下载请求保存在集合中
                    mSavedDownloadTask.put(downloadInfo.packageName, downloadTask);
                }

                break;
        }
    }

    /**
     * 开始下载
     *
     * @param appInfo
     */
    public void startDownload(DownloadInfo appInfo, final Context context) {
        switch (SystemUtils.getNetWorkStates(UiUtils.getContext())) {
            case SystemUtils.NETWORK_NONE:
                ToastUtils.custom("请检查您的网络连接");
                break;
            case SystemUtils.NETWORK_MOBILE:
                DialogUtils.showNetWifiTips(context, appInfo.packageSize, DownloadManager.this, appInfo);
                break;
            case SystemUtils.NETWORK_WIFI:
                // 1.让当前被点击的按钮进度变化
                DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.packageName);
                // On a first start the caller's object becomes the stored one; otherwise the
                // stored object is used and appInfo only supplies the key.
                if (downloadInfo == null) {
                    downloadInfo = appInfo;
                    mSavedDownloadInfo.put(appInfo.packageName, downloadInfo);
                }

                downloadInfo.currentState = STATE_WAITING;
                // 通知观察者当前状态发生改变
                notifyDownloadStateChange(downloadInfo);

                // 2.启动下载任务
                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                if (!mSavedDownloadTask.containsKey(downloadInfo.packageName)) {
                    MyThreadPoolManager.getInstance().execute(downloadTask);
                    // 将下载请求保存在集合中
                    mSavedDownloadTask.put(appInfo.packageName, downloadTask);
                }
                break;
        }
    }


    /**
     * 暂停下载
     *
     * @param
     */
    public void pauseDownload(GameInfoBean appInfo) {
        // STATE_PAUSE makes a running task break at its next read and notify observers when it
        // stops. cancel only takes the task out of the pool queue if it has not started yet.
        // Removing the map entry lets a later start submit a fresh task.
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.getPackageName());
        // 更改下载状态
        if (downloadInfo != null) {
            downloadInfo.currentState = STATE_PAUSE;
        }

        // 移除保存在集合中的异步任务
        DownloadTask downloadTask = mSavedDownloadTask.get(appInfo.getPackageName());
        mSavedDownloadTask.remove(appInfo.getPackageName());
        MyThreadPoolManager.getInstance().cancel(downloadTask);


    }

    /**
     * 删除下载
     *
     * @param
     */
    public void deleteDownload(DownloadInfo appInfo) {

        // Cancels a queued task, drops both map entries and deletes the partial file. A task that
        // is already running sees STATE_NONE, stops and deletes the file itself.
        if (appInfo != null) {

            DownloadTask downloadTask = mSavedDownloadTask.get(appInfo.packageName);
            MyThreadPoolManager.getInstance().cancel(downloadTask);

            mSavedDownloadInfo.remove(appInfo.packageName);
            mSavedDownloadTask.remove(appInfo.packageName);
            File file = new File(appInfo.filePath);
            if (file.exists()) {
                file.delete();
            }
            appInfo.currentState = STATE_NONE;
        }
        // This notification sits outside the null check, so observers may receive null.
        notifyDownloadStateChange(appInfo);
    }

    /**
     * 暂停下载
     *
     * @param
     */
    public void pauseDownload(DownloadInfo appInfo) {
        // Same steps as the GameInfoBean overload, keyed by DownloadInfo.packageName.
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.packageName);
        // 更改下载状态
        if (downloadInfo != null) {
            downloadInfo.currentState = STATE_PAUSE;
        }

        // 移除保存在集合中的异步任务
        DownloadTask downloadTask = mSavedDownloadTask.get(appInfo.packageName);
        mSavedDownloadTask.remove(appInfo.packageName);
        MyThreadPoolManager.getInstance().cancel(downloadTask);
    }

    /**
     * 安装apk
     */
    public void installApk(String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(UiUtils.getContext(), "com.zalbetro.game.xiaoyi.fileprovider", new File(file));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        UiUtils.getContext().startActivity(intent);

    }

    /**
     * 观察者。下载状态的改变和进度的改变需要通知观察者
     */
    public interface DownloadObserver {
        void onDownloadStateChanged(DownloadInfo downloadInfo); // 下载状态发生了改变

        void onDownloadProgressChanged(DownloadInfo downloadInfo); // 下载进度发生了改变
    }


    /**
     * Example: 1,572,864 gives "1.50MB/s", and 512,000 gives "500.00KB/s".
     */
    public String getNetSpeed(int speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        String pro;
        if (speed >= 1024 * 1024) {
            pro = df.format(speed / 1024f / 1024f) + "MB/s";
        } else {
            pro = df.format(speed / 1024f) + "KB/s";
        }
        return pro;
    }

    /**
     * totalSize must be a decimal int string, or parseInt throws. Example: getTextPress(524288,
     * "2097152") returns "512.0KB/2.0MB".
     */
    public String getTextPress(int pressValue, String totalSize) {
        DecimalFormat df = new DecimalFormat("0.0");
        String pro;
        if (pressValue >= 1024 * 1024) {
            pro = df.format(pressValue / 1024f / 1024f) + "MB/";
        } else {
            pro = df.format(pressValue / 1024f) + "KB/";
        }
        String pacSize;
        if (Integer.parseInt(totalSize) >= 1024 * 1024) {
            pacSize = df.format(Integer.parseInt(totalSize) / 1024f / 1024f) + "MB";
        } else {
            pacSize = df.format(Integer.parseInt(totalSize) / 1024f) + "KB";
        }
        return pro + pacSize;
    }

    /**
     * 启动下载的异步任务
     */
    public class DownloadTask implements Runnable {


        /**
         * 要下载的任务
         */
        public DownloadInfo mDownloadInfo;

        public DownloadTask(DownloadInfo downloadInfo) {
            this.mDownloadInfo = downloadInfo;
        }


        /**
         * Runs on a pool thread. It downloads into filePath, keeps currentPosition and state
         * current, and notifies observers on every state change.
         */
        @Override
        public void run() {

            // 当前状态开始下载，更改状态
            mDownloadInfo.currentState = STATE_DOWNLOADING;
            // 通知观察者当前状态改变了
            notifyDownloadStateChange(mDownloadInfo);

            InputStream inputStream = null;
            FileOutputStream fos = null;

            File file = new File(mDownloadInfo.filePath);

            try {
                // Resumes only when the file on disk is exactly currentPosition bytes long and not
                // empty; the offset is sent as a range query parameter. Example: position 300000
                // with a 300000-byte file resumes, but a 299000-byte file restarts from zero.
                if (file.exists() && file.length() == mDownloadInfo.currentPosition && mDownloadInfo.currentPosition != 0) {
                    inputStream = DonwLoadHelper.download(mDownloadInfo.downloadUrl + "?range=" + mDownloadInfo.currentPosition, mDownloadInfo);

                } else {
                    file.delete();// 删除原有无效文件
                    mDownloadInfo.currentPosition = 0;// 重置当前下载位置为0
                    // 请求网络，得到数据流
                    inputStream = DonwLoadHelper.download(mDownloadInfo.downloadUrl, mDownloadInfo);

                }


                // A null stream means the request failed, so the task reports an error and removes
                // any leftover file.
                if (inputStream == null) {

                    mDownloadInfo.currentState = STATE_ERROR;
                    notifyDownloadStateChange(mDownloadInfo);
                    file.delete();
                    return;
                }

                // Append mode puts resumed bytes after the ones already on disk.
                fos = new FileOutputStream(file, true);
                int len = 0;
                byte[] buffer = new byte[1024];
                long lastTime = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    // 行读行写
                    if (mDownloadInfo.currentState == STATE_DOWNLOADING) {
                        fos.write(buffer, 0, len);
                        fos.flush();

                        mDownloadInfo.currentPosition += len; // 更改当前进度的值

                        long curTime = System.currentTimeMillis();
                        // Progress is sent at most once per 1200 ms, except when the position
                        // reaches size, so completion is always reported. Because lastTime starts
                        // at 0, the first chunk always notifies. Example: chunks at 0, 500 and
                        // 1300 ms notify at 0 and 1300.
                        if (curTime - lastTime < 1200 && mDownloadInfo.currentPosition != Integer.parseInt(mDownloadInfo.size)) {
                            continue;
                        }
                        lastTime = curTime;
                        mDownloadInfo.downloadPress = getTextPress(mDownloadInfo.currentPosition, mDownloadInfo.size);

                        // 通知当前进度发生改变
                        notifyDownloadProgressChange(mDownloadInfo);

                    } else {
                        break;
                    }
                }
                /*************************本地游戏包完整验证********************/
                long fileSize = file.length();
                // Completeness is judged by comparing the file length with the server size. An
                // interrupted loop leaves the file shorter.
                long serviceFileSize = Long.parseLong(mDownloadInfo.size);

                if (fileSize == serviceFileSize) {
                    mDownloadInfo.currentState = STATE_SUCCESS;
                    // 通知下载状态发生了变化
                    notifyDownloadStateChange(mDownloadInfo);
                    if (file.canWrite()) {
                        // 游戏下载成功，把游戏id、渠道号、版本号和时间写入安装包
                        StringBuffer sb = new StringBuffer();
                        sb.append(mDownloadInfo.id).append("_");
                        // The channel id must contain an underscore. Otherwise the index throws,
                        // and the general catch turns this already reported success into an error
                        // and deletes the file.
                        sb.append(SessionUtils.getChannelId().split("_")[1]).append("_");
                        sb.append(SystemUtils.getAppVersionCode(UiUtils.getContext())).append("_");
                        sb.append(System.currentTimeMillis());
                        SubpackageUtil.writeApk(file, sb.toString());
                    }

                } else {

                    // A paused download keeps its partial file for resuming. STATE_NONE comes from
                    // deleteDownload, so the file is removed. Any other short result counts as an
                    // error.
                    if (mDownloadInfo.currentState == STATE_PAUSE) {
                        // 如果相等说明当前是暂停状态
                        notifyDownloadStateChange(mDownloadInfo);
                    } else if (mDownloadInfo.currentState == STATE_NONE) {
                        notifyDownloadStateChange(mDownloadInfo);
                        file.delete();

                    } else {
                        mDownloadInfo.currentState = STATE_ERROR;
                        notifyDownloadStateChange(mDownloadInfo);
                        file.delete();

                    }

                }
            } catch (SocketException socketException) {
                // Socket and protocol errors count as a pause, so the partial file is kept and a
                // later start can resume. Any other exception marks an error and deletes the file.
                mDownloadInfo.currentState = STATE_PAUSE;
                notifyDownloadStateChange(mDownloadInfo);
            } catch (ProtocolException protocol) {
                mDownloadInfo.currentState = STATE_PAUSE;
                notifyDownloadStateChange(mDownloadInfo);
            } catch (Exception e) {
                // 下载过程报错
                e.printStackTrace();
                mDownloadInfo.currentState = STATE_ERROR;
                // 通知下载状态发生了变化
                notifyDownloadStateChange(mDownloadInfo);

                file.delete();
            } finally {

                IOUtils.close(fos);
                IOUtils.close(inputStream);

                // Removing the entry lets a later start submit a new task for this package.
                mSavedDownloadTask.remove(mDownloadInfo.packageName);
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.continue_download_game:
                // The tag must be a GameInfoBean. Unlike startDownload, this submits without
                // checking for an existing task.
                GameInfoBean gameInfoBean = (GameInfoBean) v.getTag();
                DownloadInfo downloadInfo = mSavedDownloadInfo.get(gameInfoBean.getPackageName());
                if (downloadInfo == null) {

                    downloadInfo = DownloadInfo.createFromAppInfo(gameInfoBean);
                    mSavedDownloadInfo.put(gameInfoBean.getPackageName(), downloadInfo);
                }
                downloadInfo.currentState = STATE_WAITING;
                // 通知观察者当前状态发生改变
                notifyDownloadStateChange(downloadInfo);
                // 2.启动下载任务
                DownloadTask downloadTask1 = new DownloadTask(downloadInfo);
                MyThreadPoolManager.getInstance().execute(downloadTask1);
                // 将下载请求保存在集合中
                mSavedDownloadTask.put(gameInfoBean.getPackageName(), downloadTask1);
                break;
            case R.id.continue_download:
                // The tag must be a DownloadInfo whose package already has a stored info, or
                // savedInfo is null on the next line.
                DownloadInfo clickedInfo = (DownloadInfo) v.getTag();
                DownloadInfo savedInfo = mSavedDownloadInfo.get(clickedInfo.packageName);
                savedInfo.currentState = STATE_WAITING;
                // 通知观察者当前状态发生改变
                notifyDownloadStateChange(savedInfo);
                // 2.启动下载任务
                DownloadTask downloadTask2 = new DownloadTask(savedInfo);
                MyThreadPoolManager.getInstance().execute(downloadTask2);
                // 将下载请求保存在集合中
                mSavedDownloadTask.put(clickedInfo.packageName, downloadTask2);
                break;
        }

    }
}
