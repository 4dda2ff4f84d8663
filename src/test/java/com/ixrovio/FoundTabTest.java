/*
 * Opens the main screen's found tab and checks three things. The pager follows the tab's radio
 * buttons. A tab event sent after found_index is set lands on the page that index names. The
 * information list loads news one page at a time and opens an item. openFoundTab resets the static
 * found_index first, because another test may have left it set.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import apiserver.ApiServer;

/** Jobs 28 and 33: the found tab's pages, and its information list. */
public class FoundTabTest extends AppTestCase {

    private static MainActivity openFoundTab() {
        Constants.found_index = 0;
        MainActivity main = start(MainActivity.class, new Intent());
        // rbThree is the found tab's button, and idle lets the tab switch finish before the pager
        // is read.
        main.findViewById(R.id.rbThree).performClick();
        idle();
        return main;
    }

    @Test
    public void pagesByTabsAndShowsRequestedPageWhenTabComesBack() {
        MainActivity main = openFoundTab();
        ViewPager pager = main.findViewById(R.id.foundViewPager);
        assertEquals(0, pager.getCurrentItem());
        waitUntil(() -> texts(pager).contains("海外购房入门"));

        // The information radio selects page 1.
        main.findViewById(R.id.information).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        // a link to the wiki (home tools, web pages): found_index set, then the tab event
        main.findViewById(R.id.rbOne).performClick();
        // The index is set before the event is posted. The tab then shows page 2, checks the
        // sciences radio and resets found_index to 0.
        Constants.found_index = 2;
        TabAction action = new TabAction();
        action.setTab(2);
        EventBus.getDefault().post(action);
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.sciences)).isChecked());
        assertEquals(0, Constants.found_index);
    }

    @Test
    public void informationListPagesAndOpensAnItem() {
        MainActivity main = openFoundTab();
        main.findViewById(R.id.information).performClick();
        idle();
        ViewPager pager = main.findViewById(R.id.foundViewPager);
        // The list lives in the view of the adapter's item 1, the information page.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ApiServer.Request first = last("hf/app/Content/news.html");
        // The first request asks for page 1 with a size of 10, and its ten items fill the list.
        assertEquals("1", first.param("page"));
        assertEquals("10", first.param("size"));

        // scrolled to its end, the list loads the next page and appends it
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() != 10);
        // The second page adds two more items, so 10 + 2 = 12, and it is requested as page 2.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("2", last("hf/app/Content/news.html").param("page"));

        // The list is scrolled first, because a holder for position 11 exists only once that row
        // is laid out.
        list.scrollToPosition(11);
        idle();
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        assertEquals(server.baseUrl() + "h5/news/812.html", webLink(nextStarted()));
    }
}
