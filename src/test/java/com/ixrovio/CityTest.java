/*
 * Opens the city market screen the way a home-page city card does, then checks its three pages,
 * the overview's blocks, the chart popups, the consultant dialog and the theme page. Cards are
 * built from JSON with Gson, so each screen receives the same entity type the home data holds.
 * openLosAngeles also sets the static preset-city fields that close, back and search are expected
 * to clear. overview() waits for the overview's title, which fills only after the CityDetail
 * answer, before any block is read.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrovio.activity.home.CityHouseDetailActivity;
import com.ixrovio.activity.home.HouseTrendActivity;
import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.fragment.home.GeneralSituationFragment;
import com.ixrovio.fragment.house.HomeNewHouseFragment;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 23-27: the city market screen, its overview, chart popups, consultant WeChat and the theme page. */
public class CityTest extends HouseScreensCase {

    /** A home-page card (hot city or theme) as the home data hands it to the app. */
    private static HothouseCities card(String id, String title) {
        // Only id and city are given; every other field of the entity is left unset.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"city\":\"" + title + "\"}", HothouseCities.class);
    }

    /** HouseTrendActivity as a tap on the home page's Los Angeles card opens it. */
    private HouseTrendActivity openLosAngeles() {
        HothouseCities la = card("la", "洛杉矶");
        // The static preset city and id are set before the start, just as a home tap leaves them.
        // The second test checks that each exit resets them to "".
        Constants.homePageCityCodition = la.getCity();
        Constants.homePageCityId = la.getId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTrendActivity.class);
        intent.putExtra("CITY_DETAIL", la);
        HouseTrendActivity trend = start(HouseTrendActivity.class, intent);
        settle();
        return trend;
    }

    /** The city overview once its answer is shown. */
    private static View overview(HouseTrendActivity trend) {
        View view = fragmentView(trend.getSupportFragmentManager(), GeneralSituationFragment.class);
        TextView title = view.findViewById(R.id.page_title);
        // The page title fills from the server's answer. Waiting on it and then settling lets
        // every block finish binding before it is read.
        waitUntil(() -> title.getText().length() > 0);
        settle();
        return view;
    }

    @Test
    public void cityScreenPagesTheOverviewAndTheCitysNewHouses() {
        // Counting FIND requests first lets nextFind look only at the request this screen sends.
        int before = server.requests(FIND).size();
        HouseTrendActivity trend = openLosAngeles();
        overview(trend);
        ViewPager pager = trend.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        trend.findViewById(R.id.rbutton2).performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        // The new-house list asks with the card's city name, so it shows the Los Angeles house and
        // not the London one.
        assertEquals("洛杉矶", nextFind("1", before).param("city"));
        View newHouses = fragmentView(trend.getSupportFragmentManager(), HomeNewHouseFragment.class);
        RecyclerView rv = newHouses.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        settle();
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("洛杉矶 Aurora 别墅"));
        assertFalse(shown.contains("伦敦 Maple 公寓"));
        assertEquals("洛杉矶", text(newHouses, R.id.regionTv));

        // rbutton3 moves the pager to its third page, index 2.
        trend.findViewById(R.id.rbutton3).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void closeBackAndSearchClearThePresetCity() {
        HouseTrendActivity trend = openLosAngeles();
        // Each exit is checked on a freshly opened screen, since each one finishes or leaves the
        // screen it is tapped on.
        trend.findViewById(R.id.close).performClick();
        assertTrue(trend.isFinishing());
        assertEquals("", Constants.homePageCityCodition);
        assertEquals("", Constants.homePageCityId);

        trend = openLosAngeles();
        trend.onBackPressed();
        assertTrue(trend.isFinishing());
        assertEquals("", Constants.homePageCityCodition);

        trend = openLosAngeles();
        // Search opens with the house-search hint and also clears both preset fields.
        trend.findViewById(R.id.search).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("请输入您要找的房子", search.getStringExtra("SEARCH_HINIT"));
        assertEquals("", Constants.homePageCityCodition);
        assertEquals("", Constants.homePageCityId);
    }

    @Test
    public void overviewShowsTheCitysBlocks() {
        int before = server.requests("hf/app/House/CityDetail.html").size();
        HouseTrendActivity trend = openLosAngeles();
        View view = overview(trend);
        // The overview request sends the city name "洛杉矶" as its id, not the card's id "la".
        assertEquals("洛杉矶", server.requests("hf/app/House/CityDetail.html").get(before).param("id"));
        // price header
        assertEquals("洛杉矶房价概况", text(view, R.id.page_title));
        assertEquals("300", text(view, R.id.title_price));
        assertEquals("万元/套", text(view, R.id.title_unit));
        assertEquals("更新时间\n2024-12-01", text(view, R.id.title_time));
        assertEquals("4.8%", text(view, R.id.title_item1));
        // policy text: more and translate
        assertEquals("60", text(view, R.id.block2_number));
        assertEquals("较热", text(view, R.id.block2_marker));
        TextView detail = view.findViewById(R.id.detail_info);
        assertEquals("洛杉矶房地产市场需求旺盛，供应有限，长期看涨。", detail.getText().toString());
        // "more" lifts the policy text to 100 lines and relabels itself 收起. The translation button
        // then swaps in the English text and relabels itself to offer Chinese again.
        view.findViewById(R.id.more).performClick();
        assertEquals("收起", text(view, R.id.more));
        assertEquals(100, detail.getMaxLines());
        view.findViewById(R.id.translation).performClick();
        assertEquals("The housing market in this city is in demand with limited supply.", detail.getText().toString());
        assertEquals("翻译成中文", text(view, R.id.translation));
        // one-year and five-year charts
        ViewGroup months = view.findViewById(R.id.month_charts).findViewById(R.id.chartList);
        // The month chart has one bar per month, so its list has 12 children.
        assertEquals(12, months.getChildCount());
        // block3_rb2 swaps the month chart for the five-year chart, whose x labels run from 2020
        // in xName1 to 2024 in xName5.
        view.findViewById(R.id.block3_rb2).performClick();
        View fiveYears = view.findViewById(R.id.five_charts);
        assertEquals(View.VISIBLE, fiveYears.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.month_charts).getVisibility());
        assertEquals("2020", text(fiveYears, R.id.xName1));
        assertEquals("2024", text(fiveYears, R.id.xName5));
        // each switch redraws its chart: the bars' row and that drawing's two lines
        view.findViewById(R.id.block3_rb1).performClick();
        view.findViewById(R.id.block3_rb2).performClick();
        assertEquals(3, ((ViewGroup) fiveYears.findViewById(R.id.chartview)).getChildCount());
        assertEquals(3, ((ViewGroup) view.findViewById(R.id.month_charts).findViewById(R.id.chartview)).getChildCount());
        // rent chart
        assertEquals("5,000/", text(view, R.id.block3_item1));
        assertEquals("25/", text(view, R.id.item4));
        assertEquals(12, ((ViewGroup) view.findViewById(R.id.rent_chart2).findViewById(R.id.chartList)).getChildCount());
        // consultants
        List<String> consultants = texts(view.findViewById(R.id.consultantLayout));
        // containsAll makes the order of the consultants, and any other text in their layout,
        // irrelevant.
        assertTrue(consultants.toString(), consultants.containsAll(List.of("王顾问", "李顾问")));
        // house carousel: a card opens its page
        assertEquals("洛杉矶精选新房", text(view, R.id.block5_title));
        View card = view.findViewById(R.id.houseVp).findViewById(R.id.viewpager);
        ViewPager cards = (ViewPager) card;
        // Pager children are searched by title rather than taken by index, since a ViewPager's
        // child order need not follow its item order.
        View first = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if ("洛杉矶 Aurora 别墅".equals(text(cards.getChildAt(i), R.id.title))) {
                first = cards.getChildAt(i);
            }
        }
        first.findViewById(R.id.iv_img).performClick();
        assertEquals(server.baseUrl() + "h5/house/1001.html", webLink(nextStarted()));
    }

    @Test
    public void aTappedChartBarShowsThatPointsValues() {
        View view = overview(openLosAngeles());
        ViewGroup months = view.findViewById(R.id.month_charts).findViewById(R.id.chartList);
        // Child 1 is the second month, 2024-02. Its bar's progress, 4889, is the same number as
        // the 成交均价 value in that month's popup.
        ProgressBar bar = months.getChildAt(1).findViewById(R.id.pBar);
        assertEquals(4889, bar.getProgress());
        bar.performClick();
        View info = popup();
        // the popup stands above the bar
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        // The popup window's y is smaller than the bar's top on screen, so the popup sits above
        // the bar.
        assertTrue(((WindowManager.LayoutParams) info.getRootView().getLayoutParams()).y < at[1]);
        assertEquals("2024-02", text(info, R.id.time));
        // Each line pairs an average price with its change: listing 5,040, up 0.4%, and deal
        // 4,889, up 0.2%.
        assertEquals("挂牌均价:5,040 上涨:0.4%", text(info, R.id.gp_info));
        assertEquals("成交均价:4,889 上涨:0.2%", text(info, R.id.cj_info));

        ViewGroup rents = view.findViewById(R.id.rent_chart2).findViewById(R.id.chartList);
        // The rent chart's first bar is 2024-01, and its popup shows an average rent of 30 and a
        // yearly rental yield of 4.2%.
        rents.getChildAt(0).findViewById(R.id.pBar).performClick();
        info = popup();
        assertEquals("2024-01", text(info, R.id.time));
        assertEquals("平均租金:30", text(info, R.id.gp_info));
        assertEquals("年化租金收益率:4.2%", text(info, R.id.cj_info));

        view.findViewById(R.id.block3_rb2).performClick();
        // pBar5 is the last of the five-year bars, the year 2024.
        bar = view.findViewById(R.id.five_charts).findViewById(R.id.pBar5);
        assertEquals(4672, bar.getProgress());
        bar.performClick();
        info = popup();
        assertEquals("2024", text(info, R.id.time));
        assertEquals("挂牌均价:4,867 上涨:4.0%", text(info, R.id.gp_info));
    }

    @Test
    public void consultantWeChatIsCopiedAndWeChatOpened() {
        // The chat app's launcher activity is registered with the package manager, with a
        // MAIN/LAUNCHER filter, so the app can find and start it after copying the id.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, launcher);

        View view = overview(openLosAngeles());
        view.findViewById(R.id.consult).performClick();
        View dialog = popup();
        // The dialog quotes the consultant's account id. sure copies that id to the clipboard,
        // closes the dialog and launches the chat app.
        assertTrue(text(dialog, R.id.info).contains("“ixrovio_la”"));
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(latestPopup().isShowing());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ixrovio_la", clipboard.getText().toString());
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());

        // a city the server has no overview of answers a failure: the dialog shows no WeChat id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTrendActivity.class);
        intent.putExtra("CITY_DETAIL", card("ny", "纽约"));
        HouseTrendActivity newYork = start(HouseTrendActivity.class, intent);
        settle();
        // waitForAnswers lets the failed overview request complete before the tap, so the dialog
        // is built from that failure and shows nothing between the quotes.
        waitForAnswers();
        fragmentView(newYork.getSupportFragmentManager(), GeneralSituationFragment.class).findViewById(R.id.consult).performClick();
        assertTrue(text(popup(), R.id.info).contains("“”"));
    }

    @Test
    public void themePageShowsTitleBackgroundAndItsBlocks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityHouseDetailActivity.class);
        intent.putExtra("ENTITY_OBJ", card("t1", "名校学区房"));
        CityHouseDetailActivity theme = start(CityHouseDetailActivity.class, intent);
        TextView title = theme.findViewById(R.id.title);
        waitUntil(() -> title.getText().length() > 0);
        settle();
        // The theme page sends the card's own id "t1", unlike the overview, which sends the city
        // name.
        assertEquals("t1", last("hf/app/House/themeDetail.html").param("id"));
        assertEquals("名校学区房", title.getText().toString());
        // The theme title is drawn white.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        LinearLayout blocks = theme.findViewById(R.id.parentLayout);
        List<String> shown = texts(blocks);
        assertTrue(shown.toString(), shown.containsAll(List.of("主题介绍", "孩子留学陪读首选，步行可达名校。", "精选房源")));
        // The house list is found by its type among the page's blocks. If several blocks were
        // RecyclerViews, the last one would be kept.
        RecyclerView houses = null;
        for (int i = 0; i < blocks.getChildCount(); i++) {
            if (blocks.getChildAt(i) instanceof RecyclerView) {
                houses = (RecyclerView) blocks.getChildAt(i);
            }
        }
        // The list holds four houses, and its first row opens house page 1002.
        assertEquals(4, houses.getAdapter().getItemCount());
        houses.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "h5/house/1002.html", webLink(nextStarted()));

        // close finishes the theme page as well.
        theme.findViewById(R.id.close).performClick();
        assertTrue(theme.isFinishing());
    }
}
