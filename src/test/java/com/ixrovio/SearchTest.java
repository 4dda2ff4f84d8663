/*
 * Tests the search screen's new-house and second-hand pages, building on HouseScreensCase, which
 * supplies the main field and the houses tab, pager, list and find-request helpers. Each test
 * starts with both history databases deleted. A search types into a page and presses its button
 * once it reads 搜索. Results are then checked through static fields in Constants, the house-find
 * request it caused, and the houses tab of MainActivity.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.fragment.home.SearchNewHouseFragment;
import com.ixrovio.fragment.home.SearchSecondHandHouseFragment;
import com.ixrovio.fragment.house.HomeNewHouseFragment;
import com.ixrovio.fragment.house.HomeSecondHandHouseFragment;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 21 and 22: the search screen's new-house and second-hand pages. */
public class SearchTest extends HouseScreensCase {
    private static final String HINT = "请输入国家/城市/项目名找房";

    @Before
    public void noHistory() {
        // Deleting both databases gives every test empty histories on both pages.
        RuntimeEnvironment.getApplication().deleteDatabase("records.db");
        RuntimeEnvironment.getApplication().deleteDatabase("recordsOldHouse.db");
    }

    /** The app on its home tab with the home data (and so the hot words) loaded. */
    private void openHome() {
        main = start(MainActivity.class, new Intent());
        // The hot words arrive with the home data asynchronously, so the test waits until
        // Constants.searchHot is set.
        waitUntil(() -> Constants.searchHot != null);
    }

    /** The search screen as the home page's search bar opens it. */
    private SearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // The extra key is spelled exactly as the screen reads it.
        intent.putExtra("SEARCH_HINIT", HINT);
        SearchActivity search = start(SearchActivity.class, intent);
        settle();
        return search;
    }

    private static View searchPage(SearchActivity search, Class<? extends Fragment> cls) {
        return fragmentView(search.getSupportFragmentManager(), cls);
    }

    private static void search(View page, String keyword) {
        ((EditText) page.findViewById(R.id.searchInfo)).setText(keyword);
        TextView button = page.findViewById(R.id.cancel);
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        settle();
    }

    private boolean housesTabShown() {
        // The houses tab counts as shown when its fragment is visible and the fragment in
        // fragment_frist is hidden.
        return !housesTab().isHidden() && main.getSupportFragmentManager().findFragmentById(R.id.fragment_frist).isHidden();
    }

    @Test
    public void newHouseSearchShowsMatchingHousesOnTheHousesTab() {
        openHome();
        SearchActivity search = openSearch();
        View page = searchPage(search, SearchNewHouseFragment.class);
        assertEquals(HINT, ((EditText) page.findViewById(R.id.searchInfo)).getHint().toString());
        // The find-request count before the search lets nextFind return the request this search
        // sent; its first argument is "1" for the new-house page and "3" for the second-hand page.
        int before = server.requests(FIND).size();
        // The surrounding spaces are trimmed, so the stored key and the request both carry 伦敦.
        search(page, " 伦敦 ");
        assertTrue(search.isFinishing());
        assertEquals("伦敦", Constants.searchKey);
        // searchType is 0 for a new-house search and 1 for a second-hand one, as the last test
        // checks.
        assertEquals(0, Constants.searchType);
        assertEquals("伦敦", nextFind("1", before).param("keywords"));
        assertTrue(housesTabShown());
        // The pager shows item 0 for new houses and item 1 for second-hand houses.
        assertEquals(0, pager().getCurrentItem());
        List<String> shown = texts(list(HomeNewHouseFragment.class));
        assertTrue(shown.toString(), shown.contains("伦敦 Maple 公寓"));
        assertFalse(shown.contains("洛杉矶 Aurora 别墅"));
        assertTrue(texts(page(HomeNewHouseFragment.class).findViewById(R.id.coditionLayout)).contains("伦敦"));
    }

    @Test
    public void historyKeepsTheLastFourNewestFirstAndATagSearchesAgainAndClearEmptiesIt() {
        // The repeated a3 moves to the front rather than adding a second entry, and only four
        // entries are shown, so a1 drops out: a3, a5, a4, a2.
        for (String keyword : new String[]{"a1", "a2", "a3", "a4", "a5", "a3"}) {
            search(searchPage(openSearch(), SearchNewHouseFragment.class), keyword);
        }
        SearchActivity search = openSearch();
        View page = searchPage(search, SearchNewHouseFragment.class);
        assertEquals(List.of("a3", "a5", "a4", "a2"), texts(page.findViewById(R.id.history_rv)));

        // Tapping a history tag searches again, setting the key, the value and the request
        // parameter name "keywords".
        tap(page.findViewById(R.id.history_rv), "a4");
        assertTrue(search.isFinishing());
        assertEquals("a4", Constants.searchKey);
        assertEquals("a4", Constants.searchValues);
        assertEquals("keywords", Constants.searchParams);

        page = searchPage(openSearch(), SearchNewHouseFragment.class);
        // The tag just searched is now the newest entry.
        assertEquals("a4", texts(page.findViewById(R.id.history_rv)).get(0));
        page.findViewById(R.id.clear).performClick();
        assertTrue(texts(page.findViewById(R.id.history_rv)).isEmpty());
        page = searchPage(openSearch(), SearchNewHouseFragment.class);
        // After clearing, a reopened page hides the history label as INVISIBLE and not GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.label_history).getVisibility());
        assertTrue(texts(page.findViewById(R.id.history_rv)).isEmpty());
    }

    @Test
    public void hotWordsShowAndAHotProjectOpensItsPageWhileAnEmptyKeywordOnlyCloses() {
        openHome();
        SearchActivity search = openSearch();
        View page = searchPage(search, SearchNewHouseFragment.class);
        // The hot lists come from the home data loaded in openHome.
        assertTrue(texts(page.findViewById(R.id.hot_country_rv)).containsAll(List.of("美国", "英国")));
        assertTrue(texts(page.findViewById(R.id.hot_city_rv)).contains("洛杉矶"));
        assertTrue(texts(page.findViewById(R.id.hot_price_rv)).contains("100万以内"));
        tap(page.findViewById(R.id.hot_project_rv), "洛杉矶 Aurora 别墅");
        // A hot project opens its house page on the test server in a web screen.
        assertEquals(server.baseUrl() + "h5/house/1001.html", webLink(nextStarted()));

        // blank input leaves the button as "取消": it closes the screen and searches nothing
        ((EditText) page.findViewById(R.id.searchInfo)).setText("   ");
        TextView button = page.findViewById(R.id.cancel);
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertTrue(search.isFinishing());
        // No keyword is recorded, and the blank input adds no history entry.
        assertNull(Constants.searchKey);
        assertTrue(texts(searchPage(openSearch(), SearchNewHouseFragment.class).findViewById(R.id.history_rv)).isEmpty());
    }

    @Test
    public void secondHandSearchShowsMatchingHousesOnTheHousesTabAndKeepsItsOwnHistory() {
        openHome();
        SearchActivity search = openSearch();
        // Switches the screen to its second-hand page before searching.
        search.findViewById(R.id.second_hand_house).performClick();
        settle();
        int before = server.requests(FIND).size();
        search(searchPage(search, SearchSecondHandHouseFragment.class), "伦敦");
        assertTrue(search.isFinishing());
        assertEquals(1, Constants.searchType);
        assertEquals("伦敦", nextFind("3", before).param("keywords"));
        assertTrue(housesTabShown());
        assertEquals(1, pager().getCurrentItem());
        List<String> shown = texts(list(HomeSecondHandHouseFragment.class));
        // Only the London second-hand house is shown; the Seattle one is filtered out.
        assertTrue(shown.toString(), shown.contains("伦敦 Maple 精装联排别墅(二手)"));
        assertFalse(shown.contains("西雅图 Harbor 精装别墅(二手)"));

        search = openSearch();
        // The second-hand history holds the search just made, while the new-house history stays
        // empty, so the two pages keep separate histories.
        assertEquals(List.of("伦敦"), texts(searchPage(search, SearchSecondHandHouseFragment.class).findViewById(R.id.history_rv)));
        assertTrue(texts(searchPage(search, SearchNewHouseFragment.class).findViewById(R.id.history_rv)).isEmpty());
    }
}
