/*
 * Sets up process-wide state when the app starts and routes push notification clicks to screens.
 * onCreate stores the application context, a main-thread Handler and the main thread id for the
 * static getters. It also scans installed apps, opens preferences, restores saved downloads by
 * checking the database against the files on disk, and registers a package receiver. Finally it
 * initialises the Weibo, analytics and push libraries. A static stack of activities, filled
 * through push and pop, lets closeSeries finish every screen above a given one and lets the click
 * handler check whether any screen is open.
 */
package com.zalbetro.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.zalbetro.game.constant.Constant;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.bean.GameInfoBean;
import com.zalbetro.game.service.db.MyDbDao;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.service.utils.AppUtils;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ParamUtils;
import com.zalbetro.game.service.utils.PreferUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.NewsListActivity;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.activity.WebH5Avtivity;
import com.zalbetro.game.ui.receiver.MyInstallReceiver;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.List;
import java.util.Stack;

public class JFGameApplication extends Application {
    private static final String TAG = "JFGameApplication";
    /**
     * Set in onCreate; the static getters return null before then.
     */
    private static Context context;
    private static Handler handler;
    /**
     * Loaded in initDownloading and kept whole, so it still holds records that were deleted there.
     */
    public static List<DownloadInfo> mDownLoadList;
    public static List<GameInfoBean> mLocalInstallApps;
    private static int mainThreadId;
    /**
     * Newest activity on top; pop(aty) removes that activity wherever it sits, not only from the
     * top.
     */
    private static Stack<Activity> atyStack = new Stack<>();
    private PushAgent mAgent;

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static void push(Activity aty) {
        atyStack.push(aty);
    }

    public static void pop(Activity aty) {
        atyStack.remove(aty);
    }

    /**
     * Finishes every activity above the one found for bottom, leaving that one on top. With stack
     * A,B,C,D and bottom B at position 1, the loop pops D, then C, and stops when the size is 2.
     * If no open activity has that class, findPos throws IllegalStateException and nothing is
     * finished.
     */
    public static void closeSeries(Class<? extends Activity> bottom) {
        int pos = findPos(bottom);
        while (pos < atyStack.size() - 1) {
            Activity aty = atyStack.pop();
            aty.finish();
        }
    }

    /**
     * Searches from the bottom, so when several instances of the class are open the lowest one
     * wins and everything above it is closed.
     */
    private static int findPos(Class<? extends Activity> bottom) {
        for (int pos = 0; pos < atyStack.size(); pos++) {
            if (atyStack.get(pos).getClass() == bottom) {
                return pos;
            }
        }
        throw new IllegalStateException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocalInstallApps = AppUtils.scanLocalInstallAppList(getPackageManager());
        // onCreate runs on the main thread, so the Handler built here posts to the main looper,
        // and myTid gives the main thread's id.
        context = getApplicationContext();
        handler = new Handler();
        mainThreadId = android.os.Process.myTid();
        PreferUtils.openFile(this);
        ToastUtils.init(this);
        SystemUtils.saveChannelId(this);
        // Restores download states into DownloadManager before the package receiver is registered
        // below.
        initDownloading();
        // Installs and removals of games reach MyInstallReceiver; it is registered here, once the
        // context it reads is set, as manifest receivers get no package broadcasts from Android 8.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(new MyInstallReceiver(), packageFilter);
        // Registers the Weibo app key, redirect URL and scope from Constant with the Weibo SDK for
        // the whole process.
        WbSdk.install(this, new AuthInfo(this, Constant.APP_WeiboKey, Constant.APP_WeiboURL, Constant.APP_WeiboScope));
        MobclickAgent.setDebugMode(true);
        this.mAgent = PushAgent.getInstance(this);
        // Tells the push library to look up resources in the package of this app's generated R
        // class.
        this.mAgent.setResourcePackageName(R.class.getPackage().getName());
        // Registration runs asynchronously; both callbacks only log their arguments.
        this.mAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d(JFGameApplication.TAG, "onSuccess() called with: s = [" + s + "]");
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d(JFGameApplication.TAG, "onFailure() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
        UMConfigure.init(this, 1, "YOUR_UMENG_PUSH_SECRET");
        UMConfigure.setLogEnabled(true);
        // Installs the nested handler so that notification clicks go through the overrides below.
        PushAgent.getInstance(this).setNotificationClickHandler(new UserUmengNotificationClickHandler());
    }

    /**
     * Checks each saved record against its file and puts finished and partial downloads into
     * DownloadManager, keyed by package name. The size is a decimal string that is parsed at each
     * use, so a non-numeric size throws NumberFormatException out of onCreate.
     */
    private void initDownloading() {
        mDownLoadList = MyDbDao.getInstance().getDownLoadList();
        for (DownloadInfo downloadInfo : mDownLoadList) {
            File file = new File(downloadInfo.filePath);
            if (file.exists()) {
                // For example, a size of "1000" with a 1000-byte file is a finished download at full
                // progress; with 600 bytes it is paused at position 600. A longer or missing
                // file deletes the record.
                if (file.length() == Integer.parseInt(downloadInfo.size)) {
                    downloadInfo.currentState = DownloadManager.STATE_SUCCESS;
                    downloadInfo.currentPosition = (int) file.length();
                    // A finished download builds its progress text with the size as both position
                    // and total.
                    downloadInfo.downloadPress = DownloadManager.getInstance().getTextPress(Integer.parseInt(downloadInfo.size), downloadInfo.size);
                    DownloadManager.getInstance().mSavedDownloadInfo.put(downloadInfo.packageName, downloadInfo);
                } else if (file.length() < Integer.parseInt(downloadInfo.size)) {
                    downloadInfo.currentState = DownloadManager.STATE_PAUSE;
                    downloadInfo.currentPosition = (int) file.length();
                    downloadInfo.downloadPress = DownloadManager.getInstance().getTextPress(downloadInfo.currentPosition, downloadInfo.size);
                    DownloadManager.getInstance().mSavedDownloadInfo.put(downloadInfo.packageName, downloadInfo);
                } else {
                    MyDbDao.getInstance().deleteDownload(downloadInfo);
                }
            } else {
                MyDbDao.getInstance().deleteDownload(downloadInfo);
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        while (!atyStack.empty()) {
            atyStack.pop().finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * launchApp and dealWithCustomAction map the actionType extra to a screen. gameDetail and
     * msgDetail pass actionValue as gameId, h5Page passes it as url, and app_list passes it as
     * recommendId with remark as titleName.
     */
    class UserUmengNotificationClickHandler extends UmengNotificationClickHandler {

        @Override
        public void openUrl(Context context, UMessage uMessage) {
            super.openUrl(context, uMessage);
            Log.d(JFGameApplication.TAG, "openUrl() called with: context = [" + context + "], uMessage = [" + uMessage + "]");
        }

        @Override
        public void openActivity(final Context context, final UMessage uMessage) {
            // launchApp runs first, so for the four known action types the target screen starts
            // before the library's own open-activity handling.
            launchApp(context, uMessage);
            // Without any open activity the app is still starting; give it time before opening the target
            if (JFGameApplication.atyStack.size() == 0) {
                // Delays by 4000 ms. new Handler() binds to the looper of the thread delivering
                // the click, so that thread must have one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserUmengNotificationClickHandler.this.superOpenActivity(context, uMessage);
                    }
                }, 4000L);
            } else {
                superOpenActivity(context, uMessage);
            }
            Log.d(JFGameApplication.TAG, "openActivity() called with: context = [" + context + "], uMessage = [" + uMessage + "]");
        }

        @Override
        public void launchApp(Context context, UMessage uMessage) {
            // The library's default launch runs first, then the mapped screen is started.
            super.launchApp(context, uMessage);
            Log.d(JFGameApplication.TAG, "launchApp() called with: context = [" + context + "], uMessage = [" + uMessage + "]");
            // Values other than these four, or none, start nothing, and every target gets from=push.
            if ("gameDetail".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, GameDetailActivity.class, "gameId", uMessage.extra.get("actionValue"), "from", "push");
            } else if ("h5Page".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, WebH5Avtivity.class, "url", uMessage.extra.get("actionValue"), "from", "push");
            } else if ("msgDetail".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, NewsListActivity.class, "gameId", uMessage.extra.get("actionValue"), "from", "push");
            } else if ("app_list".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, RecommenGamesActivity.class, ParamUtils.build().put("from", "push").put("titleName", uMessage.extra.get("remark")).put("recommendId", uMessage.extra.get("actionValue")).create());
            }
        }

        /**
         * Runs the library's default openActivity, skipping the override above; both the delayed
         * and the direct paths of openActivity end here.
         */
        public void superOpenActivity(Context context, UMessage uMessage) {
            super.openActivity(context, uMessage);
            Log.d(JFGameApplication.TAG, "superOpenActivity() called with: context = [" + context + "], uMessage = [" + uMessage + "]");
        }

        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            // Runs the library's default custom-action handling before starting the mapped screen.
            super.dealWithCustomAction(context, uMessage);
            Log.d(JFGameApplication.TAG, "dealWithCustomAction() called with: context = [" + context + "], uMessage = [" + uMessage + "]");
            if ("gameDetail".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, GameDetailActivity.class, "gameId", uMessage.extra.get("actionValue"), "from", "push");
            } else if ("h5Page".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, WebH5Avtivity.class, "url", uMessage.extra.get("actionValue"), "from", "push");
            } else if ("msgDetail".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, NewsListActivity.class, "gameId", uMessage.extra.get("actionValue"), "from", "push");
            } else if ("app_list".equals(uMessage.extra.get("actionType"))) {
                IntentUtils.startAty(context, RecommenGamesActivity.class, ParamUtils.build().put("from", "push").put("titleName", uMessage.extra.get("remark")).put("recommendId", uMessage.extra.get("actionValue")).create());
            }
        }
    }
}
