/*
 * Tests the link routing of skip.ActivitySkip.handleJumpUrl and of the WebView that BaikeFragment
 * sets up, plus WebViewUtils.goBackOrHome. Each test runs on MainActivity or a bare
 * FragmentActivity and checks three things: the intents that were started, the URLs the WebView
 * loaded, and the WeChat mini-program launches read back from WeChatProvider.queries. WeChat is
 * marked as installed before every test. Constants.found_index is a static field that outlives a
 * test, so the test that sets it puts it back to 0.
 */
package com.ixrovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.web.WebViewUtils;
import com.ixrovio.fragment.found.BaikeFragment;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.H5Url;
import com.ixrovio.utils.JavaScriptinterface;
import com.ixrovio.utils.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

/** Job 60: the other version's URL router (skip.ActivitySkip, WebViewUtils with MyWebView). */
public class UrlRouterTest extends WebTestCase {

    @Before
    public void weChatInstalled() throws Exception {
        // Runs before each test, so every wxxcx: link below finds WeChat present through the
        // inherited installWeChat.
        installWeChat();
    }

    /** The arguments of the last mini-program launch the app asked WeChat for. */
    private static String[] lastLaunch() {
        // Scans every recorded query and keeps only the last one whose first element ends with
        // launchWXMiniprogram. Its remaining elements become the arguments. With no such query the
        // result is null. For example, a query of six strings yields the five strings after the
        // method name.
        String[] last = null;
        for (List<String> query : WeChatProvider.queries) {
            if (query.get(0).endsWith("launchWXMiniprogram")) {
                last = query.subList(1, query.size()).toArray(new String[0]);
            }
        }
        return last;
    }

    @Test
    public void handleJumpUrlOpensWebScreenHouseTabAndMiniProgram() {
        MainActivity main = startMain();
        String link = "https://m.house-app.example/app_package/onetoone";
        ActivitySkip.handleJumpUrl(main, link);
        // A link on the house domain gets fromplatform and the device uuid appended. startsWith
        // allows further parameters after them. getNextStartedActivity removes the intent it
        // returns, so the next check sees only the following start.
        assertTrue(webLink(shadowOf(main).getNextStartedActivity()).startsWith(link + "?fromplatform=android_djapp&uuid=" + SystemUtils.getUUID()));
        ActivitySkip.handleJumpUrl(main, "https://www.other.example/a");
        // A link on another host still opens a web screen, but without the uuid parameter.
        assertFalse(webLink(shadowOf(main).getNextStartedActivity()).contains("uuid="));

        // A native jump with huntHouse and index 1 switches MainActivity to the second-hand houses
        // list. idle lets the posted switch run before the assertion.
        ActivitySkip.handleJumpUrl(main, "https://m.app.example/tools?_jump_native_obj=huntHouse&_native_index=1");
        idle();
        assertSecondHandHousesShown(main);

        ActivitySkip.handleJumpUrl(main, "wxxcx:pages/gift/index?id=3");
        // The wxxcx: prefix is dropped and a leading "/" is added, so
        // "wxxcx:pages/gift/index?id=3" becomes the path "/pages/gift/index?id=3". The path comes
        // after the two fixed ids and before "0" and an empty string.
        assertArrayEquals(new String[]{"YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "/pages/gift/index?id=3", "0", ""}, lastLaunch());
    }

    /**
     * commitNow attaches the fragment at once, so its root view, the WebView under test, exists
     * when this returns.
     */
    private static WebView baikePage(FragmentActivity host) {
        BaikeFragment baike = new BaikeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, baike).commitNow();
        return (WebView) baike.getView();
    }

    @Test
    public void myWebViewRoutesLinksInPlaceToMiniProgramAndToFoundTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView web = baikePage(host);
        // Creating the fragment loads H5Url.countryUs, registers JavaScriptinterface under
        // "ixrovio_api" and forbids mixed content.
        assertEquals(H5Url.countryUs, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("ixrovio_api") instanceof JavaScriptinterface);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // A link on the app's own host returns true and is loaded in place, with fromplatform and
        // uuid appended.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.app.example/news/detail/9"));
        assertEquals("https://m.app.example/news/detail/9?fromplatform=android_djapp&uuid=" + SystemUtils.getUUID(), shadowOf(web).getLastLoadedUrl());
        // another site's page opens in the browser, without the device uuid
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other.example/a"));
        // The browser intent keeps fromplatform but carries no uuid.
        assertEquals("https://www.other.example/a?fromplatform=android_djapp", shadowOf(host).getNextStartedActivity().getDataString());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wxxcx:pages/assess/index"));
        // Index 2 of the launch arguments is the page path, built here from
        // "wxxcx:pages/assess/index".
        assertEquals("/pages/assess/index", lastLaunch()[2]);

        // A discover jump with index 1 sets Constants.found_index to 1 and finishes the hosting
        // activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.app.example/wiki?_jump_native_obj=discover&_native_index=1");
        assertEquals(1, Constants.found_index);
        assertTrue(host.isFinishing());
        // found_index is static, so it is reset here to keep it from leaking into later tests.
        Constants.found_index = 0;
    }

    @Test
    public void goBackOrHomeClosesOverMainElseOpensMain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView web = baikePage(host);
        // One fake running task whose base activity is the host itself. With no MainActivity at
        // the base, goBackOrHome must start MainActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(host, FragmentActivity.class);
        ActivityManager am = (ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        WebViewUtils.goBackOrHome(host, web);
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Once MainActivity is the task's base, goBackOrHome only finishes the host and returns to
        // it.
        task.baseActivity = new ComponentName(host, MainActivity.class);
        WebViewUtils.goBackOrHome(host, web);
        assertTrue(host.isFinishing());
    }
}
