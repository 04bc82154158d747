/*
 * Robolectric tests of the member centre, daily sign-in, task rewards and the points exchange with
 * its records. Each test starts from AppRunner.prepare, then either logs in the fixed account
 * (growth 1200, 320 points) or makes a new user with 0 points. Server rules are checked twice:
 * once through the screens and once by posting straight to the API with SessionUtils.getSession()
 * as tokenNo64, so a disabled button alone cannot pass a test.
 */
package com.zalbetro.game.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.ui.activity.ActivityIntegrlExchangeRecord;
import com.zalbetro.game.ui.activity.IntegralCenterActivity;
import com.zalbetro.game.ui.activity.IntegralExchangeActivity2;
import com.zalbetro.game.ui.activity.IntegralOutInActivity;
import com.zalbetro.game.ui.activity.MemberCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member centre, the points centre with its sign and tasks, and the points exchange
 * with its records.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    private static void waitForToast(String text) throws Exception {
        // Only the latest toast is read, so a toast with the same text shown earlier would satisfy
        // this at once.
        AppRunner.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMemberCentreShowsTheGradeAndItsGifts() throws Exception {
        AppRunner.login("player01", "abc12345");
        MemberCenterActivity centre = AppRunner.launch(MemberCenterActivity.class);
        TextView growth = centre.findViewById(R.id.growth_value);
        // The growth text must be exactly "成长值 1200", space included.
        AppRunner.waitFor("the grade", () -> "成长值 1200".equals(growth.getText().toString()));
        assertTrue(AppRunner.texts(centre.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("黄金周礼包", "5元代金券")));
        // The row count after the first load is kept to compare against after a second load.
        ViewGroup gifts = centre.findViewById(R.id.user_member_gift);
        int rows = gifts.getChildCount();
        // asyncRetrive is private, so it is called through reflection to load the member data a
        // second time on the same screen.
        java.lang.reflect.Method reload = MemberCenterActivity.class.getDeclaredMethod("asyncRetrive");
        reload.setAccessible(true);
        reload.invoke(centre);
        // Finishes the reload's request so its reply has been handled before the rows are counted.
        AppRunner.finishRequests();
        AppRunner.waitFor("the member data again", () -> true);
        // The same count after the reload means the rows are replaced and not appended: two rows
        // stay two, not four.
        assertEquals(rows, gifts.getChildCount());
    }

    @Test
    public void signingOnceADayAndTasksPayOnce() throws Exception {
        AppRunner.newUser();
        IntegralCenterActivity centre = AppRunner.launch(IntegralCenterActivity.class);
        TextView jf = centre.findViewById(R.id.jf_num);
        TextView sign = centre.findViewById(R.id.sign_in);
        // A new user starts with "0" points and the "签到" label.
        AppRunner.waitFor("the points", () -> "0".equals(jf.getText().toString()) && "签到".equals(sign.getText().toString()));

        sign.performClick();
        waitForToast("签到成功，获得5积分");
        // After signing, the label reads "已签到" and the button is disabled.
        AppRunner.waitFor("the signed day", () -> "已签到".equals(sign.getText().toString()));
        assertFalse(sign.isEnabled());
        // Posting the daily-sign call again is refused with "今天已经签到过了", so the once-a-day rule
        // holds on the server and not only on the button.
        assertEquals("今天已经签到过了", AppRunner.post("api/memberJf/receiveJfByDailySign",
                "tokenNo64=" + SessionUtils.getSession()).get("msg").getAsString());

        LinearLayout tasks = centre.findViewById(R.id.task_list);
        AppRunner.waitFor("the tasks", () -> AppRunner.texts(tasks).contains("分享活动"));
        // The outer task_list and the inner task_samll_list are both checked. Every child must be
        // as wide as its list, so tasks stack one under another and do not sit side by side.
        for (ViewGroup list : new ViewGroup[]{tasks, tasks.findViewById(R.id.task_samll_list)}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals("one task under another", list.getWidth(), list.getChildAt(i).getWidth());
            }
        }
        assertEquals("未完成", firstTaskButton(tasks).getText().toString());
        // Task t1 cannot be claimed before the share is done.
        assertEquals("任务未完成", AppRunner.post("api/memberJf/receiveJfByTask",
                "tokenNo64=" + SessionUtils.getSession() + "&taskId=t1").get("msg").getAsString());

        // Records the share on the server. A newly launched centre then offers t1 as "领取".
        AppRunner.post("api/prize/activity/shareSuccess", "tokenNo64=" + SessionUtils.getSession() + "&activityNo=A20261201");
        LinearLayout shared = AppRunner.launch(IntegralCenterActivity.class).findViewById(R.id.task_list);
        AppRunner.waitFor("the shared task", () -> AppRunner.texts(shared).contains("领取"));
        TextView take = firstTaskButton(shared);
        take.performClick();
        AppRunner.waitFor("the task paid", () -> "已领取".equals(take.getText().toString()));
        // A second claim of t1 is refused with "奖励已领取", so the reward is paid once.
        assertEquals("奖励已领取", AppRunner.post("api/memberJf/receiveJfByTask",
                "tokenNo64=" + SessionUtils.getSession() + "&taskId=t1").get("msg").getAsString());
    }

    private static TextView firstTaskButton(ViewGroup tasks) {
        // findViewById searches depth-first and returns the first match in tree order, here the
        // first task's button, or null when there is none.
        View found = tasks.findViewById(R.id.tvbt_item_integral);
        return (TextView) found;
    }

    @Test
    public void anExchangeSpendsPointsUnlessTooFew() throws Exception {
        // A new user has 0 points, so the exchange below ends in "积分不足".
        AppRunner.newUser();
        IntegralExchangeActivity2 poor = AppRunner.launch(IntegralExchangeActivity2.class);
        LinearLayout gifts = poor.findViewById(R.id.exchange_list);
        AppRunner.waitFor("the gifts", () -> gifts.getChildCount() == 2);
        // The second gift is picked; the exchange itself is confirmed in the dialog that follows.
        gifts.getChildAt(1).findViewById(R.id.integral_exchange_tongyong).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_exchange).performClick();
        waitForToast("积分不足");

        AppRunner.login("player01", "abc12345");
        IntegralExchangeActivity2 exchange = AppRunner.launch(IntegralExchangeActivity2.class);
        LinearLayout list = exchange.findViewById(R.id.exchange_list);
        TextView jf = exchange.findViewById(R.id.jf_num);
        // The fixed account starts at "320". Waiting for both the points and the two gifts keeps
        // the click from landing on a list that has not loaded.
        AppRunner.waitFor("the points", () -> "320".equals(jf.getText().toString()) && list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.integral_exchange_tongyong).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_exchange).performClick();
        waitForToast("兑换成功");
        // 320 − 200 = 120: the second gift costs 200, which the outgoing record below shows as
        // "-200".
        AppRunner.waitFor("the points spent", () -> "120".equals(jf.getText().toString()));

        ActivityIntegrlExchangeRecord log = AppRunner.launch(ActivityIntegrlExchangeRecord.class);
        AppRunner.waitFor("the exchange log", () -> AppRunner.texts(log.getWindow().getDecorView()).contains("游戏周边抱枕"));
        IntegralOutInActivity records = AppRunner.launch(IntegralOutInActivity.class);
        records.findViewById(R.id.integral_out).performClick();
        // The records open on another tab, so integral_out is clicked first.
        AppRunner.waitFor("the points spent", () -> AppRunner.texts(records.findViewById(R.id.out_in_list)).contains("-200"));
    }
}
