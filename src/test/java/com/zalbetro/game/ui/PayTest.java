/*
 * Robolectric tests of coin top-up, the plus card purchase, the coin balance and records, and
 * invite income. Every test runs after AppRunner.login with one fixed account whose balance is
 * 68.5. Each payment is followed to the dialog that holds a go_back view and the text "支付未成功".
 * shown reads which resource a view's picture or background was inflated from, and the tests use
 * it to tell a chosen option from one that is not chosen.
 */
package com.zalbetro.game.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.ui.activity.ActivityPay;
import com.zalbetro.game.ui.activity.ActivityPtbConsumerDetail;
import com.zalbetro.game.ui.activity.IncomeDetailActivity;
import com.zalbetro.game.ui.activity.MakeMoneyActivity;
import com.zalbetro.game.ui.activity.MyPtbActivity;
import com.zalbetro.game.ui.activity.PlusMemberActivity;
import com.zalbetro.game.ui.activity.PtbRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coin top-up and plus membership through the (unpaid) Alipay stand-in, the user's
 * coins, and invite and earn.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        AppRunner.login("player01", "abc12345");
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /** The payment failed dialog (its "go back" button) that an unpaid order ends in. */
    private static void waitForUnpaid() throws Exception {
        // The dialog is found by its go_back view. "支付未成功" must then equal one of the texts in
        // that dialog's window.
        assertTrue(AppRunner.texts(AppRunner.waitForDialog("the unpaid answer", R.id.go_back).getWindow().getDecorView()).contains("支付未成功"));
    }

    /** The resource that a view shows as its picture, or else as its background. */
    private static int shown(View view) {
        // ImageViews are judged by their drawable and other views by their background. The shadow
        // records the resource id that drawable was created from, so the comparison is with
        // R.mipmap ids.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aCoinTopUpEndsUnpaid() throws Exception {
        PtbRechargeActivity recharge = AppRunner.launch(PtbRechargeActivity.class);
        TextView balance = recharge.findViewById(R.id.ptb_balance);
        // "68.5" appears once the screen's data has loaded, so the test waits on it before reading
        // the other values.
        AppRunner.waitFor("the face values", () -> "68.5".equals(balance.getText().toString()));
        assertEquals("￥10", ((TextView) recharge.findViewById(R.id.actualAmount)).getText().toString());
        // At the start ￥10 is selected and the wx method is marked chosen, with zfb not chosen.
        assertEquals(R.mipmap.ptb_recharge_choosed, shown(recharge.findViewById(R.id.pay_method_tag_wx)));
        assertEquals(R.mipmap.ptb_recharge_no_choosed, shown(recharge.findViewById(R.id.pay_method_tag_zfb)));

        RecyclerView tiles = recharge.findViewById(R.id.recharge_value);
        // Choosing the second tile moves the amount to ￥50, and that tile's background switches to
        // the chosen picture.
        AppRunner.tap(tiles.getChildAt(1).findViewById(R.id.ptb_number));
        assertEquals("￥50", ((TextView) recharge.findViewById(R.id.actualAmount)).getText().toString());
        assertEquals(R.mipmap.ptb_choosed_nolimit_, shown(tiles.getChildAt(1).findViewById(R.id.item_bg)));
        // The payment method is picked by tapping the "支付宝" text inside zfb_recharge, after which
        // its tag shows the chosen picture.
        AppRunner.tap(AppRunner.withText(recharge.findViewById(R.id.zfb_recharge), "支付宝"));
        assertEquals(R.mipmap.ptb_recharge_choosed, shown(recharge.findViewById(R.id.pay_method_tag_zfb)));
        recharge.findViewById(R.id.recharge).performClick();
        waitForUnpaid();
    }

    @Test
    public void aWeChatTopUpIsOrderedOnThisServerAndEndsUnpaid() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered with the shadow package manager before the screen is launched.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        PtbRechargeActivity recharge = AppRunner.launch(PtbRechargeActivity.class);
        TextView balance = recharge.findViewById(R.id.ptb_balance);
        AppRunner.waitFor("the face values", () -> "68.5".equals(balance.getText().toString()));
        recharge.findViewById(R.id.wx_recharge).performClick();
        recharge.findViewById(R.id.recharge).performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = page.getStringExtra("wxUrl");
        // The started page must carry a wxUrl on this test server's createPtbOrder path, with its
        // query after "?".
        assertTrue(url, url.startsWith(AppRunner.server().baseUrl() + "api/finance/wx/createPtbOrder?"));
        // The order page is fetched with "&appType=android" added. (?s) lets . match line breaks,
        // so "订单P<digits>未支付" may appear anywhere in a multi-line page.
        assertTrue(AppRunner.get(url + "&appType=android").matches("(?s).*订单P\\d+未支付.*"));
        // The page's return is delivered to the recharge screen as result code 400 with no data,
        // and the unpaid dialog must follow.
        shadowOf(recharge).receiveResult(page, 400, null);
        waitForUnpaid();
    }

    @Test
    public void aPlusCardIsOrderedAndEndsUnpaid() throws Exception {
        PlusMemberActivity plus = AppRunner.launch(PlusMemberActivity.class);
        // "148" appearing among the window's texts marks the plus cards as loaded.
        AppRunner.waitFor("the plus cards", () -> AppRunner.texts(plus.getWindow().getDecorView()).toString().contains("148"));
        // The year card starts out chosen. Tapping the season price moves the choice, so the year
        // top switches to its not-chosen picture.
        assertEquals(R.mipmap.plus_choosed_top, shown(plus.findViewById(R.id.year_top)));
        AppRunner.tap(plus.findViewById(R.id.season_money));
        assertEquals(R.mipmap.plus_choosed_bottom, shown(plus.findViewById(R.id.season_bottom)));
        assertEquals(R.mipmap.plus_nochoosed_top, shown(plus.findViewById(R.id.year_top)));
        plus.findViewById(R.id.immediately_renewal_fee).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPay.class.getName(), pay.getComponent().getClassName());

        // The pay screen is launched with the exact intent the plus screen started, extras
        // included.
        ActivityPay payScreen = AppRunner.launch(ActivityPay.class, pay);
        // The pay screen starts with weixin chosen, and tapping the "支付宝支付" text chooses alipay.
        assertEquals(R.mipmap.pay_type_choosed, shown(payScreen.findViewById(R.id.weixin_is_choosed)));
        AppRunner.tap(AppRunner.withText(payScreen.findViewById(R.id.alipay), "支付宝支付"));
        assertEquals(R.mipmap.pay_type_choosed, shown(payScreen.findViewById(R.id.alipay_is_choosed)));
        payScreen.findViewById(R.id.immediately_renewal_fee).performClick();
        waitForUnpaid();
    }

    @Test
    public void myCoinsShowTheBalanceAndPageThroughTheRecords() throws Exception {
        MyPtbActivity coins = AppRunner.launch(MyPtbActivity.class);
        TextView balance = coins.findViewById(R.id.user_ptb_number);
        // The same balance reads "68.50" here with two decimals, against "68.5" on the recharge
        // screen.
        AppRunner.waitFor("the balance", () -> "68.50".equals(balance.getText().toString()));
        RecyclerView records = coins.findViewById(R.id.my_out_in_list);
        AppRunner.waitFor("the records", () -> AppRunner.texts(records).contains("充值"));

        ActivityPtbConsumerDetail details = AppRunner.launch(ActivityPtbConsumerDetail.class);
        XRecyclerView list = details.findViewById(R.id.ptb_consumer_detail);
        // 3 + 1: the three records plus one more item that the list's adapter counts.
        AppRunner.waitFor("all the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 + 1);
        // The footer's state must reach STATE_NOMORE before the scroll check below means anything.
        AppRunner.waitFor("the end", () -> list.getDefaultFootView().getState() == LoadingMoreFooter.STATE_NOMORE);
        // An idle scroll state is what the list reacts to when loading more. The count staying at
        // 3 + 1 shows nothing is added once the footer reports no more.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(3 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void inviteAndEarnShowsTheIncomeAndItsDetail() throws Exception {
        MakeMoneyActivity invite = AppRunner.launch(MakeMoneyActivity.class);
        TextView income = invite.findViewById(R.id.leiji_shouyi_money);
        // Invite income totals "15.0", and the detail screen it opens must show the same figure.
        AppRunner.waitFor("the income", () -> "15.0".equals(income.getText().toString()));
        invite.findViewById(R.id.profit_detail).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail is launched with the intent the invite screen started, so it gets that
        // intent's extras.
        IncomeDetailActivity incomes = AppRunner.launch(IncomeDetailActivity.class, detail);
        assertEquals("15.0", ((TextView) incomes.findViewById(R.id.all_profit)).getText().toString());
        // The friends tab lists the masked number "139****0011". After switching tabs, the profits
        // list holds "充值100元".
        AppRunner.waitFor("the friends", () -> AppRunner.texts(incomes.findViewById(R.id.invite_friend_list)).contains("139****0011"));
        incomes.findViewById(R.id.tab_invite_profit).performClick();
        AppRunner.waitFor("the profits", () -> AppRunner.texts(incomes.findViewById(R.id.invite_profit_list)).contains("充值100元"));
    }
}
