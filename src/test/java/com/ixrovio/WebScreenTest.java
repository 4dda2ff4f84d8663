/*
 * Tests the three web screens against the inherited test server. HnbBridgeWebViewActivity is
 * opened through openPage. HnbWebViewActivity and HnbMeiQiaWebViewActivity are started with the
 * URL in the ActivitySkip.WEB_DETAIL extra. Each test checks what the WebView loads, its user
 * agent, bridge and mixed-content settings, and the title bar set by URL flags and
 * onReceivedTitle. They also check how shouldOverrideUrlLoading routes tel:, same-host, other-host
 * and _jump_native_obj links. The login tests check the javascript: URL the open page is given
 * after the inherited login helper runs. Static Constants fields changed here are put back at the
 * end.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.activity.web.HnbMeiQiaWebViewActivity;
import com.ixrovio.activity.web.HnbWebViewActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.JavaScriptinterface;
import com.ixrovio.utils.ShareP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/** Jobs 50, 51, 58, 59: the web screens. */
public class WebScreenTest extends WebTestCase {

    @Test
    public void bridgePageLoadsWithSessionAndFollowsUrlFlags() throws Exception {
        // the session cookie the app stored from an API answer
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "hf/app/User/verify.html").openConnection();
        // The cookie comes from a real server answer and is stored through ShareP.setCookie. The
        // screen must then copy it into CookieManager for the page's URL.
        String setCookie = c.getHeaderField("Set-Cookie");
        ShareP.setCookie(Collections.singleton(setCookie));
        // The _is_show_native_top_menu_share=1 flag asks for the native title bar with its share
        // button.
        String url = server.baseUrl() + "h5/house/1.html?_is_show_native_top_menu_share=1";

        HnbBridgeWebViewActivity page = openPage(url);
        WebView web = webView(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Only the name=value part before the first ";" is compared, because
        // CookieManager.getCookie returns pairs without attributes such as Path.
        assertTrue(CookieManager.getInstance().getCookie(url).contains(setCookie.split(";")[0]));
        // Pages can recognise the app by this marker in the user agent.
        assertTrue(web.getSettings().getUserAgentString().contains("App_Android_IxroVio"));
        assertTrue(shadowOf(web).getJavascriptInterface("ixrovio_api") instanceof JavaScriptinterface);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // The title text comes from onReceivedTitle. It is also the point at which the bar's
        // visibility is applied.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "房源详情");
        assertEquals("房源详情", ((TextView) page.findViewById(R.id.webView_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_layout).getVisibility());
        View share = page.findViewById(R.id.shareView);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The share action is observed through the log it writes under the tag "ShareAction". The
        // test reads the first entry.
        share.performClick();
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("hnb_ixrovio"));

        String next = server.baseUrl() + "h5/news/2.html?_is_show_native_top_menu=0";
        // A same-host link is loaded in place. Its _is_show_native_top_menu=0 flag hides the bar
        // once its title arrives, so the flags are read for each page, not only when the screen
        // opens.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "资讯");
        assertEquals(View.GONE, page.findViewById(R.id.title_layout).getVisibility());

        // another site's page opens in the browser, and a screen opened on one gets no bridge
        String other = "https://www.other.example/news/2.html";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        // The WebView still shows next. The other host's page went to an ACTION_VIEW intent
        // instead.
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertEquals(other, shadowOf(page).getNextStartedActivity().getDataString());
        assertNull(shadowOf(webView(openPage(other))).getJavascriptInterface("ixrovio_api"));
    }

    @Test
    public void bridgePageLinksDialAndSwitchMainTabs() throws Exception {
        // MainActivity runs first, so the native jumps below have a main screen to switch.
        MainActivity main = startMain();
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/tools/index.html");
        WebView web = webView(page);

        // A tel: link is not loaded. It starts an ACTION_VIEW intent carrying the same tel: URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-555-0199"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:400-555-0199", dial.getDataString());

        // Here the index is written "==1", which a query parser reads as the value "=1". It still
        // selects index 1: the found tab (fragment_three) shows with foundViewPager at item 1. The
        // page finishes first, and idle lets MainActivity apply the switch.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "h5/tools/news.html?_jump_native_obj=discover&_native_index==1");
        assertTrue(page.isFinishing());
        idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragment_three).isHidden());
        ViewPager found = main.findViewById(R.id.foundViewPager);
        assertEquals(1, found.getCurrentItem());

        page = openPage(server.baseUrl() + "h5/tools/index.html");
        web = webView(page);
        // A huntHouse jump with index 1 finishes this second page and shows the second-hand houses
        // list.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "h5/tools/old.html?_jump_native_obj=huntHouse&_native_index==1");
        assertTrue(page.isFinishing());
        idle();
        assertSecondHandHousesShown(main);
    }

    @Test
    public void loginTellsTheOpenPage() throws Exception {
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/loan/index.html");
        // Logging in while the loan page is open makes the bridge screen load
        // javascript:applyForLoan() into it.
        login("13800000051");
        assertEquals("javascript:applyForLoan()", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void oldWebScreenLoadsPageAndFollowsLinks() {
        String url = server.baseUrl() + "h5/news/3.html";
        // The plain web screen takes its URL from the WEB_DETAIL extra and loads it unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnbWebViewActivity.class).putExtra(ActivitySkip.WEB_DETAIL, url);
        HnbWebViewActivity page = start(HnbWebViewActivity.class, intent);
        WebView web = webView(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().contains("App_Android_IxroVio"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "资讯详情");
        assertEquals("资讯详情", ((TextView) page.findViewById(R.id.webView_title)).getText().toString());

        String next = server.baseUrl() + "h5/news/4.html";
        // A same-host link returns true and is loaded by the screen itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // The native back button finishes the screen.
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void meiQiaScreenRoutesOffersFileChooserAndTellsPageOfLogin() throws Exception {
        // A _is_show_native_top_menu=0 flag in the opening URL hides the title bar from the start.
        String url = server.baseUrl() + "h5/chat/index.html?_is_show_native_top_menu=0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnbMeiQiaWebViewActivity.class).putExtra(ActivitySkip.WEB_DETAIL, url);
        HnbMeiQiaWebViewActivity page = start(HnbMeiQiaWebViewActivity.class, intent);
        WebView web = webView(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.title_layout).getVisibility());
        assertTrue(shadowOf(web).getJavascriptInterface("ixrovio_api") instanceof JavaScriptinterface);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-555-0199"));
        assertEquals("tel:400-555-0199", shadowOf(page).getNextStartedActivity().getDataString());
        String next = server.baseUrl() + "h5/chat/2.html";
        // Same host, so the link is loaded in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // The other host goes to the browser, and the WebView keeps showing next.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other.example/chat.html"));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://www.other.example/chat.html", shadowOf(page).getNextStartedActivity().getDataString());

        // A one-element holder, so that the lambda can store the Uri[] the page's callback
        // receives.
        Uri[][] picked = new Uri[1][];
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, null));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent getContent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK answer carrying one data Uri reaches the callback as an array whose first
        // element is that Uri.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);

        login("13800000059");
        // After login the page gets javascript:ixroVioCollect(...) with a JSON argument holding
        // "state":"0". told is passed as the message, so a failure shows the whole URL.
        String told = shadowOf(web).getLastLoadedUrl();
        assertTrue(told, told.startsWith("javascript:ixroVioCollect(") && told.contains("\"state\":\"0\""));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "h5/tools/news.html?_jump_native_obj=discover&_native_index==1");
        // As on the bridge screen, the discover jump with "==1" sets found_index to 1 and finishes
        // the screen.
        assertEquals(1, Constants.found_index);
        assertTrue(page.isFinishing());
        // the index also written with a single "="
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "h5/tools/news.html?_jump_native_obj=discover&_native_index=0");
        // With "=0" the index is 0, so the single-"=" form is parsed too.
        assertEquals(0, Constants.found_index);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "h5/tools/old.html?_jump_native_obj=huntHouse&_native_index=1");
        // A huntHouse jump with index 1 sets the static WEB_SEARCH_TYPE to 1. It is reset on the
        // next line for later tests.
        assertEquals(1, Constants.WEB_SEARCH_TYPE);
        Constants.WEB_SEARCH_TYPE = 0;
    }
}
