package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.fragment.house.HomeNewHouseFragment;
import com.ixrovio.fragment.house.HomeSecondHandHouseFragment;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** Jobs 16-20: the houses tab, its two lists, the search_house broadcast and the filter popups. */
public class HousesTabTest extends AppTestCase {
    private static final String FIND = "hf/app/House/find.html";

    private MainActivity main;

    @Before
    public void noSearchNoCity() {
        Constants.searchKey = null;
        Constants.searchType = -1;
        Constants.searchValues = null;
        Constants.searchParams = null;
        Constants.homePageCityCodition = "";
        Constants.homePageCityId = "";
        Constants.WEB_SEARCH_TYPE = 0;
        Constants.lowPriceType0 = "";
        Constants.highPriceType0 = "";
        Constants.coditionWrapper = null;
        Constants.arrayListActivity.clear();
    }

    /** Runs the main looper a little ahead, so commits and layout passes happen. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the app's main screen and taps the houses tab; waits for the conditions. */
    private void openHousesTab() {
        main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rbTwo).performClick();
        settle();
        waitUntil(() -> Constants.coditionWrapper != null);
    }

    private Fragment housesTab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_second);
    }

    private ViewPager pager() {
        return housesTab().getView().findViewById(R.id.viewpager);
    }

    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : housesTab().getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list of a page, once it shows rows. */
    private RecyclerView list(Class<? extends Fragment> cls) {
        RecyclerView rv = page(cls).findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        settle();
        return rv;
    }

    /** The find.html requests of one house type made since index from. */
    private static List<ApiServer.Request> finds(String type, int from) {
        List<ApiServer.Request> out = new ArrayList<>();
        List<ApiServer.Request> all = server.requests(FIND);
        for (int i = from; i < all.size(); i++) {
            if (type.equals(all.get(i).param("type"))) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    /** Waits for the next find.html request of a type after index from, and its answer. */
    private static ApiServer.Request nextFind(String type, int from) {
        waitUntil(() -> !finds(type, from).isEmpty());
        settle();
        return finds(type, from).get(0);
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View popup() {
        settle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // the nearest view that takes clicks: the text itself or the row holding it
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    @Test
    public void housesTabLoadsConditionsPagesBetweenListsAndSearchesOnCurrentPage() {
        openHousesTab();
        assertFalse(server.requests("hf/app/House/condition.html").isEmpty());
        assertFalse(Constants.coditionWrapper.getData().getNew_house().getData1().getList().isEmpty());
        assertTrue(texts(list(HomeNewHouseFragment.class)).contains("洛杉矶 Aurora 别墅"));

        housesTab().getView().findViewById(R.id.second_hand_house).performClick();
        settle();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(texts(list(HomeSecondHandHouseFragment.class)).contains("西雅图 Harbor 精装别墅(二手)"));

        housesTab().getView().findViewById(R.id.search).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("VIEWPAGER_ITEM", -1));
        assertEquals("请输入国家/城市/项目名找房", search.getStringExtra("SEARCH_HINIT"));
    }

    @Test
    public void searchHouseBroadcastRequeriesAndSelectsTheSearchTypePage() {
        openHousesTab();
        list(HomeNewHouseFragment.class);
        int before = server.requests(FIND).size();
        Constants.searchKey = "伦敦";
        Constants.searchType = 1;
        Constants.searchValues = "伦敦";
        Constants.searchParams = "keywords";
        main.sendBroadcast(new Intent("search_house"));
        ApiServer.Request find = nextFind("3", before);
        assertEquals("伦敦", find.param("keywords"));
        assertEquals(1, pager().getCurrentItem());
        List<String> shown = texts(list(HomeSecondHandHouseFragment.class));
        assertTrue(shown.contains("伦敦 Maple 精装联排别墅(二手)"));
        assertFalse(shown.contains("西雅图 Harbor 精装别墅(二手)"));
        // a second-hand search leaves the new-house list as it was
        assertTrue(finds("1", before).isEmpty());
    }

    @Test
    public void newHouseListLoadsNextPageOpensItemAndRequeriesWithoutRemovedChip() {
        Constants.searchKey = "别墅";
        Constants.searchType = 0;
        Constants.searchValues = "别墅";
        Constants.searchParams = "keywords";
        int first = server.requests(FIND).size();
        openHousesTab();
        RecyclerView rv = list(HomeNewHouseFragment.class);
        assertEquals("别墅", finds("1", first).get(0).param("keywords"));

        // the keyword chip: tapping it drops the keyword
        int before = server.requests(FIND).size();
        tap(page(HomeNewHouseFragment.class).findViewById(R.id.coditionLayout), "别墅");
        assertNull(nextFind("1", before).param("keywords"));
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        settle();

        int more = server.requests(FIND).size();
        rv.scrollBy(0, 1000000);
        assertEquals("2", nextFind("1", more).param("page"));
        waitUntil(() -> rv.getAdapter().getItemCount() >= 24);
        settle();
        assertEquals(24, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        settle();
        rv.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(HnbBridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/house/1001.html", web.getStringExtra("WEB_HOUSE_DETAIL"));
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
        assertEquals(21, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        settle();
        rv.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(HnbBridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/house/3001.html", web.getStringExtra("WEB_HOUSE_DETAIL"));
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
        assertEquals("301", nextFind("1", before).param("house_type"));

        newHouses.findViewById(R.id.home_sieve).performClick();
        View sieve = popup();
        tap(sieve, "高租售比");
        before = server.requests(FIND).size();
        sieve.findViewById(R.id.sure_btn).performClick();
        ApiServer.Request find = nextFind("1", before);
        assertEquals("301", find.param("house_type"));
        assertEquals("704", find.param("invest_purpose"));

        // a typed price range, entered high-to-low, is sent in order and shown as a chip
        newHouses.findViewById(R.id.home_totalprice).performClick();
        View prices = popup();
        ((EditText) prices.findViewById(R.id.lowest_price)).setText("500");
        ((EditText) prices.findViewById(R.id.highest_price)).setText("100");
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
        tap(regions.findViewById(R.id.rvParent), "英国");
        int before = server.requests(FIND).size();
        tap(regions.findViewById(R.id.rvChild), "伦敦");
        ApiServer.Request find = nextFind("1", before);
        assertEquals("uk", find.param("country"));
        assertEquals("lon", find.param("city"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(texts(newHouses.findViewById(R.id.coditionLayout)).contains("伦敦"));

        // a city preset by the home page locks the region popup
        Constants.homePageCityCodition = "洛杉矶";
        Constants.homePageCityId = "la";
        newHouses.findViewById(R.id.home_region).performClick();
        settle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
