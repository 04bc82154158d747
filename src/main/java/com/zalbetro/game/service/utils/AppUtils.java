package com.zalbetro.game.service.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalbetro.game.service.bean.GameInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * The apps the user installed (system apps left out), as GameInfoBeans with package name and
     * version, so that the game lists can tell an installed game.
     */
    public static List<GameInfoBean> scanLocalInstallAppList(PackageManager packageManager) {
        List<GameInfoBean> apps = new ArrayList<>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            if (packageInfo.applicationInfo != null
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            GameInfoBean app = new GameInfoBean();
            app.setPackageName(packageInfo.packageName);
            app.setGameVersion(packageInfo.versionName);
            apps.add(app);
        }
        return apps;
    }
}
