/*
 * Drives the houses tab of the main screen through Robolectric against the local ApiServer. The
 * tests cover the condition request, the new-house and second-hand lists, the hand-off to the
 * search screen, the search_house broadcast, and the type, sieve, price and region popups. Each
 * test opens the tab with openHousesTab, which waits for Constants.coditionWrapper to be filled.
 * Most tests then read only the find.html requests recorded after an index counted beforehand, so
 * an earlier query is never taken for the one under check. Search and city state lives in static
 * Constants fields: the base class clears them before each test, and tests set them before opening
 * the tab or broadcasting.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.fragment.house.HomeNewHouseFragment;
import com.ixrovio.fragment.house.HomeSecondHandHouseFragment;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.ApiServer;

/** Jobs 16-20: the houses tab, its two lists, the search_house broadcast and the filter popups. */
public class HousesTabTest extends HouseScreensCase {

    /** How many global layout listeners the window of a view holds. */
    private static int layoutListeners(View view) {
        // mOnGlobalLayoutListeners is a private field of ViewTreeObserver, read by reflection, and
        // calling size on it gives the count. The observer comes from the page view, so the count
        // covers listeners added anywhere in the same window.
        Object listeners = ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
    }

    @Test
    public void housesTabLoadsConditionsPagesBetweenListsAndSearchesOnCurrentPage() {
        openHousesTab();
        // The condition request must have gone out and its answer been parsed into coditionWrapper
        // before the lists can build their filters.
        assertFalse(server.requests("hf/app/House/condition.html").isEmpty());
        assertFalse(Constants.coditionWrapper.getData().getNew_house().getData1().getList().isEmpty());
        assertTrue(texts(list(HomeNewHouseFragment.class)).contains("洛杉矶 Aurora 别墅"));

        // Tapping second_hand_house moves the pager to item 1; settle lets the page change and the
        // fragment commits run before the pager is read.
        housesTab().getView().findViewById(R.id.second_hand_house).performClick();
        settle();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(texts(list(HomeSecondHandHouseFragment.class)).contains("西雅图 Harbor 精装别墅(二手)"));

        housesTab().getView().findViewById(R.id.search).performClick();
        // nextStarted only reads the intent the tab asked to start, because Robolectric does not
        // launch it. That same intent is then started by hand at the next step, to check that
        // SearchActivity opens on page 1 as well.
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("VIEWPAGER_ITEM", -1));
        assertEquals("请输入国家/城市/项目名找房", search.getStringExtra("SEARCH_HINIT"));
        SearchActivity opened = start(SearchActivity.class, search);
        settle();
        assertEquals(1, ((ViewPager) opened.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) opened.findViewById(R.id.second_hand_house)).isChecked());
    }

    @Test
    public void searchHouseBroadcastRequeriesAndSelectsTheSearchTypePage() {
        openHousesTab();
        list(HomeNewHouseFragment.class);
        // Counted before the search constants are set, so nextFind("3", before) only sees requests
        // the broadcast caused; type 3 is the type the second-hand list queries with throughout
        // this file.
        int before = server.requests(FIND).size();
        // searchType 1 goes with the pager landing on item 1 below; the broadcast handler reads
        // all four of these statics.
        Constants.searchKey = "伦敦";
        Constants.searchType = 1;
        Constants.searchValues = "伦敦";
        Constants.searchParams = "keywords";
        // counted once the second-hand list has its first rows
        list(HomeSecondHandHouseFragment.class);
        // Taken before the broadcast, so the final assertion shows the requery added no layout
        // listener on balance.
        int listeners = layoutListeners(page(HomeSecondHandHouseFragment.class));
        main.sendBroadcast(new Intent("search_house"));
        ApiServer.Request find = nextFind("3", before);
        assertEquals("伦敦", find.param("keywords"));
        assertEquals(1, pager().getCurrentItem());
        List<String> shown = texts(list(HomeSecondHandHouseFragment.class));
        assertTrue(shown.contains("伦敦 Maple 精装联排别墅(二手)"));
        assertFalse(shown.contains("西雅图 Harbor 精装别墅(二手)"));
        // the new first row sizes its spacer by the title in place of the old one
        assertEquals(listeners, layoutListeners(page(HomeSecondHandHouseFragment.class)));
        // a second-hand search leaves the new-house list as it was
        assertTrue(finds("1", before).isEmpty());
    }

    @Test
    public void newHouseListLoadsNextPageOpensItemAndRequeriesWithoutRemovedChip() {
        // Set before the tab opens, so the very first new-house query already carries the keyword,
        // and the keyword shows as a chip in coditionLayout.
        Constants.searchKey = "别墅";
        Constants.searchType = 0;
        Constants.searchValues = "别墅";
        Constants.searchParams = "keywords";
        // Counting before opening makes the list's first query index 0 of finds("1", first).
        int first = server.requests(FIND).size();
        openHousesTab();
        RecyclerView rv = list(HomeNewHouseFragment.class);
        assertEquals("别墅", finds("1", first).get(0).param("keywords"));

        // the keyword chip: tapping it drops the keyword
        int before = server.requests(FIND).size();
        // tap climbs from the chip's text to the nearest ancestor that has a click listener, which
        // is the chip row that drops the keyword.
        tap(page(HomeNewHouseFragment.class).findViewById(R.id.coditionLayout), "别墅");
        // param gives null when the requery leaves keywords out entirely.
        assertNull(nextFind("1", before).param("keywords"));
        // 20 rows make the first page of the unfiltered list; page 2 below adds 4 more, so 20 + 4
        // gives the 24 checked.
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        settle();

        int more = server.requests(FIND).size();
        // A million pixels is far past the list's end, so the scroll reaches the last row and
        // triggers the request for page 2.
        rv.scrollBy(0, 1000000);
        assertEquals("2", nextFind("1", more).param("page"));
        waitUntil(() -> rv.getAdapter().getItemCount() >= 24);
        settle();
        assertEquals(24, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        settle();
        // After scrolling back to the top, child 0 is the first row; its click starts a web page
        // for house 1001.
        rv.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "h5/house/1001.html", webLink(nextStarted()));
    }

    @Test
    public void secondHandListLoadsNextPageAndOpensItem() {
        openHousesTab();
        housesTab().getView().findViewById(R.id.second_hand_house).performClick();
        RecyclerView rv = list(HomeSecondHandHouseFragment.class);
        int more = server.requests(FIND).size();
        rv.scrollBy(0, 1000000);
        assertEquals("2", nextFind("3", more).param("page"));
        waitUntil(() -> rv.getAdapter().getItemCount() >= 21);
        settle();
        // Here page 2 of the second-hand list adds a single row, so 20 + 1 gives 21.
        assertEquals(21, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        settle();
        rv.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "h5/house/3001.html", webLink(nextStarted()));

        // 重置 rebuilds the sieve popup's groups in place: each shows once
        page(HomeSecondHandHouseFragment.class).findViewById(R.id.home_sieve).performClick();
        View sieve = popup();
        // The child count must equal the size of the data4 group list; if cancel appended groups
        // again, the count would double.
        sieve.findViewById(R.id.cancel).performClick();
        assertEquals(Constants.coditionWrapper.getData().getOld_house().getData4().getList().size(),
                ((ViewGroup) sieve.findViewById(R.id.dyLayout)).getChildCount());
        sieve.performClick(); // a tap beside the groups closes the popup

        // typing a price redraws the preset prices without adding text watchers at each key
        page(HomeSecondHandHouseFragment.class).findViewById(R.id.home_totalprice).performClick();
        View prices = popup();
        EditText low = prices.findViewById(R.id.lowest_price);
        // Each append fires the field's text watchers; the count must not grow as the preset
        // prices are redrawn.
        int watchers = shadowOf(low).getWatchers().size();
        low.append("1");
        low.append("2");
        low.append("3");
        assertEquals(watchers, shadowOf(low).getWatchers().size());
        prices.performClick();
    }

    @Test
    public void priceTypeAndSievePopupsFillFromConditionsAndSureRequeries() {
        openHousesTab();
        list(HomeNewHouseFragment.class);
        View newHouses = page(HomeNewHouseFragment.class);

        newHouses.findViewById(R.id.home_type).performClick();
        View types = popup();
        tap(types, "公寓");
        int before = server.requests(FIND).size();
        types.findViewById(R.id.sure_btn).performClick();
        // Picking 公寓 and confirming sends house_type 301.
        assertEquals("301", nextFind("1", before).param("house_type"));
        // Counted after the type requery, so the later comparison isolates the sieve requery.
        int listeners = layoutListeners(newHouses);

        newHouses.findViewById(R.id.home_sieve).performClick();
        View sieve = popup();
        tap(sieve, "高租售比");
        before = server.requests(FIND).size();
        sieve.findViewById(R.id.sure_btn).performClick();
        ApiServer.Request find = nextFind("1", before);
        assertEquals("301", find.param("house_type"));
        // The sieve requery still carries house_type from the type popup, so filters from
        // different popups accumulate.
        assertEquals("704", find.param("invest_purpose"));
        // the new first row sizes its spacer by the title in place of the old one
        assertEquals(listeners, layoutListeners(newHouses));

        // a typed price range, entered high-to-low after a preset was picked, replaces the preset,
        // is sent in order and shown as a chip
        newHouses.findViewById(R.id.home_totalprice).performClick();
        View prices = popup();
        // A preset is picked first; the typed values 500 and 100 then replace it and are sent
        // low-to-high as "100-500", with the chip showing "100-500万".
        withText(prices, "100-200万").performClick();
        ((EditText) prices.findViewById(R.id.lowest_price)).setText("500");
        settle();
        ((EditText) prices.findViewById(R.id.highest_price)).setText("100");
        settle();
        before = server.requests(FIND).size();
        prices.findViewById(R.id.sure_btn).performClick();
        assertEquals("100-500", nextFind("1", before).param("total_prices"));
        List<String> chips = texts(newHouses.findViewById(R.id.coditionLayout));
        assertTrue(chips.toString(), chips.containsAll(List.of("公寓", "高租售比", "100-500万")));
        RecyclerView rv = list(HomeNewHouseFragment.class);
        assertTrue(texts(rv).toString(), texts(rv).contains("伦敦 Maple 公寓"));
    }

    @Test
    public void regionPopupPicksCityAndIsLockedWhileCityPreset() {
        openHousesTab();
        list(HomeNewHouseFragment.class);
        View newHouses = page(HomeNewHouseFragment.class);
        newHouses.findViewById(R.id.home_region).performClick();
        View regions = popup();
        // rvParent lists countries and rvChild their cities. Tapping a city requeries at once,
        // with no sure button, and closes the popup.
        tap(regions.findViewById(R.id.rvParent), "英国");
        int before = server.requests(FIND).size();
        tap(regions.findViewById(R.id.rvChild), "伦敦");
        ApiServer.Request find = nextFind("1", before);
        assertEquals("uk", find.param("country"));
        assertEquals("lon", find.param("city"));
        assertFalse(latestPopup().isShowing());
        assertTrue(texts(newHouses.findViewById(R.id.coditionLayout)).contains("伦敦"));

        // a city preset by the home page locks the region popup
        Constants.homePageCityCodition = "洛杉矶";
        Constants.homePageCityId = "la";
        newHouses.findViewById(R.id.home_region).performClick();
        settle();
        assertFalse(latestPopup().isShowing());
    }
}
