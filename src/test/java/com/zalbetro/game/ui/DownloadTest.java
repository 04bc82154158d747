/*
 * Robolectric tests download games through GameDetailActivity's download button and follow the
 * progress in DownloadManager's singleton. They read mSavedDownloadInfo, keyed by package name,
 * for each DownloadInfo's currentState and currentPosition, and mSavedDownloadTask for tasks still
 * running. setUp reports a connected Wi-Fi network, and only one test switches to a mobile
 * network. Beyond downloading, pausing and resuming, the tests check persistence through MyDbDao,
 * observer registration in the screens' lifecycles, the reconcile of saved records in
 * JFGameApplication.onCreate, and how package install and removal broadcasts move a game's state.
 */
package com.zalbetro.game.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.zalbetro.game.AppRunner;
import com.zalbetro.game.JFGameApplication;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.db.MyDbDao;
import com.zalbetro.game.service.manager.DownloadManager;
import com.zalbetro.game.ui.activity.DownloadManagerActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading a game with pause and resume, the downloads list, the installer, the start-up
 * reconcile and the install broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        // A connected Wi-Fi network is set before each test; the mobile-network test below shows
        // that on mobile a tip dialog must be confirmed first.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /**
     * Waits until the detail's loading view is gone, because the download button inside
     * game_doawload appears only once the detail has loaded.
     */
    private static View downloadButton(String gameId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", gameId);
        GameDetailActivity detail = AppRunner.launch(GameDetailActivity.class, intent);
        AppRunner.waitFor("the game's detail", () -> detail.findViewById(R.id.detail_load_git).getVisibility() == View.GONE);
        return detail.findViewById(R.id.game_doawload).findViewById(R.id.download);
    }

    /**
     * Null until DownloadManager holds an info for that package.
     */
    private static DownloadInfo info(String packageName) {
        return DownloadManager.getInstance().mSavedDownloadInfo.get(packageName);
    }

    private static void waitForState(String packageName, int state) throws Exception {
        AppRunner.waitFor("download state " + state, () -> info(packageName) != null && info(packageName).currentState == state);
    }

    /** Waits for a finished download whose task has also left the manager, so it can start again. */
    private static void waitForTaskEnd(String packageName) throws Exception {
        waitForState(packageName, DownloadManager.STATE_SUCCESS);
        // A task can still be registered after its info reports success, and a restart is only
        // attempted once it has left mSavedDownloadTask.
        AppRunner.waitFor("the task's end", () -> !DownloadManager.getInstance().mSavedDownloadTask.containsKey(packageName));
    }

    @Test
    public void aGameDownloadsToTheEndIsListedAndGoesToTheInstaller() throws Exception {
        View download = downloadButton("1005");
        download.performClick();
        // Game 1005 downloads under the package com.example.game.parkour, which every later check
        // uses.
        waitForState("com.example.game.parkour", DownloadManager.STATE_SUCCESS);

        DownloadInfo done = info("com.example.game.parkour");
        // The finished file on disk must hold at least 2048 bytes.
        assertTrue(new File(done.filePath).length() >= 2048);
        boolean kept = false;
        // Scans every saved row, so the download must also be persisted, not only held in memory.
        for (DownloadInfo saved : MyDbDao.getInstance().getDownLoadList()) {
            kept |= saved.packageName.equals("com.example.game.parkour");
        }
        assertTrue(kept);

        DownloadManagerActivity list = AppRunner.launch(DownloadManagerActivity.class);
        assertTrue(AppRunner.texts(list.getWindow().getDecorView()).contains("待安装(1)"));

        // Clearing the recorded activities makes the next started intent the one this click
        // produces. On a finished download, the same button launches a view intent whose data goes
        // through the app's file provider.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        download.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.zalbetro.game.xiaoyi.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheDownloads() throws Exception {
        // The private observers list is read by reflection. Because the same list object is kept,
        // later size changes are seen live.
        Field field = DownloadManager.class.getDeclaredField("observers");
        field.setAccessible(true);
        List<?> observers = (List<?>) field.get(DownloadManager.getInstance());
        int before = observers.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", "1001");
        ActivityController<GameDetailActivity> detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
        AppRunner.waitFor("the game's detail", () -> detail.get().findViewById(R.id.detail_load_git).getVisibility() == View.GONE);
        // The detail screen adds an observer while it is shown and removes it on destroy, bringing
        // the size back to its starting value.
        assertTrue(observers.size() > before);
        detail.pause().stop().destroy();
        assertEquals(before, observers.size());
        ActivityController<DownloadManagerActivity> list = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        // The downloads screen registers itself as the observer, and destroying it must remove it
        // again.
        assertTrue(observers.contains(list.get()));
        list.pause().stop().destroy();
        assertEquals(before, observers.size());
    }

    @Test
    public void aDownloadNoLongerSavedStartsAgainFromItsInfo() throws Exception {
        // Removing the saved info first makes the click start a download with no prior record.
        DownloadManager.getInstance().mSavedDownloadInfo.remove("com.example.game.parkour");
        View download = downloadButton("1005");
        download.performClick();
        waitForTaskEnd("com.example.game.parkour");
        // The finished info is taken out of the map and handed back to startDownload, which must
        // put it back and run it to the end.
        DownloadInfo done = DownloadManager.getInstance().mSavedDownloadInfo.remove("com.example.game.parkour");
        DownloadManager.getInstance().startDownload(done, RuntimeEnvironment.getApplication());
        waitForTaskEnd("com.example.game.parkour");

        // on a mobile network the tip dialog's 继续下载 puts it back too
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        done = DownloadManager.getInstance().mSavedDownloadInfo.remove("com.example.game.parkour");
        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        // The activity is passed as the context, so the mobile-network tip dialog can be shown and
        // confirmed.
        DownloadManager.getInstance().startDownload(done, screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_download).performClick();
        waitForState("com.example.game.parkour", DownloadManager.STATE_SUCCESS);
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        View download = downloadButton("1001");
        download.performClick();
        // Once some bytes have arrived, the second click pauses the download.
        AppRunner.waitFor("some bytes", () -> info("com.example.game.star") != null && info("com.example.game.star").currentPosition > 0);
        download.performClick();
        waitForState("com.example.game.star", DownloadManager.STATE_PAUSE);
        int stoppedAt = info("com.example.game.star").currentPosition;
        // The pause must land before the full 4096 bytes, and the file length must equal
        // currentPosition, so the resume continues from the bytes actually on disk.
        assertTrue(stoppedAt < 4096);
        assertEquals(stoppedAt, new File(info("com.example.game.star").filePath).length());
        // the paused task stops at its next read, which the stand-in's slow file sends soon
        Thread.sleep(300);

        download.performClick();
        waitForState("com.example.game.star", DownloadManager.STATE_SUCCESS);
        // The resumed download ends exactly at 4096 bytes, so no byte was fetched twice or
        // skipped.
        assertEquals(4096, info("com.example.game.star").currentPosition);
    }

    @Test
    public void theStartKeepsWholeAndPartialDownloadsAndDropsMissingOnes() throws Exception {
        // The download directory is taken as the parent of the path DownloadInfo.getFilePath gives
        // for any name.
        File dir = new File(DownloadInfo.getFilePath("x")).getParentFile();
        MyDbDao dao = MyDbDao.getInstance();
        // All three records declare size "1000". The whole file has 1000 bytes, the partial one
        // 600, and the missing one has no file at all.
        dao.addDownload(saved("whole", "1000", new File(dir, "whole.apk"), 1000));
        dao.addDownload(saved("partial", "1000", new File(dir, "partial.apk"), 600));
        dao.addDownload(saved("missing", "1000", new File(dir, "missing.apk"), -1));

        ((JFGameApplication) RuntimeEnvironment.getApplication()).onCreate();

        // After the restart, the full file counts as done, the partial one as paused at its 600
        // bytes, and the missing record is gone from both the map and the database.
        assertEquals(DownloadManager.STATE_SUCCESS, info("pkg.whole").currentState);
        assertEquals(DownloadManager.STATE_PAUSE, info("pkg.partial").currentState);
        assertEquals(600, info("pkg.partial").currentPosition);
        assertNull(info("pkg.missing"));
        for (DownloadInfo left : dao.getDownLoadList()) {
            assertFalse(left.packageName.equals("pkg.missing"));
        }
    }

    /**
     * A negative length writes no file, giving a record whose file does not exist. Package names
     * get the "pkg." prefix that the assertions look up.
     */
    private static DownloadInfo saved(String name, String size, File file, int length) throws Exception {
        if (length >= 0) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[length]);
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.id = name;
        info.name = name;
        info.gameName = name;
        info.packageName = "pkg." + name;
        info.filePath = file.getPath();
        info.size = size;
        info.downloadUrl = "";
        return info;
    }

    @Test
    public void installAndRemovalBroadcastsMoveTheGamesState() throws Exception {
        View download = downloadButton("1004");
        download.performClick();
        waitForState("com.example.game.poker", DownloadManager.STATE_SUCCESS);
        File apk = new File(info("com.example.game.poker").filePath);

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game.poker";
        installed.versionName = "5.2.0";
        // The package is registered with the shadow package manager before the broadcast, so the
        // app can find it when the added broadcast arrives.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game.poker")));
        AppRunner.waitFor("the install", () -> info("com.example.game.poker").currentState == DownloadManager.STATE_INSTALLED);
        // Installing deletes the downloaded apk and adds the game to
        // JFGameApplication.mLocalInstallApps.
        assertFalse(apk.exists());
        boolean listed = false;
        for (com.zalbetro.game.service.bean.GameInfoBean app : JFGameApplication.mLocalInstallApps) {
            listed |= app.getPackageName().equals("com.example.game.poker");
        }
        assertTrue(listed);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game.poker")));
        // A removal broadcast returns the game to STATE_NONE.
        AppRunner.waitFor("the removal", () -> info("com.example.game.poker").currentState == DownloadManager.STATE_NONE);
    }
}
