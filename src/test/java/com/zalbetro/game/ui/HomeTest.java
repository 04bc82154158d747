/*
 * Robolectric tests of MainActivity's home tab: the sections it lists, the sizing of its pager
 * rows, the banners, the window ad and the h5 entry. setUp launches the activity and waits until
 * the three sections are in the adapter and at least one is laid out, so every test starts on a
 * loaded page. Navigation is checked by reading the intent the click queued on the shadow
 * application rather than by running the started screen. theWindowAdOpensItsGame edits the server
 * data returned by AppRunner.server().data() and restores it in a finally block.
 */
package com.zalbetro.game.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.ui.activity.BtGameListActivity;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab shows the home page's sections, and its items open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Both fields are filled in setUp. JUnit makes a new instance for each test method, so they
     * never carry over between tests.
     */
    private MainActivity main;
    private RecyclerView sections;

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        main = AppRunner.launch(MainActivity.class);
        sections = main.findViewById(R.id.first_page_list);
        // The adapter count of 3 comes from the data. childCount > 0 also requires a row on
        // screen, which the first test reads straight away.
        AppRunner.waitFor("the home sections", () -> sections.getAdapter().getItemCount() == 3 && sections.getChildCount() > 0);
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    private static Intent nextStarted() {
        // Each call takes the next queued intent off the queue and returns null when there is
        // none, so two calls in a row read two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows measured with real text, as a phone draws them
    public void homeShowsTheSectionsAndTheirGamesOpenTheirScreens() throws Exception {
        View cardRow = sections.getChildAt(0);
        assertEquals("热门推荐", ((TextView) cardRow.findViewById(R.id.item_one_title)).getText().toString());
        // The section texts must include both names, each as an exact entry among the texts.
        assertTrue(AppRunner.texts(sections).containsAll(java.util.Arrays.asList("精品角色扮演", "星际远征")));
        ViewPager pager = sections.findViewById(R.id.myViewPage);
        // The pager's first page must hold exactly three rows.
        ViewGroup firstPage = (ViewGroup) pager.getChildAt(0);
        assertEquals(3, firstPage.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = firstPage.getChildAt(i);
            int shown = row.getHeight();
            // The row is measured again at its own width with unbounded height, which gives the
            // height it wants. If a row wants 96 px but was given 80, shown != measured and the
            // check fails. A row reaching below the pager also fails, through getBottom.
            row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            assertTrue("a page shows its three rows whole", shown > 0 && shown == row.getMeasuredHeight() && row.getBottom() <= pager.getHeight());
        }

        cardRow.findViewById(R.id.item_recomment_more).performClick();
        Intent more = nextStarted();
        assertEquals(RecommenGamesActivity.class.getName(), more.getComponent().getClassName());
        // The "more" intent carries the section's id "r1" as recommendId.
        assertEquals("r1", more.getStringExtra("recommendId"));

        RecyclerView row = cardRow.findViewById(R.id.first_recycerview);
        // The card's games are laid out in their own RecyclerView after the section is, so the
        // test waits for them separately.
        AppRunner.waitFor("the card's games", () -> row.getChildCount() > 0);
        row.getChildAt(0).performClick();
        Intent game = nextStarted();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1001", game.getStringExtra("gameId"));
    }

    @Test
    public void bannersOpenTheRecommendedAndTheBtLists() {
        main.findViewById(R.id.right_recommend).performClick();
        // The right banner opens the BT list and the left one the recommended list. The left one
        // also passes its title, "热门推荐".
        assertEquals(BtGameListActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.left_recommend).performClick();
        Intent left = nextStarted();
        assertEquals(RecommenGamesActivity.class.getName(), left.getComponent().getClassName());
        assertEquals("热门推荐", left.getStringExtra("titleName"));
    }

    @Test
    public void theWindowAdOpensItsGame() throws Exception {
        // The ad is placed in the settings object of the server data before MainActivity is
        // launched again, so the new launch reads it.
        JsonObject settings = AppRunner.server().data().getAsJsonObject("settings");
        JsonObject ad = new JsonObject();
        ad.addProperty("adImg", AppRunner.server().baseUrl() + "images/ad.png");
        ad.addProperty("adType", "app_game");
        ad.addProperty("adData", "1002");
        settings.add("homeAd", ad);
        try {
            AppRunner.launch(MainActivity.class);
            // The ad shows in a dialog found by its advert_imageview, and a click on the picture
            // opens game "1002", the ad's adData.
            AppRunner.waitForDialog("the window ad", R.id.advert_imageview).findViewById(R.id.advert_imageview).performClick();
            Intent game = nextStarted();
            assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
            assertEquals("1002", game.getStringExtra("gameId"));
        } finally {
            // Resets homeAd in finally, so the ad is gone even when an assertion above fails.
            settings.add("homeAd", JsonNull.INSTANCE);
        }
    }

    @Test
    public void theH5EntryWaitsForTheHomePage() throws Exception {
        // Port 1 on the loopback address is where the home page request is sent, and no home page
        // reply arrives before the click below.
        System.setProperty(ProxyUtils.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        MainActivity unanswered = AppRunner.launch(MainActivity.class);
        // Clears starts queued while launching, so a null below means the h5 click itself started
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        unanswered.findViewById(R.id.h5_game).performClick();
        assertNull(nextStarted());
    }
}
