/*
 * Robolectric tests drive MainActivity's classify and service tabs and RankingActivity, reading
 * the screens only through their views. Before each test, AppRunner prepares the app and a fresh
 * MainActivity is launched. After each test, AppRunner finishes outstanding requests. Data arrives
 * asynchronously, so every check first polls with AppRunner.waitFor until an adapter reaches the
 * expected count or text, then asserts on texts, footer states or the intent a click started.
 * pageList and findList locate the recycler list of the page currently in view, because a
 * ViewPager also keeps neighbouring pages as children.
 */
package com.zalbetro.game.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.AppRunner;
import com.zalbetro.game.R;
import com.zalbetro.game.ui.activity.MainActivity;
import com.zalbetro.game.ui.activity.RankingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classify tab with its category cards, the ranking of a category, and the
 * server-openings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    /**
     * Replaced in every setUp, so no test sees another test's tab or scroll state.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
        main = AppRunner.launch(MainActivity.class);
    }

    @After
    public void finishRequests() throws Exception {
        AppRunner.finishRequests();
    }

    private ViewPager openClassifyTab() throws Exception {
        // The tab's content is built after switching, so the pager is polled until it exists and
        // has an adapter; returning it earlier could yield null or an empty pager.
        main.mTabHost.setCurrentTab(1);
        AppRunner.waitFor("the categories", () -> main.findViewById(R.id.viewPager) != null
                && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null);
        return main.findViewById(R.id.viewPager);
    }

    /** The category list of the page shown. */
    private static XRecyclerView pageList(ViewPager pager) {
        // A ViewPager keeps offscreen pages as children, and the shown page is the one whose left
        // edge equals the pager's scroll offset. For example, with a 480-pixel pager on item 3,
        // scrollX is 1440 and only the page laid out at left 1440 matches. Returns null when no
        // page lines up, such as before the first layout.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page instanceof ViewGroup) {
                return findList((ViewGroup) page);
            }
        }
        return null;
    }

    /**
     * Depth-first search that skips hidden views and their whole subtrees and returns the first
     * shown XRecyclerView, or null if none is shown.
     */
    private static XRecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof XRecyclerView && child.isShown()) {
                return (XRecyclerView) child;
            }
            if (child instanceof ViewGroup && child.isShown()) {
                XRecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void classifyTabShowsCategoriesAndPagesThroughTheirCards() throws Exception {
        ViewPager pager = openClassifyTab();
        assertTrue(AppRunner.texts(main.findViewById(R.id.pagerTab)).containsAll(Arrays.asList("全部", "角色策略", "休闲棋牌", "新品")));
        XRecyclerView list = pageList(pager);
        // The count is the five cards plus one extra row from XRecyclerView's wrapping adapter.
        // Requiring children as well ensures the rows are laid out before their texts are read.
        AppRunner.waitFor("the first cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5 + 1 && list.getChildCount() > 0);
        assertTrue(AppRunner.texts(list).containsAll(Arrays.asList("角色扮演", "星际远征")));

        // Scrolling to the last row and then reporting an idle scroll state is what makes the list
        // ask for its next page. The always-true wait only lets pending work run in between.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.waitFor("the last card shown", () -> true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page brings the cards to seven, plus the same extra row.
        AppRunner.waitFor("the last page", () -> list.getAdapter().getItemCount() == 7 + 1);
        assertEquals(LoadingMoreFooter.STATE_NOMORE, list.getDefaultFootView().getState());
        // A further idle scroll past the last page must leave the footer at STATE_NOMORE rather
        // than starting another load.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(LoadingMoreFooter.STATE_NOMORE, list.getDefaultFootView().getState());
    }

    @Test
    public void aCategoryWithNoGamesShowsThePlaceholder() throws Exception {
        ViewPager pager = openClassifyTab();
        // The jump is made without smooth scrolling, and the list is looked up inside the wait
        // because page 3 may not be built or shown yet.
        pager.setCurrentItem(3, false);
        AppRunner.waitFor("the empty category", () -> {
            XRecyclerView list = pageList(pager);
            return list != null && AppRunner.texts(list).contains("暂无游戏");
        });
    }

    @Test
    public void rankingListsACategorysGamesHotOrNew() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra("titleName", "角色扮演").putExtra("recommendId", "11");
        RankingActivity ranking = AppRunner.launch(RankingActivity.class, intent);
        ListView list = ranking.findViewById(R.id.ranking_list);
        // Only rows between the list's headers and footers are games, so three means the hot
        // ranking's three games have arrived.
        AppRunner.waitFor("the hot ranking", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        assertEquals(Arrays.asList("星际远征", "仙侠传说", "魔域秘境"), gameNames(list));

        // Switching to the new ranking reorders the same three games, so the wait keys on the
        // first name changing rather than on the count.
        ranking.findViewById(R.id.rank_new).performClick();
        AppRunner.waitFor("the new ranking", () -> gameNames(list).size() == 3 && gameNames(list).get(0).equals("魔域秘境"));
        assertEquals(Arrays.asList("魔域秘境", "星际远征", "仙侠传说"), gameNames(list));
    }

    /**
     * Builds each row through the adapter with no recycled view, so names are read even for rows
     * that are not laid out on screen.
     */
    private static java.util.List<String> gameNames(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.game_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void serviceTabListsTodaysServerOpenings() throws Exception {
        main.mTabHost.setCurrentTab(2);
        AppRunner.waitFor("the days", () -> main.findViewById(R.id.open_service_pager) != null);
        ViewPager pager = main.findViewById(R.id.open_service_pager);
        // Seven day pages are expected, and the tab strip must include the label "今天".
        assertEquals(7, pager.getAdapter().getCount());
        assertTrue(AppRunner.texts(main.findViewById(R.id.open_service_tabs)).toString().contains("今天"));
        AppRunner.waitFor("today's servers", () -> AppRunner.texts(pager).toString().contains("服"));
        // At least one server entry must show one of these two opening times.
        assertTrue(AppRunner.texts(pager).toString().matches(".*(10:00|20:00).*"));
    }

    @Test
    public void aCategoryCardsMoreOpensItsRanking() throws Exception {
        ViewPager pager = openClassifyTab();
        XRecyclerView list = pageList(pager);
        // More than one child means at least the first card is laid out, so its more button can be
        // found.
        AppRunner.waitFor("the first cards", () -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.item_classify_recomment_more).performClick();
        // Robolectric records the started intent instead of running RankingActivity, so its target
        // and extras can be checked directly. "11" is the same recommendId the ranking test
        // launches with.
        Intent ranking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("11", ranking.getStringExtra("recommendId"));
    }
}
