package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Job 28: the found tab pages lessons, information and wiki, and jumps to Constants.found_index. */
public class FoundTabTest extends AppTestCase {

    @Test
    public void pagesByTabsAndShowsRequestedPageWhenTabComesBack() {
        Constants.found_index = 0;
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rbThree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.foundViewPager);
        assertEquals(0, pager.getCurrentItem());
        System.out.println("TEXTS " + texts(main.getWindow().getDecorView()));

        main.findViewById(R.id.information).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // a home tool link to the wiki: found_index set, then the tab event
        main.findViewById(R.id.rbOne).performClick();
        Constants.found_index = 2;
        TabAction action = new TabAction();
        action.setTab(2);
        EventBus.getDefault().post(action);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0, Constants.found_index);
        System.out.println("TEXTS " + texts(main.getWindow().getDecorView()));
    }
}
