/*
 * Robolectric tests for the recommended-games list and the BT game list, each a ListView filled
 * asynchronously and counted with games, which leaves out header and footer rows. The recommended
 * list is launched with a recommendId and a title, and the test waits for its four games. The BT
 * list loads ten games on its first page, and a click on its footer loads the remaining two, after
 * which the footer hides.
 */
package com.zalbetro.game.ui;

import android.content.Intent;
import android.widget.ListView;

import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.ui.activity.BtGameListActivity;
import com.zalbetro.game.ui.activity.RecommenGamesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The recommended and the BT game lists, a page of ten at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /** The rows that hold games (the list's header and footer aside). */
    private static int games(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void recommendedListShowsTheListsGames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommenGamesActivity.class)
                .putExtra("recommendId", "r2").putExtra("titleName", "精品角色扮演");
        RecommenGamesActivity activity = AppRunner.launch(RecommenGamesActivity.class, intent);
        ListView list = activity.findViewById(R.id.recommen_game_list);
        // The list "r2" holds four games, and the header shows the title passed as the titleName
        // extra.
        AppRunner.waitFor("the list's games", () -> games(list) == 4);
        assertEquals("[精品角色扮演]", AppRunner.texts(activity.findViewById(R.id.recoment_title)).toString());
    }

    @Test
    public void btListPagesUntilTheLastPage() throws Exception {
        BtGameListActivity activity = AppRunner.launch(BtGameListActivity.class);
        ListView list = activity.findViewById(R.id.bt_game_list);
        // A full first page has ten games, one page size.
        AppRunner.waitFor("the first page", () -> games(list) == 10);

        // the footer asks for the next page; past the last one it goes away
        android.view.View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The second page adds only two games, making 12, which is the last page, so the footer
        // turns GONE.
        footer.performClick();
        AppRunner.waitFor("the second page", () -> games(list) == 12);
        assertEquals(android.view.View.GONE, footer.getVisibility());
    }
}
