/*
 * Keeps the app's record of installed games and pending downloads in step with package install and
 * removal broadcasts. On an install it adds the package to JFGameApplication.mLocalInstallApps,
 * logs an install event, drops the download row from MyDbDao, marks the matching DownloadInfo as
 * installed and deletes its package file. On a removal it takes the package out of the list, drops
 * the row and resets the DownloadInfo to STATE_NONE. The package name is the intent data's
 * scheme-specific part, so "package:com.example.app" yields "com.example.app", and DownloadInfo
 * entries are looked up by that name in DownloadManager.mSavedDownloadInfo.
 */
package com.zalbetro.game.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalbetro.game.JFGameApplication;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.db.MyDbDao;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.utils.SaveLogUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;

public class MyInstallReceiver extends BroadcastReceiver {

    /**
     * Taken from the application context when the receiver is built, and used to read the new
     * package's version.
     */
    PackageManager mManager;


    public MyInstallReceiver() {
        mManager = UiUtils.getContext().getPackageManager();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {// 接收安装广播
            try {
                GameInfoBean myAppInfo = new GameInfoBean();
                myAppInfo.setPackageName(intent.getData().getEncodedSchemeSpecificPart());
                // If the package cannot be found this throws, and the catch below skips every
                // later step for this broadcast.
                PackageInfo packageInfo = mManager.getPackageInfo(intent.getData().getEncodedSchemeSpecificPart(), 0);
                myAppInfo.setGameVersion(packageInfo.versionName);
                JFGameApplication.mLocalInstallApps.add(myAppInfo);
                //安装成功后保存安装APP信息
                if (DownloadManager.getInstance().mSavedDownloadInfo.get(myAppInfo.getPackageName()) != null) {
                    SaveLogUtils.getInstance().saveLog(DownloadManager.getInstance().mSavedDownloadInfo.get(myAppInfo.getPackageName()).id, "", "game_install_success");
                }
                // The database row is deleted whether or not an in-memory DownloadInfo exists.
                MyDbDao.getInstance().deleteDownload(intent.getData().getEncodedSchemeSpecificPart());
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(intent.getData().getEncodedSchemeSpecificPart());
                if (downloadInfo != null) {
                    downloadInfo.currentState = DownloadManager.STATE_INSTALLED;//标记为已经安装的状态
                    DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);
                    File file = new File(downloadInfo.filePath);
                    if (file.exists()) {
                        // On install the user is told the file was removed; on removal below, the
                        // file is deleted without a message.
                        file.delete();   // 删除安装包
                        ToastUtils.custom(downloadInfo.gameName + "安装包已删除");
                    }

                }
            } catch (Exception e) {

            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {// 接收卸载广播
            try {
                // A copy is walked, as removing from the list being walked would throw.
                for (GameInfoBean appInfo : new ArrayList<>(JFGameApplication.mLocalInstallApps)) {
                    // Every entry with this package name is removed, not just the first.
                    if (intent.getData().getEncodedSchemeSpecificPart().equals(appInfo.getPackageName())) {
                        JFGameApplication.mLocalInstallApps.remove(appInfo);
                    }
                }
                MyDbDao.getInstance().deleteDownload(intent.getData().getEncodedSchemeSpecificPart());
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(intent.getData().getEncodedSchemeSpecificPart());
                if (downloadInfo != null) {
                    downloadInfo.currentState = DownloadManager.STATE_NONE;
                    DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);
                    File file = new File(downloadInfo.filePath);
                    if (file.exists()) {
                        file.delete();   // 删除安装包
                    }
                }

            } catch (Exception e) {

            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {// 替换应用
        } else if (Intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction())) {// 重启应用
        }

    }
}
