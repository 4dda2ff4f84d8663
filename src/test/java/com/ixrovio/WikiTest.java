/*
 * Drives MainActivity's found tab to its wiki page, the item at index 2 of foundViewPager's
 * adapter, and waits until the test server's sections are shown. It then switches the country
 * through MainActivity's wheel and checks that the floating tabs follow the scroll, that an entry
 * opens a web page, and that the house-count labels open the houses tab searched by country.
 * Before each action a request count is taken, so that waitUntil waits for the request that action
 * caused and not an earlier one.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.views.HnbWheelView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/** Job 34: the wiki by country on the found tab. */
public class WikiTest extends AppTestCase {

    @Test
    public void wikiShowsSectionsOpensEntriesSwitchesCountryAndSearchesItsHouses() {
        MainActivity main = start(MainActivity.class, new Intent());
        // rbThree opens the found tab and sciences its wiki page. idle lets the fragment switch
        // run.
        main.findViewById(R.id.rbThree).performClick();
        main.findViewById(R.id.sciences).performClick();
        idle();
        ViewPager pages = main.findViewById(R.id.foundViewPager);
        View wiki = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView();
        waitUntil(() -> texts(wiki).contains("购房流程"));

        // the country name opens MainActivity's wheel; "sure" loads the chosen country
        int loads = server.requests("hf/app/Content/wiki.html").size();
        // loads was counted before this click, so the wait below only ends on a new wiki request.
        wiki.findViewById(R.id.countryName).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.countryWheelView).getVisibility());
        HnbWheelView wheel = main.findViewById(R.id.mWheelView);
        // Wheel item 1 is "英国". After "sure" it is sent as type "uk".
        wheel.setCenterItem(1);
        assertEquals("英国", wheel.getCenterItem());
        main.findViewById(R.id.sure).performClick();
        waitUntil(() -> server.requests("hf/app/Content/wiki.html").size() > loads);
        assertEquals("uk", last("hf/app/Content/wiki.html").param("type"));
        waitUntil(() -> texts(wiki).contains("英国购房流程详解"));
        // Advances the main looper by one second so delayed work, such as hiding the wheel, has
        // run before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.findViewById(R.id.countryWheelView).getVisibility());
        assertTrue(texts(wiki).containsAll(Arrays.asList("英国", "6个新房源", "6个二手房房源", "购房流程", "税费", "贷款")));

        // the floating tabs sit on their place holder and stick to the top once it scrolls away
        TabLayout tabs = wiki.findViewById(R.id.tablayout_real);
        View holder = wiki.findViewById(R.id.tablayout_holder);
        assertEquals(3, tabs.getTabCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // While the holder is on screen, the real tabs are translated to the holder's top.
        assertEquals(holder.getTop(), (int) tabs.getTranslationY());
        ScrollView scroll = wiki.findViewById(R.id.scrollView);
        scroll.scrollTo(0, holder.getTop() + 50);
        idle();
        // Scrolled 50 pixels past the holder, the translation equals scrollY, which keeps the tabs
        // pinned at the top.
        assertEquals(scroll.getScrollY(), (int) tabs.getTranslationY());

        // an entry opens its page
        RecyclerView entries = ((ViewGroup) wiki.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.recyclerView);
        // The first section's list, where position 1 opens the UK documents page.
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(server.baseUrl() + "h5/wiki/uk/docs.html", webLink(nextStarted()));

        // "N个新房源" and "N个二手房房源" show the houses tab searched by that country
        searchesHousesOfTheCountry(main, wiki.findViewById(R.id.newhouse_label), "1");
        // The first label moved MainActivity to the houses tab, so the found tab is reopened
        // before the second label is clicked. New houses are searched with type "1" and
        // second-hand with "3".
        main.findViewById(R.id.rbThree).performClick();
        searchesHousesOfTheCountry(main, wiki.findViewById(R.id.oldhouse_label), "3");
    }

    /**
     * Checks that the click shows fragment_second over fragment_three. It then waits for a find
     * request made after finds with the given type and country "uk"; skip(finds) leaves out
     * earlier searches.
     */
    private static void searchesHousesOfTheCountry(MainActivity main, View label, String houseType) {
        int finds = server.requests("hf/app/House/find.html").size();
        label.performClick();
        idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragment_second).isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_three).isHidden());
        waitUntil(() -> server.requests("hf/app/House/find.html").stream().skip(finds)
                .anyMatch(r -> houseType.equals(r.param("type")) && "uk".equals(r.param("country"))));
    }
}
