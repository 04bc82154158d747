/*
 * Exercises the user tab of MainActivity and the screens reached from it: settings, the about
 * page, the message list and detail, feedback and the info pages. Each test starts from
 * AppRunner.prepare and then picks its session state: cleared, logged in with a named account, or
 * AppRunner.newUser. Checks read view text, the latest toast from ShadowToast and the intents
 * recorded by the shadow application. Some also confirm effects on the server through
 * AppRunner.get and AppRunner.post.
 */
package com.zalbetro.game.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.News;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.ui.activity.AboutUsActivity;
import com.zalbetro.game.ui.activity.ActivityNormalQuesition;
import com.zalbetro.game.ui.activity.FeedbackActivity;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.NewsActivityDeatil;
import com.zalbetro.game.ui.activity.NewsListActivity;
import com.zalbetro.game.ui.activity.SettingActivity;
import com.zalbetro.game.ui.activity.UserRulesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user tab and settings, messages, feedback and the info pages.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /**
     * Static and not private, so it needs no test instance. Index 3 is the fourth tab, and the
     * wait ends once user_name is in the view tree, meaning the tab's content has been attached.
     */
    static MainActivity openUserTab() throws Exception {
        MainActivity main = AppRunner.launch(MainActivity.class);
        main.mTabHost.setCurrentTab(3);
        AppRunner.waitFor("the user tab", () -> main.findViewById(R.id.user_name) != null);
        return main;
    }

    /**
     * Each call consumes the oldest recorded intent and returns null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theUserTabLoggedOutAsksForALogin() throws Exception {
        // With the session cleared, the name slot must show the login prompt, and tapping my_ptb
        // must both toast and start LoginActivity.
        SessionUtils.clearSession();
        MainActivity main = openUserTab();
        assertEquals("立即登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        main.findViewById(R.id.my_ptb).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theUserTabShowsTheUserAndOpensTheEntries() throws Exception {
        // The expected nickname and the balance of 68.5 belong to this account.
        AppRunner.login("player01", "abc12345");
        MainActivity main = openUserTab();
        TextView ptb = main.findViewById(R.id.my_ptb_number);
        // The balance is waited for; the nickname is asserted only after it, once the user's info
        // has arrived.
        AppRunner.waitFor("the user's info", () -> "68.5".equals(ptb.getText().toString()));
        assertEquals("星海旅人", ((TextView) main.findViewById(R.id.user_name)).getText().toString());

        // Each click is followed at once by nextStarted, so every check sees the intent from its
        // own click.
        main.findViewById(R.id.news).performClick();
        assertEquals(NewsListActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.custom_service).performClick();
        // The service entry passes its page address as a url extra. Fetching it and checking the
        // content confirms where it leads, and the address itself is the failure message.
        String serviceCentre = nextStarted().getStringExtra("url");
        assertTrue(serviceCentre, AppRunner.get(serviceCentre).contains("view/appH5/service_center.html"));
    }

    @Test
    public void theUserTabsEntriesShowWithTheirWords() throws Exception {
        AppRunner.login("player02", "abc12345");
        MainActivity main = openUserTab();
        for (int id : new int[]{R.id.driverHeader, R.id.my_ptb, R.id.my_tickets, R.id.my_gifts, R.id.member_center, R.id.plus_center,
                R.id.add_qq_group, R.id.yaoqingyoujiang, R.id.user_setting, R.id.sign_in}) {
            View entry = main.findViewById(id);
            // Each entry must be laid out with a nonzero height and be shown; the resource entry
            // name tells which id failed.
            assertTrue(main.getResources().getResourceEntryName(id), entry.getHeight() > 0 && entry.isShown());
            // Image-only entries are exempt, but every other entry must hold some text.
            assertTrue(entry instanceof ImageView || !AppRunner.texts(entry).isEmpty());
        }
    }

    @Test
    public void settingsCheckTheVersionAndLogOut() throws Exception {
        AppRunner.newUser();
        SettingActivity settings = AppRunner.launch(SettingActivity.class);
        // With no newer version, check_update must toast that the app is current.
        settings.findViewById(R.id.check_update).performClick();
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
        AboutUsActivity about = AppRunner.launch(AboutUsActivity.class);
        // The about page's version text must read 1.0.
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        // The settings activity is still used after About was launched, since both are separate
        // objects.
        settings.findViewById(R.id.exit_login).performClick();
        assertFalse(SessionUtils.isLogin());
    }

    @Test
    public void aMessageOpensAndIsMarkedRead() throws Exception {
        AppRunner.newUser();
        NewsListActivity messages = AppRunner.launch(NewsListActivity.class);
        ListView list = messages.findViewById(R.id.news_listview);
        AppRunner.waitFor("the messages", () -> AppRunner.texts(list).contains("欢迎来到游戏中心"));

        // When headers exist, ListView.getAdapter wraps the data adapter, so the position equal to
        // the header count is the first message. performClick on a row built by getView fires only
        // the row's own click listener, not ListView's item-click callback, so the row itself must
        // start the detail screen.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent detail = nextStarted();
        assertEquals(NewsActivityDeatil.class.getName(), detail.getComponent().getClassName());
        NewsActivityDeatil shown = AppRunner.launch(NewsActivityDeatil.class, detail);
        assertTrue(AppRunner.texts(shown.getWindow().getDecorView()).contains("新手礼包已到账"));
        String token = SessionUtils.getSession();
        // Polls the server's member info with the session token until it reports exactly one
        // unread message, which the test takes as the opened message having been marked read.
        AppRunner.waitFor("the message read", () -> AppRunner.post("api/member/myInfo", "token=" + token)
                .getAsJsonObject("data").get("unviewMsgSize").getAsInt() == 1);
    }

    @Test
    public void feedbackIsSentUnlessEmpty() throws Exception {
        AppRunner.newUser();
        FeedbackActivity feedback = AppRunner.launch(FeedbackActivity.class);
        // The first click is made with the box empty and must be refused with the empty-text
        // toast.
        feedback.findViewById(R.id.commit_advise).performClick();
        assertEquals("您的意见不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.game_comment)).setText("希望多一些策略游戏");
        feedback.findViewById(R.id.commit_advise).performClick();
        // Submission is done when the activity is finishing, and only then is the success toast
        // checked as the latest.
        AppRunner.waitFor("the feedback sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInfoPagesShowTheirText() {
        // The info pages need no session; each must show its title text somewhere in its window.
        assertTrue(AppRunner.texts(AppRunner.launch(UserRulesActivity.class).getWindow().getDecorView()).toString().contains("用户协议"));
        assertTrue(AppRunner.texts(AppRunner.launch(ActivityNormalQuesition.class).getWindow().getDecorView()).contains("常见问题"));
    }
}
