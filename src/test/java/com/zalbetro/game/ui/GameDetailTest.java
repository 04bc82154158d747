/*
 * Robolectric tests open GameDetailActivity, CommentActivity and PublicCommentGameActivity through
 * AppRunner and check what they show and start. A detail counts as loaded once its detail_load_git
 * view turns GONE, and for an unknown game it stays visible. One test edits game records in the
 * JSON held by AppRunner.server() and restores them in a finally block, so later tests see the
 * original values. The comment tests log in with AppRunner.login before posting, praising or
 * replying.
 */
package com.zalbetro.game.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.ui.activity.CommentActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.PublicCommentGameActivity;
import com.zalbetro.game.ui.widget.FoldTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's detail, and its comments with praise, posting and replies.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    private static GameDetailActivity openGame(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", gameId);
        return AppRunner.launch(GameDetailActivity.class, intent);
    }

    @Test
    public void detailShowsTheGameItsIntroGiftsCouponsAndComments() throws Exception {
        GameDetailActivity detail = openGame("1001");
        // This loading view hides only when the detail has arrived, so every later check waits on
        // it.
        View loading = detail.findViewById(R.id.detail_load_git);
        AppRunner.waitFor("the game's detail", () -> loading.getVisibility() == View.GONE);

        List<String> texts = AppRunner.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("星际远征", "新手礼包", "豪华礼包", "星际远征10元代金券",
                "画面很棒，剧情也很有意思！", "星际远征新服冲级赛")));

        // The intro starts folded, and its toggle unfolds it.
        FoldTextView intro = detail.findViewById(R.id.myfoldview);
        assertTrue(intro.isFolded());
        detail.findViewById(R.id.fold_toggle).performClick();
        assertFalse(intro.isFolded());

        // Tapping the second screenshot opens a dialog on that image, so with five screenshots the
        // indicator reads "2/5".
        detail.findViewById(R.id.image2).performClick();
        Dialog screenshots = ShadowDialog.getLatestDialog();
        assertTrue(screenshots.isShowing());
        assertEquals("2/5", ((TextView) screenshots.findViewById(R.id.image_indicator)).getText().toString());

        NestedScrollView scroll = detail.findViewById(R.id.nestedScrollView);
        View allComments = detail.findViewById(R.id.comment_more);
        // The empty rect is offset into the scroll view's coordinates, so at.top is the button's
        // distance from the top of the scrolled content. Scrolling there brings it on screen
        // before AppRunner.tap.
        Rect at = new Rect();
        scroll.offsetDescendantRectToMyCoords(allComments, at);
        scroll.scrollTo(0, at.top);
        AppRunner.tap(allComments);
        assertEquals(CommentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.game_open_service_info).performClick();
        // The started intent's url extra is fetched through AppRunner.get; the assertion reports
        // the url if the page does not match.
        String page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, AppRunner.get(page).contains("view/appH5/openService.html"));
    }

    /** The game's record at the stand-in. */
    private static JsonObject game(String gameId) throws Exception {
        // Linear search of the "games" array by gameId. A missing id fails the test with an
        // AssertionError instead of returning null.
        for (JsonElement game : AppRunner.server().data().getAsJsonArray("games")) {
            if (gameId.equals(game.getAsJsonObject().get("gameId").getAsString())) {
                return game.getAsJsonObject();
            }
        }
        throw new AssertionError("no game " + gameId);
    }

    @Test
    public void anEmptyDefaultDiscountShowsTenAndAReloadKeepsOneDownloadPanel() throws Exception {
        // Both discounts are emptied. Game 1003's first-recharge text then shows 10, and so does
        // game 1004's plain discount number. The finally block puts back 6 and 9 even if an
        // assertion fails.
        game("1003").addProperty("gameDefaultDiscount", "");
        game("1004").addProperty("gameDefaultDiscount", "");
        try {
            GameDetailActivity first = openGame("1003");
            AppRunner.waitFor("the first recharge discount", () -> first.findViewById(R.id.detail_load_git).getVisibility() == View.GONE);
            assertEquals("续充10折", ((TextView) first.findViewById(R.id.discount_explian)).getText().toString());
            GameDetailActivity plain = openGame("1004");
            AppRunner.waitFor("the default discount", () -> plain.findViewById(R.id.detail_load_git).getVisibility() == View.GONE);
            assertEquals("10", ((TextView) plain.findViewById(R.id.gamedeatil_DiscountNum)).getText().toString());
        } finally {
            game("1003").addProperty("gameDefaultDiscount", "6");
            game("1004").addProperty("gameDefaultDiscount", "9");
        }

        GameDetailActivity detail = openGame("1001");
        AppRunner.waitFor("the game's detail", () -> detail.findViewById(R.id.detail_load_git).getVisibility() == View.GONE);
        // onActivityResult is not public, so it is called by reflection with request code 303,
        // result 0 and no data, which the wait treats as a reload.
        Method onActivityResult = GameDetailActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(detail, 303, 0, null);
        AppRunner.finishRequests();
        AppRunner.waitFor("the reload", () -> true);
        // After the reload game_doawload must hold exactly one child, so the download panel is not
        // added a second time.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.game_doawload)).getChildCount());
    }

    @Test
    public void aGameTheServerDoesNotKnowKeepsTheLoadingView() throws Exception {
        // The server does not know 9999. Waiting on both sides of the sleep lets any late answer
        // arrive before checking that the loading view is still shown.
        GameDetailActivity detail = openGame("9999");
        AppRunner.waitFor("the answer", () -> true);
        Thread.sleep(300);
        AppRunner.waitFor("the answer", () -> true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_load_git).getVisibility());
    }

    private static CommentActivity openComments(String gameId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("gameId", gameId);
        CommentActivity comments = AppRunner.launch(CommentActivity.class, intent);
        return comments;
    }

    @Test
    public void commentsArePostedPraisedOnceAndListed() throws Exception {
        AppRunner.login("player01", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicCommentGameActivity.class).putExtra("gameId", "1002");
        PublicCommentGameActivity post = AppRunner.launch(PublicCommentGameActivity.class, intent);
        post.findViewById(R.id.public_comment).performClick();
        // Posting with no text is refused with a toast, and the screen stays open.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.game_comment)).setText("修仙题材，玩得停不下来");
        post.findViewById(R.id.public_comment).performClick();
        AppRunner.waitFor("the comment saved", post::isFinishing);

        CommentActivity comments = openComments("1002");
        ListView list = comments.findViewById(R.id.comment_list);
        AppRunner.waitFor("the comments", () -> AppRunner.texts(list).contains("修仙题材，玩得停不下来"));
        // The first row after the headers is the new comment, built through the adapter so its
        // views can be clicked.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.comment_item_like).performClick();
        AppRunner.waitFor("the praise", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_item_likeNumber)).getText().toString());

        // The toast is reset so the second praise cannot be judged by the first one's toast. The
        // count must stay at 1 because a comment is praised only once.
        ShadowToast.reset();
        row.findViewById(R.id.comment_item_like).performClick();
        AppRunner.waitFor("the second praise's answer", () -> true);
        Thread.sleep(300);
        AppRunner.waitFor("the second praise's answer", () -> true);
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_item_likeNumber)).getText().toString());
    }

    @Test
    public void aReplyShowsInTheCommentsReplies() throws Exception {
        AppRunner.login("player02", "abc12345");
        CommentActivity comments = openComments("1001");
        ListView list = comments.findViewById(R.id.comment_list);
        // More rows than headers and footers means at least one comment has loaded.
        AppRunner.waitFor("the comments", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Dialog replies = ShadowDialog.getLatestDialog();
        // More than two texts in the dialog means its reply list has filled.
        AppRunner.waitFor("the reply list", () -> AppRunner.texts(replies.getWindow().getDecorView()).size() > 2);

        ((EditText) replies.findViewById(R.id.reply_edittext)).setText("同感");
        replies.findViewById(R.id.public_reply_btn).performClick();
        AppRunner.waitFor("the reply", () -> AppRunner.texts(replies.getWindow().getDecorView()).toString().contains("同感"));
    }
}
