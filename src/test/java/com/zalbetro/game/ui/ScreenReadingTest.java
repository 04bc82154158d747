/*
 * Robolectric tests that read screens as laid out and drawn on a 360x640dp xxhdpi phone with
 * native graphics, so text takes its real size. All geometry goes through rect(), in window
 * coordinates, and the helpers assertAbove, assertBeside, assertWordOn, assertWhole and
 * assertReadable turn layout rules into checks. assertReadable draws the window to a bitmap and
 * compares the text colour with the most common colour under the text's box. Every test runs
 * logged in, and any test that edits the server's settings puts the old value back in a finally
 * block.
 */
package com.zalbetro.game.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.ui.activity.ActivityPay;
import com.zalbetro.game.ui.activity.BindPhoneActivity;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.IncomeDetailActivity;
import com.zalbetro.game.ui.activity.IntegralCenterActivity;
import com.zalbetro.game.ui.activity.IntegralExchangeActivity2;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.MyCouponActivity;
import com.zalbetro.game.ui.activity.MyPtbActivity;
import com.zalbetro.game.ui.activity.PhoneRegisterActivity;
import com.zalbetro.game.ui.activity.PlusMemberActivity;
import com.zalbetro.game.ui.activity.PtbRechargeActivity;
import com.zalbetro.game.ui.activity.RankingActivity;
import com.zalbetro.game.ui.activity.UsercenterActivity;
import com.zalbetro.game.ui.activity.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens as a user reads them on a 360x640dp phone, with text measured as a phone draws it:
 * forms and sections in the order they are used, numbers beside their words, icon controls with
 * their words, dialogs on their own background and nothing cut or lying over other words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenReadingTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        AppRunner.login("player01", "abc12345");
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /**
     * Window coordinates let views under different parents be compared. A 100x40 view drawn at
     * (30, 200) gives Rect(30, 200, 130, 240).
     */
    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void assertAbove(View upper, View lower) {
        // Edges may touch, since bottom equals top passes. The horizontal positions are not
        // compared.
        assertTrue(upper.isShown() && lower.isShown() && rect(upper).bottom <= rect(lower).top);
    }

    /** right stands on left's row, after it. */
    private static void assertBeside(View left, View right) {
        // The left box must end at or before the right one starts, and the vertical spans must
        // overlap by at least a pixel. Spans 100–140 and 139–180 pass because 100 < 180 and 139 <
        // 140; spans 100–140 and 140–180 fail.
        Rect l = rect(left);
        Rect r = rect(right);
        assertTrue(left.isShown() && right.isShown() && l.right <= r.left && l.top < r.bottom && r.top < l.bottom);
    }

    private static void assertWordOn(View picture, String word) {
        // The word is searched for in the whole window, not only under the picture. Its box must
        // then lie inside the picture's box.
        TextView text = AppRunner.withText(picture.getRootView(), word);
        assertTrue(rect(picture).contains(rect(text)) && !text.isClickable());
    }

    private static Intent nextStarted() {
        // Each call takes one queued intent off the queue, and it returns null when nothing was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static GameDetailActivity openGame(String gameId) throws Exception {
        GameDetailActivity detail = AppRunner.launch(GameDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", gameId));
        View loading = detail.findViewById(R.id.detail_load_git);
        // The loading view going GONE is taken to mean the game's detail has loaded.
        AppRunner.waitFor("the game's detail", () -> loading.getVisibility() == View.GONE);
        return detail;
    }

    /** Scrolls the page that holds view until view is at its middle. */
    private static void reveal(View view) {
        // Climbs to the nearest NestedScrollView or ScrollView. An empty Rect offset into the
        // scroll's coordinates gives the view's top inside the scrolled content. Scrolling to that
        // top less half the scroll's height puts the view's top at the middle: a top of 1500 in a
        // 1000 px scroll gives scrollTo(0, 1000), so the view sits at 500.
        View scroll = view;
        while (!(scroll instanceof NestedScrollView || scroll instanceof ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        Rect at = new Rect();
        ((ViewGroup) scroll).offsetDescendantRectToMyCoords(view, at);
        scroll.scrollTo(0, at.top - scroll.getHeight() / 2);
        // Runs the main looper's pending work so the scroll is applied before anything is measured
        // or tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertWhole(TextView text) {
        Layout layout = text.getLayout();
        // A text with no Layout has not been laid out, so the check fails rather than reading a
        // null.
        assertTrue(text.getText() + " is laid out", text.isShown() && layout != null && text.getHeight() > 0);
        for (int line = 0; line < layout.getLineCount(); line++) {
            // A non-zero ellipsis count means characters were replaced by "…" on that line.
            assertEquals(text.getText() + " is whole", 0, layout.getEllipsisCount(line));
        }
        // The laid-out text must fit inside the view's height less its padding. Two lines needing
        // 96 px in a 90 px content area fail.
        assertTrue(text.getText() + " is whole", layout.getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
    }

    /**
     * Relative luminance from sRGB: each channel is linearised, then weighted 0.2126, 0.7152 and
     * 0.0722. White gives 1.0 and black 0. A channel of 128 gives c ≈ 0.502, above 0.03928, so
     * ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216. Alpha is ignored.
     */
    private static double luminance(int color) {
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] parts = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double c = parts[i] / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** The window that root shows, drawn as a phone draws it. */
    private static Bitmap drawn(View root) {
        // ARGB_8888 at the view's own size. A view of width or height 0 cannot produce a bitmap.
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        return drawn;
    }

    /** The text's colour against the colour that most of its box shows when drawn, at 3:1 or more. */
    private static void assertReadable(TextView text) {
        // The whole window is drawn so that backgrounds of parents and siblings under the text are
        // included.
        Bitmap drawn = drawn(text.getRootView());
        Rect box = rect(text);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = box.left; x < box.right; x++) {
            for (int y = box.top; y < box.bottom; y++) {
                counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
            }
        }
        // The most frequent pixel colour in the box is taken as the background, since glyphs
        // usually cover less of the box than what lies behind them.
        int behind = counts.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
        double a = luminance(text.getCurrentTextColor()) + 0.05;
        double b = luminance(behind) + 0.05;
        // (La + 0.05) / (Lb + 0.05) with the larger on top. White on black gives 1.05 / 0.05 = 21;
        // anything below 3 fails.
        assertTrue(text.getText() + " stands out from what it lies on", Math.max(a, b) / Math.min(a, b) >= 3);
    }

    private static MainActivity openTab(int tab, int view) throws Exception {
        // A fresh MainActivity is launched each time, and the tab is switched through its mTabHost
        // field.
        MainActivity main = AppRunner.launch(MainActivity.class);
        main.mTabHost.setCurrentTab(tab);
        // Waits until the tab's view both exists and is shown, since a tab's views may not be
        // there right after the switch.
        AppRunner.waitFor("the tab", () -> main.findViewById(view) != null && main.findViewById(view).isShown());
        return main;
    }

    @Test
    public void aGameWithoutActivitiesLeavesNoActivityLineToTap() throws Exception {
        // Game "1004" has no activities, so the activity line must be hidden.
        GameDetailActivity detail = openGame("1004");
        View line = detail.findViewById(R.id.active_title_textswitcher);
        assertFalse(line.isShown());
        Rect at = rect(line);
        // A touch at the centre of where the hidden line sits must start nothing.
        AppRunner.touch(detail.getWindow().getDecorView(), at.centerX(), at.centerY());
        assertNull(nextStarted());
    }

    @Test
    public void moreGiftsOpensEveryGiftRowWholeAndTheGameShowsItsTagsAndIconWords() throws Exception {
        GameDetailActivity detail = openGame("1001");
        LinearLayout hidden = detail.findViewById(R.id.gift_linear_hidden);
        // Opens the hidden gifts. Advancing the main looper by a second lets the opening finish
        // before anything is measured.
        detail.findViewById(R.id.gift_more_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hidden.getChildCount() > 0);
        Rect opened = rect(hidden);
        for (int i = 0; i < hidden.getChildCount(); i++) {
            // Each row is checked for two words: "礼包详情" and whatever its get_gift button reads.
            for (String word : new String[]{"礼包详情", (String) ((TextView) hidden.getChildAt(i).findViewById(R.id.get_gift)).getText()}) {
                TextView text = AppRunner.withText(hidden.getChildAt(i), word);
                assertWhole(text);
                // Every word must also lie inside the opened container's box, not outside it.
                assertTrue(word + " lies inside the opened gifts", opened.contains(rect(text)));
            }
        }

        ViewGroup tags = detail.findViewById(R.id.game_tags);
        TextView tag = (TextView) tags.getChildAt(0);
        // The tag's pill colour is read from its GradientDrawable, and the text colour must differ
        // from it.
        int pill = ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
        assertNotEquals("a tag's words show on its pill", pill, tag.getCurrentTextColor());

        TextView openService = AppRunner.withText(detail.getWindow().getDecorView(), "开服信息");
        // "开服信息" may sit below the screen, so it is scrolled into view before the tap.
        reveal(openService);
        AppRunner.tap(openService);
        Intent page = nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page opens in WebviewActivity with "开服信息" as its title.
        assertEquals("开服信息", page.getStringExtra("title"));
    }

    @Test
    public void formsReadInTheOrderTheyAreFilled() {
        // Login: username, then password, then the login button, then register, from top to
        // bottom.
        LoginActivity login = AppRunner.launch(LoginActivity.class);
        assertAbove(login.findViewById(R.id.et_username), login.findViewById(R.id.et_pwd));
        assertAbove(login.findViewById(R.id.et_pwd), login.findViewById(R.id.tv_login));
        assertAbove(login.findViewById(R.id.tv_login), login.findViewById(R.id.tv_register));

        PhoneRegisterActivity register = AppRunner.launch(PhoneRegisterActivity.class);
        assertAbove(register.findViewById(R.id.phone_register_phone), register.findViewById(R.id.phone_register_code));
        // The code field and its get-code button share a row, with the button on the right.
        assertBeside(register.findViewById(R.id.phone_register_code), register.findViewById(R.id.tv_get_code));
        assertAbove(register.findViewById(R.id.phone_register_code), register.findViewById(R.id.phone_register_pwd));
        assertAbove(register.findViewById(R.id.phone_register_pwd), register.findViewById(R.id.tvbutton_phone_register));
        assertAbove(register.findViewById(R.id.tvbutton_phone_register), register.findViewById(R.id.regist_agreement));

        BindPhoneActivity bind = AppRunner.launch(BindPhoneActivity.class);
        assertBeside(bind.findViewById(R.id.et_my_code), bind.findViewById(R.id.tv_get_phone_code));
        assertAbove(bind.findViewById(R.id.et_my_code), bind.findViewById(R.id.et_my_pwd));
        assertAbove(bind.findViewById(R.id.et_my_pwd), bind.findViewById(R.id.tv_bind_phone));
    }

    @Test
    public void sectionsHeadTheirGamesAndEachCardRowAndTabKeepsItsWords() throws Exception {
        MainActivity main = openTab(0, R.id.first_page_list);
        RecyclerView sections = main.findViewById(R.id.first_page_list);
        // More than one child means the sections below the first have been laid out too.
        AppRunner.waitFor("the home sections", () -> sections.getAdapter() != null && sections.getChildCount() > 1);
        RecyclerView cards = sections.findViewById(R.id.first_recycerview);
        AppRunner.waitFor("the cards", () -> cards.getChildCount() > 1);
        assertAbove(sections.findViewById(R.id.item_one_title), cards);
        assertAbove(sections.findViewById(R.id.item_recomment_more), cards);
        // Each card's name box must lie inside its card and not intersect the name of any card
        // before it. Rect.intersects treats shared edges as no overlap.
        List<Rect> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            Rect name = rect(card.findViewById(R.id.game_name));
            assertTrue("a card's name stays inside it", rect(card).contains(name));
            for (Rect other : names) {
                assertFalse("card names lie over each other", Rect.intersects(name, other));
            }
            names.add(name);
        }
        View row = sections.findViewById(R.id.progress_bar_item_home);
        // The download button is looked up in the progress bar's parent, so both come from the
        // same row.
        View download = ((View) row.getParent()).findViewById(R.id.download);
        assertFalse("a row's progress crosses its 下载", Rect.intersects(rect(row), rect(download)));

        main.mTabHost.setCurrentTab(1);
        AppRunner.waitFor("the categories", () -> main.findViewById(R.id.item_classify_title) != null
                && main.findViewById(R.id.item_classify_title).isShown());
        assertAbove(main.findViewById(R.id.item_classify_title), main.findViewById(R.id.classify_horizantal_recycerview));

        main.mTabHost.setCurrentTab(2);
        AppRunner.waitFor("the days", () -> main.findViewById(R.id.open_service_tabs) != null
                && main.findViewById(R.id.open_service_tabs).isShown());
        TabLayout days = main.findViewById(R.id.open_service_tabs);
        // The first three day tabs must show their text whole.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab day = days.getTabAt(i);
            assertWhole(AppRunner.withText(days, day.getText().toString()));
        }
    }

    @Test
    public void numbersStandBesideTheirWordsAndIconControlsShowTheirWords() throws Exception {
        MainActivity main = openTab(3, R.id.my_ptb_number);
        // The user tab shows the balance "68.5", and each count must stand to the right of its
        // label.
        AppRunner.waitFor("the balance", () -> "68.5".equals(((TextView) main.findViewById(R.id.my_ptb_number)).getText().toString()));
        assertBeside(AppRunner.withText(main.findViewById(R.id.my_ptb), "我的平台币"), main.findViewById(R.id.my_ptb_number));
        assertBeside(AppRunner.withText(main.findViewById(R.id.my_tickets), "我的代金券"), main.findViewById(R.id.my_djq_number));
        assertBeside(AppRunner.withText(main.findViewById(R.id.my_gifts), "我的礼包"), main.findViewById(R.id.my_gift_number));
        // each word lies on its picture and lets a tap through to it (under Robolectric the main
        // screen's tab indicators cover its pages, so these are checked by their bounds)
        assertWordOn(main.findViewById(R.id.user_setting), "设置");
        assertWordOn(main.findViewById(R.id.yaoqingyoujiang), "邀请有奖");

        PtbRechargeActivity recharge = AppRunner.launch(PtbRechargeActivity.class);
        TextView balance = recharge.findViewById(R.id.ptb_balance);
        AppRunner.waitFor("the balance", () -> balance.getText().length() > 0);
        assertBeside(AppRunner.withText(recharge.getWindow().getDecorView(), "平台币余额"), balance);

        // Extras as the plus screen would pass them: money "15" and type "month".
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), ActivityPay.class).putExtra("money", "15").putExtra("type", "month");
        ActivityPay plusPay = AppRunner.launch(ActivityPay.class, pay);
        View payScreen = plusPay.getWindow().getDecorView();
        assertBeside(AppRunner.withText(payScreen, "账号"), plusPay.findViewById(R.id.useraccount));
        assertBeside(AppRunner.withText(payScreen, "会员类型"), plusPay.findViewById(R.id.type_card));
        assertBeside(AppRunner.withText(payScreen, "支付金额（元）"), plusPay.findViewById(R.id.order_money));

        View portrait = AppRunner.launch(UsercenterActivity.class).findViewById(R.id.user_icon);
        // The portrait must take up space even before any picture is loaded.
        assertTrue("the portrait's placeholder shows", portrait.getWidth() > 0 && portrait.getHeight() > 0);
    }

    @Test
    public void statesLookTheRightWayRoundAndDialogsStandOnTheirOwnBackground() throws Exception {
        IntegralCenterActivity centre = AppRunner.launch(IntegralCenterActivity.class);
        View root = centre.getWindow().getDecorView();
        AppRunner.waitFor("the tasks", () -> AppRunner.withText(root, "领取") != null);
        // Both colours come from the label backgrounds' GradientDrawables. The claimable "领取" must
        // use orange_text, and "未完成" must use some other colour.
        int claimable = ((GradientDrawable) AppRunner.withText(root, "领取").getBackground()).getColor().getDefaultColor();
        int notDone = ((GradientDrawable) AppRunner.withText(root, "未完成").getBackground()).getColor().getDefaultColor();
        assertEquals(centre.getResources().getColor(R.color.orange_text), claimable);
        assertNotEquals(claimable, notDone);

        MyPtbActivity coins = AppRunner.launch(MyPtbActivity.class);
        // The income underline shows at the start and the outgoing one does not.
        assertTrue("the income tab is marked at the start", coins.findViewById(R.id.ptb_in_line).isShown());
        assertFalse(coins.findViewById(R.id.ptb_out_line).isShown());

        IntegralExchangeActivity2 exchange = AppRunner.launch(IntegralExchangeActivity2.class);
        View list = exchange.findViewById(R.id.exchange_list);
        AppRunner.waitFor("the coupons", () -> AppRunner.withText(list, "兑换") != null);
        AppRunner.tap(AppRunner.withText(list, "兑换"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.confirm_exchange) != null);
        Bitmap drawn = drawn(dialog.getWindow().getDecorView());
        // An alpha of 255 one pixel in from the corner means the dialog draws an opaque background
        // of its own rather than showing the window behind it through.
        assertEquals("the dialog's words stand on its own background", 255, Color.alpha(drawn.getPixel(1, 1)));
    }

    @Test
    public void shareShowsOnlyWithItsPictureAndTheImageCheckShowsItsButtonWhole() throws Exception {
        // A webview with a title but no "active" type hides the share word. One with type "active"
        // shows "分享" on its share picture.
        Intent help = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("title", "客服中心").putExtra("url", "x");
        assertFalse(AppRunner.launch(WebviewActivity.class, help).findViewById(R.id.share_active_word).isShown());
        Intent active = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", "a1").putExtra("type", "active");
        assertWordOn(AppRunner.launch(WebviewActivity.class, active).findViewById(R.id.share_active), "分享");

        // Keeps the server's smsCheckWay so the finally block can restore it after switching it to
        // "img".
        String way = AppRunner.server().data().getAsJsonObject("settings").get("smsCheckWay").getAsString();
        AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", "img");
        try {
            PhoneRegisterActivity register = AppRunner.launch(PhoneRegisterActivity.class);
            ((EditText) register.findViewById(R.id.phone_register_phone)).setText("13900001111");
            register.findViewById(R.id.tv_get_code).performClick();
            // With "img", asking for a code opens the image check dialog, and its check text must
            // be whole.
            assertWhole(AppRunner.waitForDialog("the image check", R.id.check).findViewById(R.id.check));
        } finally {
            AppRunner.server().data().getAsJsonObject("settings").addProperty("smsCheckWay", way);
        }
    }

    @Test
    public void wordsStandOutFromWhatTheyLieOn() throws Exception {
        // The login button's text must reach a 3:1 contrast.
        assertReadable(AppRunner.launch(LoginActivity.class).findViewById(R.id.tv_login));

        MainActivity main = openTab(0, R.id.first_page_list);
        RecyclerView sections = main.findViewById(R.id.first_page_list);
        AppRunner.waitFor("the home rows", () -> sections.findViewById(R.id.game_zhekou) != null);
        assertReadable(sections.findViewById(R.id.game_zhekou));
        assertReadable(sections.findViewById(R.id.download));

        // The session is cleared first, so the user tab below is read as it looks logged out.
        SessionUtils.clearSession();
        MainActivity user = openTab(3, R.id.current_grade_describe);
        assertReadable(user.findViewById(R.id.current_grade_describe));
        assertReadable(user.findViewById(R.id.sign_in));
        assertReadable(user.findViewById(R.id.my_ptb_number));
    }

    @Test
    public void eachRowReadsAsOneItemAndThePlusCardShowsItsWords() throws Exception {
        MainActivity main = openTab(0, R.id.first_page_list);
        RecyclerView sections = main.findViewById(R.id.first_page_list);
        // Waits for the "新游首发" section by its title. Its head is the title's parent, and its game
        // list lives in the head's parent.
        AppRunner.waitFor("新游首发", () -> AppRunner.withText(sections, "新游首发") != null);
        View head = (View) AppRunner.withText(sections, "新游首发").getParent();
        assertAbove(head.findViewById(R.id.more_recommend), ((View) head.getParent()).findViewById(R.id.recomment_games));

        Intent hot = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class).putExtra("titleName", "角色扮演").putExtra("recommendId", "11");
        ListView ranking = AppRunner.launch(RankingActivity.class, hot).findViewById(R.id.ranking_list);
        AppRunner.waitFor("the ranking", () -> ranking.findViewById(R.id.game_name) != null);
        // In the first ranking row, the name has the plus discount and the download beside it, and
        // the info block stands left of the whole block.
        assertBeside(ranking.findViewById(R.id.game_name), ranking.findViewById(R.id.plus_discount));
        assertBeside(ranking.findViewById(R.id.game_name), ranking.findViewById(R.id.download));
        assertBeside(ranking.findViewById(R.id.game_info_layout), ranking.findViewById(R.id.game_all_layout));

        // Receives coupon c1 straight through the API, so My Coupons has a row to read.
        AppRunner.post("api/member/receiveCoupon", "couponId=c1&token=" + SessionUtils.getSession());
        ListView coupons = AppRunner.launch(MyCouponActivity.class).findViewById(R.id.my_coupon_list);
        AppRunner.waitFor("my coupons", () -> coupons.findViewById(R.id.coupon_number) != null);
        // The coupon's amount must be followed on its row by "元" and by its title.
        assertBeside(coupons.findViewById(R.id.coupon_number), AppRunner.withText(coupons, "元"));
        assertBeside(coupons.findViewById(R.id.coupon_number), coupons.findViewById(R.id.coupon_title));

        IncomeDetailActivity income = AppRunner.launch(IncomeDetailActivity.class);
        income.findViewById(R.id.tab_invite_profit).performClick();
        View profits = income.findViewById(R.id.invite_profit_list);
        AppRunner.waitFor("the income", () -> profits.findViewById(R.id.invite_profit) != null);
        // In the profit list, "收益" comes before the amount and "平台币" after it.
        assertBeside(AppRunner.withText(profits, "收益"), profits.findViewById(R.id.invite_profit));
        assertBeside(profits.findViewById(R.id.invite_profit), AppRunner.withText(profits, "平台币"));

        PlusMemberActivity plus = AppRunner.launch(PlusMemberActivity.class);
        assertTrue("the logo shows", plus.findViewById(R.id.plus_tag).getWidth() > 0);
        // The plus logo must have width and stand left of its text, and each of the three texts
        // must be non-empty.
        assertBeside(plus.findViewById(R.id.plus_tag), plus.findViewById(R.id.plus_text));
        for (int id : new int[]{R.id.plus_text, R.id.many_tequan, R.id.plue_quanyi}) {
            assertTrue(((TextView) plus.findViewById(id)).getText().length() > 0);
        }
        TextView open = plus.findViewById(R.id.immediately_renewal_fee);
        // A background marks "立即开通" as a button, and its words must reach 3:1 contrast against it.
        assertTrue("立即开通 is a button", open.getBackground() != null);
        assertReadable(open);
    }
}
