/*
 * Drives the search screen under Robolectric: each test builds a fresh SearchActivity, types into
 * its search box and clicks search, then checks the hot-game grid, the suggestion list, the
 * history list, or the next Activity intent recorded by the shadow application. The results screen
 * is checked by launching SearchReslutActivity by hand with that recorded intent.
 * AppRunner.prepare runs before the activity is built, and AppRunner.finishRequests runs after
 * every test.
 */
package com.zalbetro.game.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.service.db.MyDbDao;
import com.zalbetro.game.ui.activity.SearchActivity;
import com.zalbetro.game.ui.activity.SearchReslutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search with its hot games, suggestions as the user types, history, and results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Kept beside the activity so comeBack can move this same instance through its lifecycle.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        // setup() takes the activity through create, start and resume, so views can be found by id
        // at once.
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search = controller.get();
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    /** The user comes back from the results. */
    private void comeBack() {
        // Takes the activity from pause through restart back to resume; the history test runs this
        // cycle between searches before it reads the history list.
        controller.pause().stop().restart().start().resume();
    }

    /**
     * The click reads whatever the box holds at that moment, so the text must be set first.
     */
    private void searchFor(String text) {
        ((EditText) search.findViewById(R.id.search_content)).setText(text);
        search.findViewById(R.id.search).performClick();
    }

    /**
     * Each call consumes one recorded intent; when none is left it returns null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchShowsHotGamesSuggestsAndOpensTheResults() throws Exception {
        GridView hot = search.findViewById(R.id.search_grid);
        // The count is polled through waitFor rather than asserted once, and it must reach exactly
        // four.
        AppRunner.waitFor("the hot games", () -> hot.getAdapter().getCount() == 4);

        ((EditText) search.findViewById(R.id.search_content)).setText("仙");
        // Typing one character, with no click, must fill the suggestions to exactly one entry.
        ListView suggestions = search.findViewById(R.id.association_result);
        AppRunner.waitFor("the suggestions", () -> suggestions.getAdapter().getCount() == 1);

        searchFor("斗地主");
        // Robolectric only records the start; the results activity is not created until it is
        // launched with this intent.
        Intent results = nextStarted();
        assertEquals(SearchReslutActivity.class.getName(), results.getComponent().getClassName());
        SearchReslutActivity result = AppRunner.launch(SearchReslutActivity.class, results);
        ListView list = result.findViewById(R.id.lv_search_result);
        AppRunner.waitFor("the results", () -> AppRunner.texts(list).contains("欢乐斗地主"));
    }

    @Test
    public void aSearchWithNoGameSaysSoInPlaceOfTheLastResults() throws Exception {
        // Opens the results screen directly with a gameName extra, so a first set of results is on
        // screen before the second search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchReslutActivity.class).putExtra("gameName", "斗地主");
        SearchReslutActivity result = AppRunner.launch(SearchReslutActivity.class, intent);
        ListView list = result.findViewById(R.id.lv_search_result);
        AppRunner.waitFor("the results", () -> AppRunner.texts(list).contains("欢乐斗地主"));
        ((EditText) result.findViewById(R.id.search_content)).setText("没有的游戏");
        result.findViewById(R.id.search).performClick();
        // After the second search finds no match, the no-data text must appear and the earlier hit
        // must be gone, so the list is replaced rather than appended to.
        AppRunner.waitFor("the no-data view", () -> AppRunner.texts(list).contains("没有找到相关游戏"));
        assertFalse(AppRunner.texts(list).contains("欢乐斗地主"));
    }

    @Test
    public void historyKeepsEachSearchOnceAndClears() throws Exception {
        // One term is searched twice and another once, with comeBack after each, so the table
        // should hold 2 rows.
        searchFor("三国");
        comeBack();
        searchFor("三国");
        comeBack();
        searchFor("赛车");
        comeBack();
        // Reads the stored history straight from the database, apart from what the list shows.
        MyDbDao dao = new MyDbDao(search);
        assertEquals(2, dao.findAll().size());

        ListView history = search.findViewById(R.id.search_histoty);
        int count = history.getAdapter().getCount();
        assertEquals(3, count); // two searches and the clear-all row
        // With a null convertView, getView builds a fresh row for the last index, the clear-all
        // row, and its clean_history button is clicked.
        history.getAdapter().getView(count - 1, null, history).findViewById(R.id.clean_history).performClick();
        assertEquals(0, dao.findAll().size());
    }

    @Test
    public void anEmptySearchBoxAsksForText() {
        // Drains any intent recorded during setup, so the later null check sees only a start
        // caused by the blank search.
        nextStarted();
        // The box holds only spaces, and the toast and the missing start show that whitespace-only
        // text counts as empty.
        searchFor("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
