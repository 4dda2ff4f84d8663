/*
 * Drives the home tab of MainActivity against the API server. It covers the home data load and its
 * cache, the banner, the navigation grid, the hot-city and theme cards, the tools, the house
 * sections and their filters, the search bar, the hotline with its call permission, and the
 * page-view, click and duration reports. A @Before step first resets the static search and city
 * fields in Constants. Most tests start with openLoadedHome, which waits until the server's data
 * has bound the sections. They then tap a view and check the next started intent, the fragment
 * shown, or the request the server recorded after a count taken beforehand.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.home.CityHouseDetailActivity;
import com.ixrovio.activity.home.HouseTrendActivity;
import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.entity.CoditionData;
import com.ixrovio.entity.CoditionItemEntity;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.entity.HouseInfoEntity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ShareP;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** Jobs 7-15 and 63-65: the home tab against the API server stand-in, and the usage reports. */
public class HomeTabTest extends AppTestCase {

    /**
     * openMain sets these two fields: the activity under test and the home fragment's root view,
     * which every lookup below searches.
     */
    private MainActivity main;
    private View home;

    @Before
    public void clearSearchState() {
        // Each of these fields is static and is written by home taps, so without this reset one
        // test's state would carry into the next.
        Constants.coditionWrapper = null;
        Constants.searchHot = null;
        Constants.searchKey = null;
        Constants.searchType = -1;
        Constants.homePageCityCodition = "";
        Constants.homePageCityId = "";
        Constants.found_index = 0;
        Constants.WEB_SEARCH_TYPE = 0;
    }

    /** MainActivity as the splash starts it (a plain intent), with the home tab it shows first. */
    @Override
    protected MainActivity openMain() {
        main = super.openMain();
        // The home fragment's root is found by its container id once the activity has started.
        home = main.findViewById(R.id.fragment_frist);
        return main;
    }

    /** Opens MainActivity and waits for the server's home data and the house conditions. */
    private void openLoadedHome() {
        // Counting the earlier home/data requests first makes the wait require a new request from
        // this start, not one left over from an earlier test.
        int before = server.requests("hf/app/home/data.html").size();
        openMain();
        // The wait covers everything the tests read: the fourth nav item laid out, the house
        // conditions stored in Constants, and the hot-city pager's title filled.
        waitUntil(() -> server.requests("hf/app/home/data.html").size() > before
                && holder(R.id.recyclerView, 3) != null && Constants.coditionWrapper != null
                && ((TextView) home.findViewById(R.id.hnb_viewpager).findViewById(R.id.title)).length() > 0);
    }

    private View holder(int recycler, int position) {
        // A holder exists only for positions the RecyclerView has laid out, so null means the row
        // is not there yet and callers wait for it.
        RecyclerView.ViewHolder h = ((RecyclerView) home.findViewById(recycler)).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private View tap(int recycler, int position) {
        waitUntil(() -> holder(recycler, position) != null);
        View item = holder(recycler, position);
        item.performClick();
        return item;
    }

    /** The first card page of a pager view (HnbCity3DViewPager*, HnbHouse3DViewPager). */
    private View card(int pagerView, int image) {
        ViewPager pager = home.findViewById(pagerView).findViewById(R.id.viewpager);
        // Takes the pager's first child view and finds the given image in it. That image's tag
        // carries the entity a tap sends.
        return ((ViewGroup) pager.getChildAt(0)).findViewById(image);
    }

    /** The first request on path after the first before ones whose param name has the value. */
    private ApiServer.Request nextRequest(String path, int before, String name, String value) {
        ApiServer.Request[] found = new ApiServer.Request[1];
        // The one-slot array lets the lambda hand back the match, since a lambda cannot assign a
        // local variable. skip(before) ignores requests made before the action, so an older
        // request with the same value cannot match.
        waitUntil(() -> (found[0] = server.requests(path).stream().skip(before)
                .filter(r -> value.equals(r.param(name))).findFirst().orElse(null)) != null);
        return found[0];
    }

    private boolean shown(int fragment) {
        // A fragment counts as shown when the fragment in that container is not hidden.
        return !main.getSupportFragmentManager().findFragmentById(fragment).isHidden();
    }

    private static List<String> selected() {
        List<String> out = new ArrayList<>();
        // Walks the four new-house condition tables, each a list of groups of items. It collects
        // the value of every item that is selected or confirmed, so an empty result means no
        // filter is set.
        CoditionData data = Constants.coditionWrapper.getData().getNew_house();
        for (com.ixrovio.entity.NewHouseCoditionEntity table : new com.ixrovio.entity.NewHouseCoditionEntity[]{
                data.getData1(), data.getData2(), data.getData3(), data.getData4()}) {
            for (CoditionItemEntity group : table.getList()) {
                for (CoditionItemEntity item : group.getList()) {
                    if (item.isSelect() || item.isSure()) {
                        out.add(item.getValue());
                    }
                }
            }
        }
        return out;
    }

    @Test
    public void homeLoadFillsEverySectionCachesItAndStoresHotWordsAndSplashAd() {
        // Blanking GUIDE_IMG first means the later assertion proves that this load wrote the
        // splash image.
        ShareP.set("GUIDE_IMG", "");
        openLoadedHome();
        List<String> texts = texts(home);
        for (String t : new String[]{"新房", "二手房", "小区", "发现", "洛杉矶：美国热门置业城市", "房贷计算", "找二手房",
                "陪读置业两不误", "洛杉矶 Aurora 别墅", "100万以内", "高租售比", "200-300万", "300-500万"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // The banner's pager is the first child of its container and holds three slides.
        assertEquals(3, ((ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0)).getAdapter().getCount());
        assertNotNull(Constants.searchHot);
        // The splash ad from the home data is stored: its image, its link and a display time of 3.
        assertEquals(server.baseUrl() + "img/splash.png", ShareP.get("GUIDE_IMG"));
        assertEquals(server.baseUrl() + "h5/activity/splash.html", ShareP.get("GUIDE_LINK"));
        assertEquals(3, ShareP.getInt("GUIDE_TIME"));

        // next start: the answer kept in the cache fills the page before the server can answer
        synchronized (server) {
            openMain();
            List<String> fromCache = texts(home);
            assertTrue(fromCache.toString(), fromCache.contains("二手房") && fromCache.contains("陪读置业两不误"));
        }
        // then the server's answer fills the sections again, keeping one spacing between price tags
        RecyclerView tags = home.findViewById(R.id.rv_100);
        RecyclerView.Adapter<?> cached = tags.getAdapter();
        // Comparing adapters by identity detects the refill from the server's answer. The
        // decoration count after it is still 1.
        waitUntil(() -> tags.getAdapter() != cached);
        assertEquals(1, tags.getItemDecorationCount());
    }

    @Test
    public void bannerTapOpensItsLinkAndReportsClick119() {
        openLoadedHome();
        int before = server.requests("rpStat/appClick").size();
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(0, pages.getCurrentItem());
        // The banner starts on page 0, so child 0 is the slide shown. Its link opens, and the
        // click report carries id 119 and the same URL.
        pages.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "h5/activity/spring.html", webLink(nextStarted()));
        ApiServer.Request click = nextRequest("rpStat/appClick", before);
        assertEquals("119", click.param("click_id"));
        assertEquals(server.baseUrl() + "h5/activity/spring.html", click.param("url"));
    }

    @Test
    public void navGridOpensHousesSecondHandWebAndFound() {
        openLoadedHome();
        // Nav item 0 opens the houses tab on page 0, item 1 opens the same tab on page 1, item 2
        // opens a web page, and item 3 opens the found tab.
        tap(R.id.recyclerView, 0);
        idle();
        assertTrue(shown(R.id.fragment_second));
        assertFalse(shown(R.id.fragment_frist));
        ViewPager housePages = main.findViewById(R.id.fragment_second).findViewById(R.id.viewpager);
        assertEquals(0, housePages.getCurrentItem());

        // rbOne brings the home tab back before each tap, since the previous tap left another tab
        // in front.
        main.findViewById(R.id.rbOne).performClick();
        idle();
        tap(R.id.recyclerView, 1);
        idle();
        assertTrue(shown(R.id.fragment_second));
        assertEquals(1, housePages.getCurrentItem());

        main.findViewById(R.id.rbOne).performClick();
        idle();
        tap(R.id.recyclerView, 2);
        assertEquals(server.baseUrl() + "h5/estate/index.html", webLink(nextStarted()));

        tap(R.id.recyclerView, 3);
        idle();
        assertTrue(shown(R.id.fragment_three));
        assertFalse(shown(R.id.fragment_frist));
    }

    @Test
    public void hotCityClearsFiltersPresetsCityAndOpensCityMarket() {
        openLoadedHome();
        // A price item is marked both selected and confirmed, and a search key is set, so the tap
        // can be seen to clear them: selected() comes back empty and searchKey null.
        CoditionItemEntity price = Constants.coditionWrapper.getData().getNew_house().getData2().getList().get(0).getList().get(0);
        price.setSelect(true);
        price.setSure(true);
        Constants.searchKey = "伦敦";
        View city = card(R.id.hnb_viewpager, R.id.iv_image);
        // The card's tag is the entity it sends, so the expected values are read from it instead
        // of being fixed.
        HothouseCities tapped = (HothouseCities) city.getTag();
        int before = server.requests("rpStat/appClick").size();
        city.performClick();
        Intent trend = nextStarted();
        assertEquals(HouseTrendActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals(tapped.getId(), ((HothouseCities) trend.getSerializableExtra("CITY_DETAIL")).getId());
        // The tap presets the city name and id that the city screen's exits later clear.
        assertEquals(tapped.getCity(), Constants.homePageCityCodition);
        assertEquals(tapped.getId(), Constants.homePageCityId);
        assertTrue(selected().isEmpty());
        assertNull(Constants.searchKey);
        ApiServer.Request click = nextRequest("rpStat/appClick", before);
        // Hot-city clicks report id 190, with the city id in attr.k1.city.
        assertEquals("190", click.param("click_id"));
        assertEquals(tapped.getId(), click.param("attr.k1.city"));
    }

    @Test
    public void toolsOpenTheirLinkTheFoundPageTheyNameOrTheHousesTab() {
        openLoadedHome();
        // The tools icon opens the assessment web page. Tool 0 opens the loan page, and tools 1 to
        // 3 switch tabs.
        home.findViewById(R.id.tools_icon).performClick();
        assertEquals(server.baseUrl() + "h5/tools/assess.html", webLink(nextStarted()));

        tap(R.id.tool_rv, 0);
        assertEquals(server.baseUrl() + "h5/tools/loan.html", webLink(nextStarted()));

        ViewPager foundPages = main.findViewById(R.id.fragment_three).findViewById(R.id.foundViewPager);
        tap(R.id.tool_rv, 2);   // 海外资讯: discover, page 1
        idle();
        assertTrue(shown(R.id.fragment_three));
        assertEquals(1, foundPages.getCurrentItem());

        main.findViewById(R.id.rbOne).performClick();
        idle();
        tap(R.id.tool_rv, 1);   // 购房百科: discover, page 2
        idle();
        assertTrue(shown(R.id.fragment_three));
        assertEquals(2, foundPages.getCurrentItem());

        main.findViewById(R.id.rbOne).performClick();
        idle();
        tap(R.id.tool_rv, 3);   // 找二手房: huntHouse
        idle();
        assertSecondHandHousesShown(main);
    }

    @Test
    public void themeCardOpensThemePageWithItsEntity() {
        openLoadedHome();
        View theme = card(R.id.hnb_theme_viewpager, R.id.iv_image);
        HothouseCities tapped = (HothouseCities) theme.getTag();
        theme.performClick();
        Intent page = nextStarted();
        assertEquals(CityHouseDetailActivity.class.getName(), page.getComponent().getClassName());
        HothouseCities sent = (HothouseCities) page.getSerializableExtra("ENTITY_OBJ");
        assertEquals(tapped.getId(), sent.getId());
        assertEquals(tapped.getLink(), sent.getLink());
    }

    @Test
    public void houseSectionsOpenCardsAndApplyTheirTagOrMoreFilterOnTheHousesTab() {
        openLoadedHome();
        // Each of the four house sections opens its first card's link, which is read from the
        // card's HouseInfoEntity tag.
        int[] pagers = {R.id.chooice_100, R.id.height_rent_vp, R.id.low_payment_vp, R.id.low_revalue_vp};
        for (int pager : pagers) {
            View card = card(pager, R.id.iv_img);
            card.performClick();
            assertEquals(((HouseInfoEntity) card.getTag()).getLink(), webLink(nextStarted()));
        }
        // a card reached without smooth scroll stands whole, its info shown
        ViewPager cards = home.findViewById(R.id.chooice_100).findViewById(R.id.viewpager);
        // Without smooth scrolling the next card is placed at once. The child whose left edge
        // equals the pager's scroll position is the one in view.
        cards.setCurrentItem(cards.getCurrentItem() + 1, false);
        idle();
        View shown = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getLeft() == cards.getScrollX()) {
                shown = cards.getChildAt(i);
            }
        }
        assertEquals(1f, shown.getScaleX(), 0f);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.info).getVisibility());

        int[] more = {R.id.more_100_house, R.id.more_height_rent, R.id.more_low_pay, R.id.more_revalue};
        // filters[i] is the parameter and value that more[i] should apply: price_range 201 for the
        // first section, then invest_purpose 704, 705 and 703.
        String[][] filters = {{"price_range", "201"}, {"invest_purpose", "704"}, {"invest_purpose", "705"}, {"invest_purpose", "703"}};
        for (int i = 0; i < more.length; i++) {
            main.findViewById(R.id.rbOne).performClick();
            idle();
            // Counting FIND requests first lets finds see only the requests this tap caused.
            int before = server.requests(FIND).size();
            home.findViewById(more[i]).performClick();
            idle();
            assertTrue(shown(R.id.fragment_second));
            String[] filter = filters[i];
            // the second-hand list asks at the same time: take the new-house request
            waitUntil(() -> !finds("1", before).isEmpty());
            ApiServer.Request find = finds("1", before).get(0);
            assertEquals(find.toString(), filter[1], find.param(filter[0]));
        }

        // a price tag: 100万以内 in the first section
        main.findViewById(R.id.rbOne).performClick();
        idle();
        int before = server.requests(FIND).size();
        // The first price tag of the first section applies the same price_range, 201, as that
        // section's more button.
        View tag = ((ViewGroup) holder(R.id.rv_100, 0)).findViewById(R.id.type_name);
        assertEquals("100万以内", ((TextView) tag).getText().toString());
        tag.performClick();
        idle();
        assertTrue(shown(R.id.fragment_second));
        waitUntil(() -> !finds("1", before).isEmpty());
        assertEquals("201", finds("1", before).get(0).param("price_range"));
    }

    @Test
    public void searchBarOpensSearchWithTheHint() {
        openLoadedHome();
        home.findViewById(R.id.searchInfo).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("请输入国家/城市/项目名找房", search.getStringExtra("SEARCH_HINIT"));
    }

    /** The system's permission screen the activity started, drained with any other started screen. */
    private static Intent permissionScreen() {
        Intent screen = null;
        // Drains every started intent and fails if any of them is a call. It keeps the last one,
        // which must be the system's permission request.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(i.getAction()));
            screen = i;
        }
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", screen.getAction());
        return screen;
    }

    /** The user's answer on the permission screen, sent back as the system does. */
    private void answer(Intent screen, String[] permissions, int result) {
        answerPermissionScreen(main, screen, permissions, result);
        idle();
    }

    @Test
    public void hotlineAsksForCallPermissionThenDials() {
        openLoadedHome();
        // the start's request is answered first (denied), as a user does
        answer(permissionScreen(), shadowOf(main).getLastRequestedPermission().requestedPermissions, PackageManager.PERMISSION_DENIED);

        home.findViewById(R.id.phone).performClick();
        // The tap asks only for CALL_PHONE. permissionScreen then confirms that nothing dialled
        // before an answer came.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        Intent screen = permissionScreen();

        // the user allows it: the answer reaches the home page, which dials
        grant(Manifest.permission.CALL_PHONE);
        int before = server.requests("rpStat/appClick").size();
        answer(screen, new String[]{Manifest.permission.CALL_PHONE}, PackageManager.PERMISSION_GRANTED);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + Constants.CALL_PHONE), call.getData());
        // The dial is reported as click 182.
        assertEquals("182", nextRequest("rpStat/appClick", before).param("click_id"));

        // once allowed, a tap dials at once
        home.findViewById(R.id.phone).performClick();
        // With the permission already held, no request screen comes first, and the next started
        // intent is the call.
        assertEquals(Uri.parse("tel:" + Constants.CALL_PHONE), nextStarted().getData());
    }

    @Test
    public void homePageViewIsReported() {
        int before = server.requests("rpStat/appPV").size();
        openMain();
        // The home page view is posted as page 1000 with detail 0.
        ApiServer.Request pv = nextRequest("rpStat/appPV", before, "page_id", "1000");
        assertEquals("POST", pv.method);
        assertEquals("0", pv.param("detail_id"));
        assertReportFields(pv);
    }

    @Test
    public void clickIsReportedWithTheFieldsTheCodeFills() {
        openLoadedHome();
        int before = server.requests("rpStat/appClick").size();
        home.findViewById(R.id.searchInfo).performClick();
        ApiServer.Request click = nextRequest("rpStat/appClick", before);
        assertEquals("POST", click.method);
        // A tap on the search bar reports click 118 on page 1000.
        assertEquals("118", click.param("click_id"));
        assertEquals("1000", click.param("page_id"));
        assertReportFields(click);
    }

    @Test
    public void pageDurationIsReportedWithTheSessionCookie() throws Exception {
        // a fresh process: no session cookie yet, so the server hands out one
        Field jar = com.tamic.novate.Novate.class.getDeclaredField("COOKIES");
        jar.setAccessible(true);
        Object cookies = jar.get(null);
        Field list = cookies.getClass().getDeclaredField("cookies");
        list.setAccessible(true);
        ((List<?>) list.get(cookies)).clear();

        openLoadedHome();
        waitUntil(() -> ShareP.getCookie() != null);
        // The first entry of the stored cookie set is taken as the session cookie and must begin
        // with "sid=".
        String sid = (String) ShareP.getCookie().iterator().next();
        assertTrue(sid, sid.startsWith("sid="));
        int before = server.requests("rpStat/appTime").size();
        // Destroying the activity ends the page visit, after which the duration report for page
        // 1000 is awaited. The removed controller no longer stays in opened.
        opened.remove(0).pause().stop().destroy();
        ApiServer.Request time = nextRequest("rpStat/appTime", before, "page_id", "1000");
        assertEquals("0", time.param("detail_id"));
        assertReportFields(time);
        assertTrue(Float.parseFloat(time.param("time")) >= 0);
        // The duration report also carries the session cookie as feature.sid and an MD5 hex digest
        // of the package name as feature.app_id.
        assertEquals(sid, time.param("feature.sid"));
        assertEquals(com.umeng.socialize.sina.helper.MD5.hexdigest("com.ixrovio.ixrovio"), time.param("feature.app_id"));
    }

    /** The fields every report carries: page class, client, version, business type, time in whole seconds. */
    private static void assertReportFields(ApiServer.Request report) {
        // mark is the reporting activity's class name.
        assertEquals(MainActivity.class.getName(), report.param("mark"));
        assertEquals("app_android", report.param("client"));
        assertEquals("1.0.0", report.param("ver"));
        assertEquals("2", report.param("business_type"));
        // rp_time is in whole seconds since the epoch. Staying within 60 of the current time
        // allows for the time the test takes to run.
        assertTrue(Math.abs(Long.parseLong(report.param("rp_time")) - System.currentTimeMillis() / 1000) < 60);
    }
}
