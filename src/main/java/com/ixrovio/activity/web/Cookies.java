package com.ixrovio.activity.web;

import android.content.Context;
import android.webkit.CookieManager;

import com.ixrovio.utils.ShareP;

import java.util.Set;

/**
 * Gives web pages the app's session: copies the cookies the app stored from its API answers
 * (ShareP.getCookie, Set-Cookie header values) into the WebView cookie store for a URL.
 */
public class Cookies {

    public static void setCookies(Context context, String url) {
        Set<?> cookies = ShareP.getCookie();
        if (cookies == null || url == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Object cookie : cookies) {
            cookieManager.setCookie(url, (String) cookie);
        }
    }

    // Sets the cookies and writes the cookie store through at once.
    public static void syncCookies(Context context, String url) {
        setCookies(context, url);
        CookieManager.getInstance().flush();
    }
}
