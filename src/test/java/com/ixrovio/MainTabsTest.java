/*
 * Drives MainActivity through tab taps, EventBus events, permission requests and the update popup.
 * Most checks go through assertTab, which looks at all four tabs at once using the parallel
 * resource arrays. Requests to the test server are checked against counts taken beforehand,
 * because earlier activity leaves requests behind. Test state is reset in two places: a static
 * exit flag after every test, and the server's latest version in a finally block.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.eventbus.EventBusAction;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.ixrovio.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** Jobs 3-6 and 66: MainActivity, its four tabs, tab events, permissions and the update check. */
public class MainTabsTest extends AppTestCase {

    /**
     * The six arrays are indexed by tab, 0 to 3, and must stay in the same order; assertTab reads
     * the same index from each of them.
     */
    private static final int[] TABS = {R.id.rbOne, R.id.rbTwo, R.id.rbThree, R.id.rbFour};
    private static final int[] LABELS = {R.id.tv_item1, R.id.tv_item2, R.id.tv_item3, R.id.tv_item4};
    private static final int[] ICONS = {R.id.giv1, R.id.giv2, R.id.giv3, R.id.giv4};
    private static final int[] FRAGMENTS = {R.id.fragment_frist, R.id.fragment_second, R.id.fragment_three, R.id.fragment_four};
    private static final int[] SELECTED = {R.drawable.home_page1, R.drawable.home_page2, R.drawable.home_page3, R.drawable.home_page4};
    private static final int[] UNSELECTED = {R.drawable.home1, R.drawable.home2, R.drawable.home3, R.drawable.home4};

    /**
     * exitApp is static, so it outlives the activity and would carry a pending second back press
     * into later tests.
     */
    @After
    public void clearExitFlag() throws Exception {
        // a second back within 3 s would end the test JVM
        Field exit = MainActivity.class.getDeclaredField("exitApp");
        exit.setAccessible(true);
        // The null target works because the field is static.
        exit.setBoolean(null, false);
    }

    /** Only the tab at index shows its fragment, its label is gold and its icon the selected one. */
    private static void assertTab(MainActivity main, int index) {
        // Every tab is checked each time, so a tab left selected by mistake fails the test as
        // surely as a missing selection.
        for (int i = 0; i < 4; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentById(FRAGMENTS[i]);
            assertEquals("fragment " + i, i != index, f.isHidden());
            int color = ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor();
            // Only the selected label is gold, #B0946D; every other label is dark grey, rgb(51,
            // 51, 51).
            assertEquals("label " + i, i == index ? Color.parseColor("#B0946D") : Color.rgb(51, 51, 51), color);
            // The shadow reports which drawable resource the icon background was loaded from,
            // which is how selected and unselected icons are told apart.
            int icon = shadowOf(main.findViewById(ICONS[i]).getBackground()).getCreatedFromResId();
            assertEquals("icon " + i, i == index ? SELECTED[i] : UNSELECTED[i], icon);
        }
    }

    @Test
    public void tabTapShowsItsFragmentAloneReportsClickAndBackAsksAgain() throws Exception {
        MainActivity main = openMain();
        assertTab(main, 0);
        // The order 1, 2, 3, 0 visits every tab and ends with a switch back to the first one.
        for (int tab : new int[]{1, 2, 3, 0}) {
            int before = server.requests("rpStat/appClick").size();
            main.findViewById(TABS[tab]).performClick();
            idle();
            assertTab(main, tab);
            // nextRequest looks only past the baseline, so each tap must send its own click
            // report.
            ApiServer.Request click = nextRequest("rpStat/appClick", before);
            assertEquals("194", click.param("click_id"));
            assertEquals("1000", click.param("page_id"));
            // The tab attribute is one-based: index 2 is reported as "3".
            assertEquals(String.valueOf(tab + 1), click.param("attr.k1.tab"));
        }
        // The first back press only warns and does not finish the activity; clearExitFlag undoes
        // the flag it sets.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void stickyTabActionBeforeStartAndTabActionAfterSwitchTabs() {
        TabAction houses = new TabAction();
        houses.setTab(1);
        // A sticky event posted before the activity starts is delivered once it registers, so the
        // activity opens on tab 1.
        EventBus.getDefault().postSticky(houses);
        MainActivity main = openMain();
        idle();
        assertTab(main, 1);

        TabAction found = new TabAction();
        found.setTab(2);
        EventBus.getDefault().post(found);
        idle();
        assertTab(main, 2);
    }

    @Test
    public void eventBusActionBeforeOrAfterStartShowsHouses() {
        EventBus.getDefault().postSticky(new EventBusAction());
        MainActivity first = openMain();
        idle();
        assertTab(first, 1);
        // Without removing the sticky event, the next activity would also receive it and open on
        // tab 1 instead of tab 0.
        EventBus.getDefault().removeAllStickyEvents();

        MainActivity main = openMain();
        assertTab(main, 0);
        EventBus.getDefault().post(new EventBusAction());
        idle();
        assertTab(main, 1);
    }

    @Test
    public void asksOnceForTheRuntimePermissionsNotHeld() {
        MainActivity main = openMain();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS)));
        // tab switches ask nothing more
        main.findViewById(R.id.rbFour).performClick();
        // The check is for the same object: a new request would replace the last one, so any new
        // request fails this check.
        assertTrue(request == shadowOf(main).getLastRequestedPermission());

        // Once every permission is held, a fresh MainActivity asks for none.
        grant(request.requestedPermissions);
        assertNull(shadowOf(openMain()).getLastRequestedPermission());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogWhoseButtonOpensTheMarket() {
        try {
            // A latest version of 1.0.0 is not newer than the app, so no popup may appear.
            server.setLatestVersion("1.0.0", "");
            int before = server.requests("hf/app/Home/update.html").size();
            MainActivity upToDate = openMain();
            waitUntil(() -> server.requests("hf/app/Home/update.html").size() > before);
            // Half a second past the reply gives a popup time to show before the test asserts that
            // none did.
            long end = System.currentTimeMillis() + 500;
            waitUntil(() -> System.currentTimeMillis() > end);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

            server.setLatestVersion("2.1.0", "新增房源对比");
            MainActivity main = openMain();
            // Index before + 1 is the second update request since the baseline, the one sent by
            // this activity; it reports the app's version as 1.0.0.
            assertEquals("1.0.0", server.requests("hf/app/Home/update.html").get(before + 1).param("_v"));
            // A one-element array lets the lambda store the popup it finds, since lambdas can only
            // capture effectively final locals.
            PopupWindow[] popup = new PopupWindow[1];
            waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                    && popup[0].isShowing());
            List<String> texts = texts(popup[0].getContentView());
            assertTrue(texts.toString(), texts.contains("发现新版本 V2.1.0") && texts.contains("新增房源对比"));
            View update = withText(popup[0].getContentView(), "立即更新");
            update.performClick();
            Intent market = nextStarted();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(Uri.parse("market://details?id=com.ixrovio.ixrovio"), market.getData());
        } finally {
            // Restores the default version so later tests do not see an update popup.
            server.setLatestVersion("1.0.0", "");
        }
    }
}
