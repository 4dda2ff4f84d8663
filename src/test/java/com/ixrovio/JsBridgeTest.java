/*
 * Calls the ixrovio_api JavaScript interface of the bridge web page directly, as page script
 * would, then checks the JSON each method answers and what the call does to the app. WebTestCase
 * supplies openPage, webView, fromPage, login, startMain and the shared server. bridge reads the
 * interface object back from the WebView's shadow, and json parses each answer with Gson. In these
 * tests a state of 0 goes with a logged-in user or a completed call, while 101 goes with a
 * logged-out user, or with the automatic login that still has to check its session.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.login.ChoiceLoginTypeActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.utils.JavaScriptinterface;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Jobs 52-57: the ixrovio_api bridge, called as a page script calls it. */
public class JsBridgeTest extends WebTestCase {

    private static JavaScriptinterface bridge(HnbBridgeWebViewActivity page) {
        // The shadow returns the object the activity registered under this name with
        // addJavascriptInterface, cast to the app's interface class.
        return (JavaScriptinterface) shadowOf(webView(page)).getJavascriptInterface("ixrovio_api");
    }

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    @Test
    public void getDeviceInfoAnswersScreenStatusBarDeviceAndApp() throws Exception {
        // Granted before the page opens, so the device part of the answer can be filled.
        grant(Manifest.permission.READ_PHONE_STATE);
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/assess/index.html");
        JsonObject answer = json(fromPage(() -> bridge(page).getDeviceInfo("")));
        assertEquals(0, answer.get("state").getAsInt());
        JsonObject data = answer.getAsJsonObject("data");
        assertEquals(page.getResources().getDisplayMetrics().widthPixels, data.get("width").getAsInt());
        assertEquals(page.getResources().getDisplayMetrics().heightPixels, data.get("height").getAsInt());
        assertTrue(data.get("statuBarHeight").getAsInt() > 0);
        // md5fidfa is only checked for the form of an MD5 hex digest: 32 lowercase hex digits.
        assertTrue(data.get("md5fidfa").getAsString().matches("[0-9a-f]{32}"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest("com.ixrovio.ixrovio".getBytes(StandardCharsets.UTF_8));
        // %032x on a non-negative BigInteger keeps leading zeros, so the expected appId is always
        // 32 digits long.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), data.get("appId").getAsString());
    }

    @Test
    public void userLoginAnswers101AndOpensLoginChooserThen0() throws Exception {
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/loan/index.html");
        // Logged out, userLogin answers 101 and opens the login chooser; after login it answers 0
        // and opens nothing.
        assertEquals("101", json(fromPage(() -> bridge(page).userLogin(""))).get("state").getAsString());
        assertEquals(ChoiceLoginTypeActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13800000053");
        assertEquals("0", json(fromPage(() -> bridge(page).userLogin(""))).get("state").getAsString());
    }

    @Test
    public void goHuntHouseShowsTheHouseListTheJsonNames() throws Exception {
        MainActivity main = startMain();
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/tools/index.html");
        fromPage(() -> {
            bridge(page).goHuntHouse("{\"data\":{\"type\":\"1\"}}");
            return null;
        });
        // The bridge page finishes itself, and the main screen it returns to shows the second-hand
        // house list.
        assertTrue(page.isFinishing());
        assertSecondHandHousesShown(main);
    }

    @Test
    public void webGoBackGoesBackThenCloses() throws Exception {
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/news/1.html");
        WebView web = webView(page);
        // Two history entries let the first webGoBack step back to 1.html. With no entry before
        // that one, the second call finishes the activity instead.
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "h5/news/1.html");
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "h5/news/2.html");
        fromPage(() -> {
            bridge(page).webGoBack("");
            return null;
        });
        assertEquals(server.baseUrl() + "h5/news/1.html", web.getUrl());
        assertFalse(page.isFinishing());
        fromPage(() -> {
            bridge(page).webGoBack("");
            return null;
        });
        assertTrue(page.isFinishing());
    }

    @Test
    public void userAutoLoginChecksSessionAndTellsPage() throws Exception {
        login("13800000056");
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/loan/index.html");
        int before = server.requests("hf/app/User/verify.html").size();
        // Even when logged in, userAutoLogin answers 101 at first; it then checks the session with
        // verify.html and calls applyForLoan in the page.
        assertEquals("101", json(fromPage(() -> bridge(page).userAutoLogin(""))).get("state").getAsString());
        waitUntil(() -> "javascript:applyForLoan()".equals(shadowOf(webView(page)).getLastLoadedUrl()));
        assertTrue(server.requests("hf/app/User/verify.html").size() > before);
    }

    @Test
    public void getUserInfoAnswersStoredUserOr101() throws Exception {
        HnbBridgeWebViewActivity page = openPage(server.baseUrl() + "h5/loan/index.html");
        JsonObject answer = json(fromPage(() -> bridge(page).getUserInfo("")));
        assertEquals("101", answer.get("state").getAsString());
        // When logged out, the answer has no data member at all, so get returns null.
        assertNull(answer.get("data"));

        login("13800000057");
        answer = json(fromPage(() -> bridge(page).getUserInfo("")));
        assertEquals("0", answer.get("state").getAsString());
        assertEquals("13800000057", answer.getAsJsonObject("data").get("f_mobile_num").getAsString());
    }
}
