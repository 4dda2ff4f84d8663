package com.ixrovio.activity.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of a MyWebView: links go through WebViewUtils.handleUrlOverride (phone, mini program,
 * native tabs, new page), and the loading view is hidden once a page has loaded.
 */
public class MyWebViewClient extends WebViewClient {
    private final Activity activity;
    private final MyWebView webView;

    public MyWebViewClient(Activity activity, MyWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return WebViewUtils.handleUrlOverride(activity, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.hideLoading();
    }
}
