package com.ixrovio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import apiserver.ApiServer;

/** Shared steps of the house, search and city screen tests (jobs 16-27). */
public abstract class HouseScreensCase extends AppTestCase {

    MainActivity main;

    /** Opens the app's main screen and taps the houses tab; waits for the conditions. */
    void openHousesTab() {
        main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rbTwo).performClick();
        settle();
        waitUntil(() -> Constants.coditionWrapper != null);
    }

    Fragment housesTab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_second);
    }

    ViewPager pager() {
        return housesTab().getView().findViewById(R.id.viewpager);
    }

    View page(Class<? extends Fragment> cls) {
        return fragmentView(housesTab().getChildFragmentManager(), cls);
    }

    /** The view of the fragment of a class among those of a fragment manager, which must hold one. */
    static View fragmentView(FragmentManager fragments, Class<? extends Fragment> cls) {
        for (Fragment f : fragments.getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list of a page, once it shows rows. */
    RecyclerView list(Class<? extends Fragment> cls) {
        RecyclerView rv = page(cls).findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        settle();
        return rv;
    }

    /** Waits for the next find.html request of a type after index from, and its answer. */
    static ApiServer.Request nextFind(String type, int from) {
        waitUntil(() -> !finds(type, from).isEmpty());
        settle();
        return finds(type, from).get(0);
    }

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

    /** Taps the text shown under root: the text itself or the nearest row holding it that takes clicks. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    static PopupWindow latestPopup() {
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup shown last, which must be showing. */
    static View popup() {
        PopupWindow window = latestPopup();
        assertTrue(window.isShowing());
        return window.getContentView();
    }
}
