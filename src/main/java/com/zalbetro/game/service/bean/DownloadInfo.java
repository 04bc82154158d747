/*
 * A mutable record for one game download, with public fields that other code reads and writes
 * directly. createFromAppInfo copies a GameInfoBean into a new record, sets position 0 and the
 * starting state, and builds the target path through getFilePath, which in turn relies on
 * createDir.
 */
package com.zalbetro.game.service.bean;

import android.os.Environment;

import com.zalbetro.game.service.manager.DownloadManager;

import java.io.File;

public class DownloadInfo {

    public int currentPosition;
    public int currentState;
    public String downloadUrl;
    public String filePath;
    public String id;
    public String name;
    public String packageName;
    public String size;
    public String appIcon;

    public String packageSize;
    public String downloadPress;

    public String gameName;

    /**
     * Puts the file under external storage in apk/, named after the game. For example, "Snake"
     * becomes ".../apk/Snake.apk". The name is not sanitized, and a null name becomes "null.apk".
     * Returns null when the directory cannot be made.
     */
    public static String getFilePath(String name) {
        String directoryPath =
                Environment.getExternalStorageDirectory() + "/apk/";
        if (DownloadInfo.createDir(directoryPath)) {
            return directoryPath + name + ".apk";
        }
        return null;
    }

    /**
     * Returns true for an existing directory. Otherwise it calls mkdirs, which returns false when
     * a plain file already occupies the path.
     */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        boolean result = false;
        if (dir.exists() && !dir.isFile()) {
            result = true;
        } else {
            result = dir.mkdirs();
        }

        return result;
    }

    /**
     * Always starts at position 0. The state is installed or none.
     */
    public static DownloadInfo createFromAppInfo(GameInfoBean appInfo) {
        DownloadInfo info = new DownloadInfo();
        info.currentPosition = 0;

        // 已安装的游戏使用已安装状态
        if ("1".equals(appInfo.getIsInstall())) {
            info.currentState = DownloadManager.STATE_INSTALLED;
        } else {
            info.currentState = DownloadManager.STATE_NONE;
        }

        info.downloadUrl = appInfo.getPackageDownUrl();
        // Stays null when the apk directory cannot be created, so users of filePath must check it.
        info.filePath = getFilePath(appInfo.getGameName());
        info.id = appInfo.getGameId();
        info.name = appInfo.getGameName();
        info.packageName = appInfo.getPackageName();
        info.size = appInfo.getPackageSizeByte();
        info.appIcon = appInfo.getGameIcon();
        info.packageSize = appInfo.getPackageSize();
        info.gameName = appInfo.getGameName();
        // Progress text for 0 bytes out of the byte size string. It needs the DownloadManager
        // singleton to be obtainable when the record is built.
        info.downloadPress = DownloadManager.getInstance().getTextPress(0, appInfo.getPackageSizeByte());

        return info;
    }
}
