/*
 * Robolectric tests that take a game's gifts and coupons through the game detail, the coupon
 * detail and the exchange dialog, then check that each shows as taken everywhere else. Every test
 * starts with AppRunner.prepare, and most then call AppRunner.newUser so nothing has been taken
 * yet. openGame waits for the detail's loading view to go, rowWith and find pick one row out of a
 * card by its visible text, and waitForToast and waitForUserTabCounts poll through
 * AppRunner.waitFor. Later steps rely on what earlier steps did on the server: a gift taken on one
 * screen must read as taken on a freshly opened one.
 */
package com.zalbetro.game.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.ui.activity.CouponDetailActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.GiftDetailActivity;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.MyCouponActivity;
import com.zalbetro.game.ui.activity.MyGiftActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receiving a game's gifts and coupons, and the user's gifts and coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCouponTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /**
     * The id goes in the "gameId" extra, and the method returns only once detail_load_git is GONE,
     * which the tests take to mean the detail is filled in.
     */
    private static GameDetailActivity openGame(String gameId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", gameId);
        GameDetailActivity detail = AppRunner.launch(GameDetailActivity.class, intent);
        AppRunner.waitFor("the game's detail", () -> detail.findViewById(R.id.detail_load_git).getVisibility() == View.GONE);
        return detail;
    }

    /** The innermost view around the text that holds a view with this id. */
    private static View rowWith(View root, String text, int id) {
        // The climb starts at the matching TextView and returns the first view on the way up,
        // itself included, whose subtree holds id. For example, the text "新手礼包" has no get_gift of
        // its own, so the loop climbs to its row, and the caller's findViewById then finds that
        // row's button and not another row's. When the text is absent, found is null, the loop
        // never runs and the AssertionError is thrown. The climb is not stopped at root.
        View found = find(root, text);
        for (View view = found; view != null; view = (View) view.getParent()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Depth-first and pre-order: a view is tested before its children, and children in index
     * order, so the first match in tree order wins. The whole text must be equal, so a partial
     * match does not count; null means no view matched.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the latest toast is read, so an earlier toast that already has the same text satisfies
     * this at once.
     */
    private static void waitForToast(String text) throws Exception {
        AppRunner.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the user tab counts these gifts and coupons. */
    private static void waitForUserTabCounts(String gifts, String coupons) throws Exception {
        // Both counts are compared as exact strings, so "1" does not match "01" or "1 ".
        MainActivity main = UserTabTest.openUserTab();
        AppRunner.waitFor(gifts + " gifts and " + coupons + " coupons on the user tab",
                () -> gifts.equals(((TextView) main.findViewById(R.id.my_gift_number)).getText().toString())
                && coupons.equals(((TextView) main.findViewById(R.id.my_djq_number)).getText().toString()));
    }

    @Test
    public void aGiftIsReceivedOnceAndListedWithItsCode() throws Exception {
        // A fresh user, so the gift still reads "领取" and the tab counts start from zero.
        AppRunner.newUser();
        GameDetailActivity detail = openGame("1001");
        View card = detail.findViewById(R.id.game_moneycard);
        // The gift is taken from the moneycard. The same gift also appears in the game_gift card,
        // which is used below.
        TextView button = rowWith(card, "新手礼包", R.id.get_gift).findViewById(R.id.get_gift);
        assertEquals("领取", button.getText().toString());
        button.performClick();
        waitForToast("领取成功");
        assertEquals("已领取", button.getText().toString());
        // One gift and no coupons: taking a gift must not change the coupon count.
        waitForUserTabCounts("1", "0");

        // the detail's gift card still offers it: asked again, the server gives no second code
        View giftCard = detail.findViewById(R.id.game_gift);
        rowWith(giftCard, "新手礼包", R.id.get_gift).findViewById(R.id.get_gift).performClick();
        // A repeated request changes nothing visible, so there is nothing to poll. A fixed pause
        // and a waitFor on an always-true condition take the place of waiting for the reply.
        Thread.sleep(300);
        AppRunner.waitFor("the second answer", () -> true);
        // No dialog at all in this test means the repeated request opened no code dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // A newly opened detail must read "已领取" too, so the label comes from what the server
        // reports and not only from the button that was clicked.
        assertEquals("已领取", ((TextView) rowWith(openGame("1001").findViewById(R.id.game_gift), "新手礼包", R.id.get_gift)
                .findViewById(R.id.get_gift)).getText().toString());

        MyGiftActivity mine = AppRunner.launch(MyGiftActivity.class);
        ListView list = mine.findViewById(R.id.my_gift_xlist);
        // The list must show a code that starts with "礼包码 G1-". Only the prefix is checked because
        // the rest of the code varies.
        AppRunner.waitFor("my gifts", () -> AppRunner.texts(list).toString().contains("礼包码 G1-"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("GiftID", "g1");
        GiftDetailActivity giftDetail = AppRunner.launch(GiftDetailActivity.class, intent);
        AppRunner.waitFor("the gift's code", () -> AppRunner.texts(giftDetail.getWindow().getDecorView()).toString().contains("礼包码 G1-"));
    }

    @Test
    public void theLastGiftGoesToTheFirstAndAnEmptyStockShowsSo() throws Exception {
        // Without newUser here, the fresh user's view of the stock would not be tested.
        AppRunner.newUser();
        GameDetailActivity detail = openGame("1001");
        View giftCard = detail.findViewById(R.id.game_gift);
        // "周末礼包" is already out of stock before anyone takes it, so the button shows "已领完".
        assertEquals("已领完", ((TextView) rowWith(giftCard, "周末礼包", R.id.get_gift).findViewById(R.id.get_gift)).getText().toString());
        rowWith(giftCard, "豪华礼包", R.id.get_gift).findViewById(R.id.get_gift).performClick();
        // Taking "豪华礼包" opens a dialog, and the test waits for it by its gift_id view; the code
        // shown there starts with "礼包码 G2-".
        TextView code = AppRunner.waitForDialog("the gift code dialog", R.id.gift_id).findViewById(R.id.gift_id);
        assertTrue(code.getText().toString().startsWith("礼包码 G2-"));
        AppRunner.waitFor("the gift shown as received", () -> "已领取".equals(((TextView) rowWith(giftCard, "豪华礼包", R.id.get_gift)
                .findViewById(R.id.get_gift)).getText().toString()));

        // A second fresh user sees "豪华礼包" as "已领完", which shows the single remaining gift went to
        // the first user.
        AppRunner.newUser();
        GameDetailActivity again = openGame("1001");
        assertEquals("已领完", ((TextView) rowWith(again.findViewById(R.id.game_gift), "豪华礼包", R.id.get_gift)
                .findViewById(R.id.get_gift)).getText().toString());
    }

    @Test
    public void receivingWithoutASessionOpensTheLogin() throws Exception {
        // With no session, the click is answered on the spot: the toast and the started
        // LoginActivity are checked right after performClick, without waiting.
        SessionUtils.clearSession();
        GameDetailActivity detail = openGame("1002");
        rowWith(detail.findViewById(R.id.game_moneycard), "修仙礼包", R.id.get_gift).findViewById(R.id.get_gift).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCouponIsReceivedOnceAndExchangedCodesShowInMyCoupons() throws Exception {
        AppRunner.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("CouponID", "c1");
        CouponDetailActivity coupon = AppRunner.launch(CouponDetailActivity.class, intent);
        TextView receive = coupon.findViewById(R.id.immediately_receive);
        // The label reads "领取" only once the coupon's data has arrived, so this also waits for the
        // load.
        AppRunner.waitFor("the coupon", () -> "领取".equals(receive.getText().toString()));
        receive.performClick();
        AppRunner.waitFor("the coupon received", () -> "已领取".equals(receive.getText().toString()));
        // A coupon moves only the coupon count, the mirror of the gift test.
        waitForUserTabCounts("0", "1");

        GameDetailActivity detail = openGame("1001");
        TextView button = rowWith(detail.findViewById(R.id.game_moneycard), "星际远征10元代金券", R.id.get_gift).findViewById(R.id.get_gift);
        // The game's moneycard row for this coupon reads "已领取" as soon as the detail opens, so
        // both screens report the one coupon taken.
        assertEquals("已领取", button.getText().toString());

        MyCouponActivity mine = AppRunner.launch(MyCouponActivity.class);
        // Opens the exchange dialog, which the next line takes as the latest dialog shown.
        mine.findViewById(R.id.exchange_vouchers).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.vouchers_number)).setText("XY5OFF");
        exchange.findViewById(R.id.confirm_exchange).performClick();
        waitForToast("兑换成功");
        ListView list = mine.findViewById(R.id.my_coupon_list);
        // Two entries: the received coupon and the one gained by exchanging "XY5OFF".
        AppRunner.waitFor("my coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // View type 0 for the first entry and 1 for the second, so the received coupon and the
        // exchanged one use different row layouts, in that order.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        // Clears earlier started activities so the check below reads only the one this click
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // getView with a null convertView builds a new row for position 1 that is not in the list;
        // clicking its coupon_info must still open the coupon's detail.
        list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_info).performClick();
        assertEquals(CouponDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
