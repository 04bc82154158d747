/*
 * Robolectric tests of the app's start: each test launches SplashActivity, MainActivity or
 * AdvertActivity against AppRunner's test server and follows the screens the app starts. setUp
 * points the app at that server and keeps its settings object, which several tests edit before
 * launching. tearDown puts back the keys they change and waits for answers still on their way, so
 * no reply lands in the next test. Started screens are checked through AppRunner.waitForNext or
 * openNextStarted, which open them under Robolectric.
 */
package com.zalbetro.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.ui.activity.AdvertActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.SplashActivity;
import com.zalbetro.game.ui.activity.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the splash ad and the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Edited in place by tests before they launch; tearDown resets the keys they change.
     */
    private JsonObject settings;

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        settings = AppRunner.server().data().getAsJsonObject("settings");
    }

    @After
    public void tearDown() throws Exception {
        // appVersionName is not reset here; the update test puts it back itself.
        settings.addProperty("appVersionCode", 1);
        settings.add("splashAd", com.google.gson.JsonNull.INSTANCE);
        // A late answer would otherwise reach the main thread while the next test sets up.
        AppRunner.finishRequests();
    }

    @Test
    public void startReachesMainScreenWithItsFourTabs() throws Exception {
        AppRunner.launch(SplashActivity.class);
        Activity next = AppRunner.waitForNext("the screen after the splash");

        assertTrue(next instanceof MainActivity);
        MainActivity main = (MainActivity) next;
        // The label shows twice: texts collects every VISIBLE non-empty TextView, and alpha does
        // not hide the normal or the selected layout.
        assertEquals("[首页, 首页]", AppRunner.texts(indicator(main, "Home")).toString());
        assertEquals("[分类, 分类]", AppRunner.texts(indicator(main, "Classify")).toString());
        assertEquals("[开服, 开服]", AppRunner.texts(indicator(main, "Service")).toString());
        assertEquals("[我的, 我的]", AppRunner.texts(indicator(main, "User")).toString());
        // the settings the server sent are kept for the other screens
        assertEquals("800000001", SessionUtils.getCustomQq());
        assertEquals("1.0", main.getData().getAppVersionName());
    }

    @Test
    public void tabIndicatorsFollowTheSelectionAndBackMovesTheTaskBack() throws Exception {
        MainActivity main = AppRunner.launch(MainActivity.class);
        // Index 3 is the User tab, as the alpha checks below expect.
        main.mTabHost.setCurrentTab(3);

        // Selection shows through alpha: the chosen tab's selected_layout is at 1, the others' at
        // 0 with normal_layout at 1; delta 0 demands exact values.
        assertEquals(1f, indicator(main, "User").findViewById(R.id.selected_layout).getAlpha(), 0);
        assertEquals(0f, indicator(main, "Home").findViewById(R.id.selected_layout).getAlpha(), 0);
        assertEquals(1f, indicator(main, "Home").findViewById(R.id.normal_layout).getAlpha(), 0);
        // Back is consumed and MainActivity does not finish.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    /** A tab's indicator view (Robolectric keeps the tab specs on its TabHost shadow). */
    private static View indicator(MainActivity main, String tag) {
        // The TabHost shadow gives the spec by tag; the spec's shadow gives its indicator view.
        return shadowOf(shadowOf(main.mTabHost).getSpecByTag(tag)).getIndicatorAsView();
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogInsteadOfGoingOn() throws Exception {
        // A server code above the 1 that tearDown restores makes the splash stop at the update
        // dialog.
        settings.addProperty("appVersionCode", 2);
        settings.addProperty("appVersionName", "2.0");
        AppRunner.launch(SplashActivity.class);
        AppRunner.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        // Null means the splash started no other screen while the dialog shows.
        assertNull(AppRunner.openNextStarted());
        settings.addProperty("appVersionName", "1.0");
        dialog.findViewById(R.id.continue_download_game).performClick();
        // The latest dialog is read after the click, since the download shows its own; its button
        // reads 安装 once the download completes.
        TextView install = ShadowDialog.getLatestDialog().findViewById(R.id.cancle_update);
        AppRunner.waitFor("the update downloaded", () -> "安装".equals(install.getText().toString()));
    }

    @Test
    public void splashAdCountsDownToMainAndItsTapOpensTheAdPage() throws Exception {
        JsonObject ad = new JsonObject();
        ad.addProperty("adImg", AppRunner.server().baseUrl() + "images/ad.png");
        ad.addProperty("adType", "h5_page");
        ad.addProperty("adData", AppRunner.server().baseUrl() + "view/appH5/ad.html");
        settings.add("splashAd", ad);

        AppRunner.launch(SplashActivity.class);
        Activity advert = AppRunner.waitForNext("the splash ad");
        assertTrue(advert instanceof AdvertActivity);
        advert.findViewById(R.id.advert_imageview).performClick();
        // The click starts the page at once, so its intent is read without waiting.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ad.get("adData").getAsString(), page.getStringExtra("url"));
        WebviewActivity adPage = AppRunner.launch(WebviewActivity.class, page);
        // tap sends real touch events to the button's centre, so 返回 must be laid out, shown and
        // uncovered.
        AppRunner.tap(AppRunner.withText(adPage.getWindow().getDecorView(), "返回"));
        // Leaving the ad page goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // No tap this time, so the ad's count-down runs out and opens MainActivity, finishing the
        // ad screen.
        Activity again = AppRunner.launch(SplashActivity.class);
        Activity advert2 = AppRunner.waitForNext("the splash ad again");
        // waitFor moves the looper clock 50 ms a turn, so the count-down runs in looper time
        // inside the 20 s limit.
        Activity main = AppRunner.waitForNext("the end of the count-down");
        assertTrue(main instanceof MainActivity);
        assertTrue(advert2.isFinishing());
    }

    @Test
    public void aStoragePermissionRefusedForGoodStillGoesOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = AppRunner.launch(SplashActivity.class);
        // The refusal goes straight to the splash's result callback rather than through a dialog.
        splash.onRequestPermissionsResult(2, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(AppRunner.waitForNext("the screen after the splash") instanceof MainActivity);
    }

    @Test
    public void theAdScreenWithoutItsAdOpensTheMainScreenOnATapAndNothingOnceLeft() throws Exception {
        // Launched with no ad in its intent; a tap still leads to MainActivity.
        AdvertActivity advert = AppRunner.launch(AdvertActivity.class);
        advert.findViewById(R.id.advert_imageview).performClick();
        assertTrue(AppRunner.openNextStarted() instanceof MainActivity);

        // A second ad screen is taken through its whole life; six looper seconds later nothing has
        // started, so its delayed start must not fire once destroyed.
        Robolectric.buildActivity(AdvertActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(AppRunner.openNextStarted());
    }

    @Test
    public void firstStartWithAGameInTheChannelOpensThatGame() throws Exception {
        // Stored before launch; the game id the splash must open, 1001, is the last segment of
        // this channel id.
        RuntimeEnvironment.getApplication().getSharedPreferences("jf_game_config", Context.MODE_PRIVATE)
                .edit().putString("channelId", "jf_0_0_1001").commit();

        AppRunner.launch(SplashActivity.class);
        Activity next = AppRunner.waitForNext("the game named by the channel");

        assertTrue(next instanceof GameDetailActivity);
        assertEquals("1001", next.getIntent().getStringExtra("gameId"));
        // This start also clears the first-login flag.
        assertFalse(SessionUtils.getIsOrNotFirstLogin());
    }
}
