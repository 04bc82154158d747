/*
 * Exercises the activity, lottery, web, sharing, push and customer-service screens under
 * Robolectric with player01 logged in against AppRunner's server. Screens are launched through
 * AppRunner, their lists read with AppRunner.texts, and the activities they start are taken in
 * order from the application's shadow through nextStarted. Where a screen acts on onActivityResult
 * or a JavaScript bridge, the test calls those members by reflection, acting as the other screen
 * or the page. Web loads are judged by the WebView shadow's last loaded URL, not by a rendered
 * page.
 */
package com.zalbetro.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.AddQqAndQqgroup;
import com.zalbetro.game.ui.activity.ActiveActivity;
import com.zalbetro.game.ui.activity.ActiveListActivity;
import com.zalbetro.game.ui.activity.DrawRecordActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.NewsListActivity;
import com.zalbetro.game.ui.activity.PtbRechargeActivity;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;
import com.zalbetro.game.ui.activity.WebGameAvtivity;
import com.zalbetro.game.ui.activity.WebH5Avtivity;
import com.zalbetro.game.ui.activity.WebPayAvtivity;
import com.zalbetro.game.ui.activity.WebviewActivity;
import com.zalbetro.game.ui.activity.WinningRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activities and lottery records, the web screens, sharing, push and
 * customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        AppRunner.login("player01", "abc12345");
        // Drops intents started during login so nextStarted only returns what each test starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /**
     * Pops the oldest started intent not yet taken, or null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void activitiesListByTabAndTheLotteryActivitiesGoBackToTheRecords() throws Exception {
        ActiveActivity activities = AppRunner.launch(ActiveActivity.class);
        ListView list = activities.findViewById(R.id.active_list);
        // The list fills from the server, so the test waits for a known title.
        AppRunner.waitFor("the activities", () -> AppRunner.texts(list).contains("星际远征新服冲级赛"));
        // Switches the list to the game news tab.
        activities.findViewById(R.id.game_public_info).performClick();
        AppRunner.waitFor("the game news", () -> AppRunner.texts(list).contains("平台公告：年末庆典"));
        // The first data row sits after the list's header views; its button opens the news item's
        // page.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.active_click).performClick();
        // The page address is the server base plus the news item's html path.
        assertEquals(AppRunner.server().baseUrl() + "view/news/a3.html", nextStarted().getStringExtra("url"));

        ActiveListActivity lottery = AppRunner.launch(ActiveListActivity.class);
        ListView lotteryList = lottery.findViewById(R.id.active_list);
        // Compared on the joined text, unlike the exact entry match above.
        AppRunner.waitFor("the lottery activities", () -> AppRunner.texts(lotteryList).toString().contains("星际远征新服冲级赛"));
        // the last row, one header ahead of it
        lotteryList.performItemClick(null, lotteryList.getAdapter().getCount() - lotteryList.getFooterViewsCount() - 1, 0);
        // Picking a row returns its activity number to the caller instead of opening it.
        assertEquals("A20261203", shadowOf(lottery).getResultIntent().getStringExtra("activityNo"));
    }

    @Test
    public void lotteryRecordsListTheUsersDrawsAndPrizes() throws Exception {
        DrawRecordActivity draws = AppRunner.launch(DrawRecordActivity.class);
        ListView list = draws.findViewById(R.id.exchange_choujiang_list);
        // Counts data rows only, adapter count minus header and footer views: player01 has three
        // draws across all activities.
        AppRunner.waitFor("the draws", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("奖品：10积分"));
        // one activity picked, then all activities again
        Method onActivityResult = DrawRecordActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        // onActivityResult is not public, so it is called by reflection.
        onActivityResult.setAccessible(true);
        // Acts as ActiveListActivity's reply, request 300 and result 400 with the picked activity,
        // which narrows the draws to one.
        onActivityResult.invoke(draws, 300, 400, new Intent().putExtra("activityNo", "A20261203").putExtra("activityName", "冲级赛"));
        AppRunner.waitFor("one activity's draws", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // An intent without activityNo brings back the draws of every activity.
        onActivityResult.invoke(draws, 300, 400, new Intent());
        AppRunner.waitFor("all the draws again", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);

        // Opened for activity A20261201, whose prizes are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinningRecordActivity.class).putExtra("activityNo", "A20261201");
        WinningRecordActivity prizes = AppRunner.launch(WinningRecordActivity.class, intent);
        ListView prizeList = prizes.findViewById(R.id.ji_lu);
        AppRunner.waitFor("the prizes", () -> AppRunner.texts(prizeList).contains("5元代金券"));
        // 限定头像框 must be absent from this activity's prize list.
        assertTrue(!AppRunner.texts(prizeList).contains("限定头像框"));
    }

    @Test
    public void anActivityPageLoadsWithTheTokenAndItsShareCountsOnce() throws Exception {
        // The url extra holds only the activity key a1; the screen builds the full page address
        // from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "a1").putExtra("title", "活动").putExtra("type", "active");
        WebviewActivity page = AppRunner.launch(WebviewActivity.class, intent);
        WebView web = page.findViewById(R.id.xy_webview_activity);
        AppRunner.waitFor("the activity page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The built address carries the activity number and the session token.
        assertTrue(url.contains("view/activity/a1.html?activityNo=A20261201"));
        assertTrue(url.contains("token="));

        Intent h5 = new Intent(RuntimeEnvironment.getApplication(), WebH5Avtivity.class).putExtra("url", url);
        // Built through a controller rather than AppRunner.launch so the test can pause and resume
        // it.
        org.robolectric.android.controller.ActivityController<WebH5Avtivity> controller =
                org.robolectric.Robolectric.buildActivity(WebH5Avtivity.class, h5).setup();
        WebView h5Web = controller.get().findViewById(R.id.xy_webview_activity);
        // The page reaches the app through the egame JavaScript interface; toShare is invoked here
        // as the page would call it.
        Object bridge = shadowOf(h5Web).getJavascriptInterface("egame");
        Method toShare = bridge.getClass().getMethod("toShare", String.class, String.class, String.class, String.class);
        toShare.setAccessible(true);
        toShare.invoke(bridge, "活动", "快来参加", url, "");
        // Sharing opens a dialog of share targets.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // back from the share target: the share counts and the page reloads
        controller.pause().resume();
        AppRunner.waitFor("the share counted", () -> !share.isShowing());
        // Sending the share again is refused as already shared, which shows the resume already
        // reported the first share.
        assertEquals("已分享过该活动", AppRunner.post("api/prize/activity/shareSuccess",
                "activityNo=A20261201&tokenNo64=" + com.zalbetro.game.service.utils.SessionUtils.getSession()).get("msg").getAsString());
    }

    @Test
    public void theH5GameLoadsWithTheTokenAndThePayPageBridgeOpensTheTopUp() throws Exception {
        // A game page on the app's own server.
        String game = AppRunner.server().baseUrl() + "view/h5game/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebGameAvtivity.class).putExtra("url", game);
        WebGameAvtivity h5 = AppRunner.launch(WebGameAvtivity.class, intent);
        // With no query of its own, the game URL gets ?token= followed by the session.
        assertEquals(game + "?token=" + com.zalbetro.game.service.utils.SessionUtils.getSession(),
                shadowOf((WebView) h5.findViewById(R.id.xy_webview_activity)).getLastLoadedUrl());

        String order = AppRunner.server().baseUrl() + "api/finance/createOrder/h5?orderId=1";
        WebPayAvtivity pay = AppRunner.launch(WebPayAvtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebPayAvtivity.class).putExtra("url", order));
        WebView payWeb = pay.findViewById(R.id.xy_webview_activity);
        // The pay screen loads the order URL as given, with no token added.
        assertEquals(order, shadowOf(payWeb).getLastLoadedUrl());
        // the game's order page on this server opens the pay screen, once Alipay is there
        android.content.ComponentName alipay = new android.content.ComponentName("com.eg.android.AlipayGphone", "Pay");
        android.content.IntentFilter alipays = new android.content.IntentFilter(Intent.ACTION_VIEW);
        alipays.addCategory(Intent.CATEGORY_DEFAULT);
        alipays.addDataScheme("alipays");
        // Registers an activity that takes alipays links, so the package manager reports a handler
        // for them.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, alipays);
        WebView gameWeb = h5.findViewById(R.id.xy_webview_activity);
        // Calls the game page's WebViewClient directly, as if the page followed the order link.
        shadowOf(gameWeb).getWebViewClient().shouldOverrideUrlLoading(gameWeb, order);
        Intent payPage = nextStarted();
        assertEquals(WebPayAvtivity.class.getName(), payPage.getComponent().getClassName());
        // The order URL already has a query, so appType is added after &.
        assertEquals(order + "&appType=android", payPage.getStringExtra("url"));
        // The pay page's sdk interface exposes toPtbRecharge, which starts PtbRechargeActivity.
        Object bridge = shadowOf(payWeb).getJavascriptInterface("sdk");
        Method toPtbRecharge = bridge.getClass().getMethod("toPtbRecharge");
        toPtbRecharge.setAccessible(true);
        toPtbRecharge.invoke(bridge);
        assertEquals(PtbRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pagesOnOtherHostsGetNeitherTheBridgeNorTheTokenAndUnopenableLinksAreLeft() throws Exception {
        String game = AppRunner.server().baseUrl() + "view/h5game/index.html";
        WebGameAvtivity h5 = AppRunner.launch(WebGameAvtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebGameAvtivity.class).putExtra("url", game));
        WebView web = h5.findViewById(R.id.xy_webview_activity);
        // Kept before leaving the host, so wxPay can be invoked on it later.
        Object bridge = shadowOf(web).getJavascriptInterface("egame");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Following a link to another host removes both JavaScript interfaces.
        client.shouldOverrideUrlLoading(web, "http://pages.example/next.html");
        assertNull(shadowOf(web).getJavascriptInterface("egame"));
        assertNull(shadowOf(web).getJavascriptInterface("sdk"));
        // Back on the server's own host, egame is added again.
        client.shouldOverrideUrlLoading(web, game + "?page=2");
        assertTrue(shadowOf(web).getJavascriptInterface("egame") != null);
        // A link no installed app can open is reported as handled, so the WebView does not try to
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "unknownapp://open"));

        // the page sets its own address, then the user logs in from it
        Method wxPay = bridge.getClass().getMethod("wxPay", String.class);
        wxPay.setAccessible(true);
        wxPay.invoke(bridge, "http://pages.example/pay.html");
        Method onActivityResult = WebGameAvtivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        // Acts as a login screen's reply with a token; the screen then loads the address wxPay
        // set.
        onActivityResult.invoke(h5, 123, 124, new Intent().putExtra("token", "t1"));
        assertEquals("http://pages.example/pay.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anActivityPageSharesOnlyOnceItsInfoCameAndReloadsWithTheTokenAfterALogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "a1").putExtra("type", "active");
        WebviewActivity page = AppRunner.launch(WebviewActivity.class, intent);
        // Tapped before the page has finished loading.
        page.findViewById(R.id.share_active).performClick();
        WebView web = page.findViewById(R.id.xy_webview_activity);
        AppRunner.waitFor("the activity page", () -> shadowOf(web).getLastLoadedUrl() != null);
        Method onActivityResult = WebviewActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        // A login reply with a token makes the page reload with it.
        onActivityResult.invoke(page, 123, 124, new Intent().putExtra("token", "t1"));
        // The reloaded address gains inApp=1 and the new token after its existing query.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&inApp=1&token=t1"));

        // a long press saves an image whose address has dots only in its host
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                AppRunner.server().baseUrl() + "images/qrcode"));
        // Calls the WebView's long-click listener with the image hit test set above.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // String.valueOf keeps the check from failing on a null toast before any is shown.
        AppRunner.waitFor("the image saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
    }

    @Test
    public void sharingWithNoClientSaysSoAndQqHandsOverWhenInstalled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "a1").putExtra("type", "active");
        WebviewActivity page = AppRunner.launch(WebviewActivity.class, intent);
        WebView web = page.findViewById(R.id.xy_webview_activity);
        // Waits for the page load, after which the share info is there.
        AppRunner.waitFor("the share info", () -> shadowOf(web).getLastLoadedUrl() != null);
        page.findViewById(R.id.share_active).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_wechat_friend).performClick();
        // Without the WeChat app installed, the share ends in a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_weibo).performClick();
        assertEquals("您还未安装微博客户端", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_qq_friend).performClick();
        // Without QQ installed the tap starts nothing.
        assertNull(nextStarted());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with QQ's package name is enough for the share to hand over.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        share.findViewById(R.id.share_qq_friend).performClick();
        Intent toQq = nextStarted();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> clickPush(String actionType, String actionValue) {
        return clickPush(UMessage.NOTIFICATION_GO_APP, actionType, actionValue);
    }

    private static List<String> clickPush(String afterOpen, String actionType, String actionValue) {
        // Builds a push message like the one the notification click handler receives, with the
        // app's action keys in its extra map.
        UMessage message = new UMessage();
        message.after_open = afterOpen;
        message.extra.put("actionType", actionType);
        message.extra.put("actionValue", actionValue);
        message.extra.put("remark", "推送推荐");
        // Runs the click handler set on the PushAgent instance.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), message);
        List<String> started = new ArrayList<>();
        // Drains every intent the click started, each as its class name plus extras, e.g.
        // GameDetailActivity Bundle[{gameId=1001, from=push}].
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            started.add(next.getComponent().getClassName() + " " + next.getExtras());
        }
        return started;
    }

    @Test
    public void aPushClickOpensItsScreenByActionType() {
        // Each actionType opens its own screen; for gameDetail the actionValue arrives as gameId
        // along with from=push.
        assertTrue(clickPush("gameDetail", "1001").toString().contains(GameDetailActivity.class.getName() + " Bundle[{gameId=1001, from=push}]"));
        assertTrue(clickPush("app_list", "r1").toString().contains(RecommenGamesActivity.class.getName()));
        assertTrue(clickPush("h5Page", "http://127.0.0.1/view/x.html").toString().contains(WebH5Avtivity.class.getName()));
        List<String> unknown = clickPush("somethingElse", "x");
        assertEquals(1, unknown.size()); // the app's launcher only
        // A null actionType also ends in a single start.
        assertEquals(1, clickPush(null, "x").size());
        // after_open set to go to an activity opens the game detail just as go to app does.
        assertTrue(clickPush(UMessage.NOTIFICATION_GO_ACTIVITY, "gameDetail", "1001").toString()
                .contains(GameDetailActivity.class.getName() + " Bundle[{gameId=1001, from=push}]"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTitleBacksOfPagesOpenedByAPushOrTheSplashAdReturnToTheMainScreen() throws Exception {
        AppRunner.login("player01", "abc12345");
        // Three pages opened from a push and one from the splash ad, each marked by its from
        // extra.
        Intent[] pages = {
                new Intent(RuntimeEnvironment.getApplication(), WebH5Avtivity.class).putExtra("from", "push")
                        .putExtra("url", AppRunner.server().baseUrl() + "view/x.html"),
                new Intent(RuntimeEnvironment.getApplication(), RecommenGamesActivity.class).putExtra("from", "push")
                        .putExtra("recommendId", "r1"),
                new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("from", "push"),
                new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("from", "splasAdver")
                        .putExtra("gameId", "1001")};
        for (Intent intent : pages) {
            Activity page = AppRunner.launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            // Taps the title bar view whose text is 返回.
            AppRunner.tap(AppRunner.withText(page.getWindow().getDecorView(), "返回"));
            // The page's class name is the failure message, naming the row that broke.
            assertEquals(intent.getComponent().getClassName(), MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            // Going back finishes the page as well as starting MainActivity.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void customerServiceOpensTheQqChatOrGroup() {
        // Starts a view intent whose data is a mqqwpa chat URI with the given number as uin.
        AddQqAndQqgroup.addQQ(RuntimeEnvironment.getApplication(), "800000001");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000001", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getData().toString());
        AddQqAndQqgroup.addQQGroup(RuntimeEnvironment.getApplication(), "qqgroupkey01");
        // The group key ends the URI in URL-encoded form, as k%3D followed by the key.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString().endsWith("k%3Dqqgroupkey01"));
    }
}
