/*
 * Shows a web page in a WebView and bridges it to the native app. initLayout reads the starting
 * URL from the "WEB_HOUSE_DETAIL" intent extra, and viewsEvent depends on it when it sets up the
 * WebView and loads the page. Navigation requests are routed by URL: phone links go to the dialer,
 * jump markers switch native tabs through EventBus and close the screen, and off-app http links
 * open in a browser. Each time a page title arrives, query flags in the current URL show or hide
 * the native title bar and share button. The activity is registered on EventBus from initViews
 * until onDestroy.
 */
package com.ixrovio.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.base.BaseWebActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.JavaScriptinterface;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.ShareP;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnbBridgeWebViewActivity extends BaseWebActivity implements View.OnClickListener {

    @Override
    public int initLayout() {
        // If the extra is missing, webUrl stays null.
        webUrl = getIntent().getStringExtra("WEB_HOUSE_DETAIL");
        return R.layout.activity_bridege_webview;
    }

    private ImageView backBtn;
    private WebView webView;
    private RelativeLayout titleLayout;
    private ImageView shareView;
    private TextView webViewTitle;
    private String webUrl;
    private JavaScriptinterface jsInterface;

    @Override
    public void initViews() {
        backBtn = (ImageView) findViewById(R.id.back);
        backBtn.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        shareView = (ImageView) findViewById(R.id.shareView);
        shareView.setOnClickListener(this);
        webViewTitle = (TextView) findViewById(R.id.webView_title);
        // Registration happens after webView is found; because the subscriber below is sticky, a
        // RefreshUserInfoAction posted earlier is delivered during this call.
        EventBus.getDefault().register(this);
    }


    @Override
    public void viewsEvent() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(ShareP.get("UA") + Constants.AGENT_Android);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webViewTitle.setText(title);
                // Visibility is recomputed from the WebView's current URL on every title, so flags
                // on each newly loaded page take effect.
                updateTopMenuVisibility(view.getUrl());
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            //拦截拨打电话的请求
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system through ACTION_VIEW, and returning true
                // keeps the WebView from loading them.
                boolean isTel = url.startsWith("tel:");
                if (isTel) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // Jump markers are checked before the external-link rule, so an off-app URL
                    // that carries one still switches tabs instead of opening a browser.
                    if (url.contains(JUMP_FOUND) || url.contains(JUMP_HOUSE)) {
                        // 序号参数写作 "=" 或 "=="
                        String jumpUrl = url.replace("_native_index==", "_native_index=");
                        // Example: "...?_jump_native_obj=discover&_native_index==1" becomes
                        // "..._native_index=1", so found_index is 1 and tab 2 is posted; any other
                        // index, or none, gives found_index 2.
                        if (url.contains(JUMP_FOUND)) {
                            if (jumpUrl.contains("_native_index=0")) {
                                Constants.found_index = 0;
                            } else if (jumpUrl.contains("_native_index=1")) {
                                Constants.found_index = 1;
                            } else {
                                Constants.found_index = 2;
                            }
                            TabAction action = new TabAction();
                            action.setTab(2);
                            EventBus.getDefault().post(action);
                            // The activity finishes, but the method still goes on to the
                            // base-class return below.
                            finish();

                        } else if (url.contains(JUMP_HOUSE)) {
                            // For the house jump only index 1 selects search type 1; every other
                            // value, including a missing index, gives 0.
                            if (jumpUrl.contains("_native_index=1")) {
                                Constants.WEB_SEARCH_TYPE = 1;
                            } else {
                                Constants.WEB_SEARCH_TYPE = 0;
                            }
                            TabAction action = new TabAction();
                            action.setTab(1);
                            EventBus.getDefault().post(action);
                            finish();

                        }

                    } else if (WebViewUtils.isAppPage(webUrl) && !WebViewUtils.isAppPage(url) && url.startsWith("http")) {
                        //外站页面交给浏览器，不在带 js 接口的 webview 中打开
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        // Any other link is loaded in this same WebView before the base-class
                        // result is returned.
                        view.loadUrl(url);
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // Mixed content is blocked only on API levels above LOLLIPOP; at LOLLIPOP and below the
        // WebView default is kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);

        // Cookies for the starting URL are set before the load at the end of this method.
        Cookies.setCookies(this, webUrl);

        jsInterface = new JavaScriptinterface(this, webView);

        //设置 js 调用的接口名称，只给 app 自己的页面
        if (WebViewUtils.isAppPage(webUrl)) {
            // The check looks only at the starting URL; once added, the interface stays on this
            // WebView for every page later loaded in it.
            webView.addJavascriptInterface(jsInterface, "ixrovio_api");
        }

        webView.loadUrl(webUrl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back steps through WebView history first and closes the screen only when no
                // earlier page is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.shareView:
                // The share callbacks only log their stage.
                Function.share(this, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.LogE("onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.LogE("onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.LogE("onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.LogE("onCancel");
                    }
                }, "hnb_ixrovio");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so that EventBus no longer delivers events to
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoAction action) {
        // Runs on the main thread, as the subscription requires, and asks the loaded page to run
        // its applyForLoan script function.
        webView.loadUrl("javascript:applyForLoan()");
    }

    private final String SHOW_TITLE = "_is_show_native_top_menu";
    private final String SHOW_SHARE = "_is_show_native_top_menu_share";
    private final String SHOW_PHONE = "_is_show_native_top_menu_tel";
    private final String FRESH = "_is_return_refresh";
    private final String SCROLL = "_is_scroll_bounces";
    private final String JUMP_NATIVE = "_jump_native_obj";
    private final String WEB_TAG = "ixrovio_api";

    /**
     * Full key=value markers that are matched by plain substring anywhere in the URL.
     */
    private final String JUMP_FOUND = "_jump_native_obj=discover";
    private final String JUMP_HOUSE = "_jump_native_obj=huntHouse";


    // 根据 url 中的参数控制原生标题栏和分享按钮的显示
    private void updateTopMenuVisibility(String url) {
        // A URL with only "_is_show_native_top_menu_share=1" contains SHOW_TITLE as a prefix but
        // has neither "=1" nor "=0" straight after it, so the title bar keeps its current state.
        if (url.contains(SHOW_TITLE)) {
            // Spaces are removed before matching, so "_is_show_native_top_menu = 0" still hides
            // the bar; a value other than 0 or 1 leaves it unchanged.
            if (url.replace(" ", "").contains(SHOW_TITLE + "=1")) {
                titleLayout.setVisibility(View.VISIBLE);
            } else if (url.replace(" ", "").contains(SHOW_TITLE + "=0")) {
                titleLayout.setVisibility(View.GONE);
            }
        } else {
            // Without the flag the title bar is always shown.
            titleLayout.setVisibility(View.VISIBLE);
        }

        // Unlike the title bar, a missing share flag leaves the share button as it was.
        if (url.contains(SHOW_SHARE)) {
            if (url.replace(" ", "").contains(SHOW_SHARE + "=1")) {
                shareView.setVisibility(View.VISIBLE);
            } else if (url.replace(" ", "").contains(SHOW_SHARE + "=0")) {
                shareView.setVisibility(View.GONE);
            }
        }
        if (url.contains(SHOW_PHONE)) {
            if (url.replace(" ", "").contains(SHOW_PHONE + "=1")) {

            } else if (url.replace(" ", "").contains(SHOW_PHONE + "=0")) {

            }
        }
        if (url.contains(FRESH)) {
            if (url.replace(" ", "").contains(FRESH + "=0")) {

            } else if (url.replace(" ", "").contains(FRESH + "=1")) {

            }
        }
        if (url.contains(SCROLL)) {
            if (url.replace(" ", "").contains(SCROLL + "=1")) {

            } else if (url.replace(" ", "").contains(SCROLL + "=0")) {

            }
        }
        if (url.contains(JUMP_NATIVE)) {
            if (url.replace(" ", "").contains(JUMP_NATIVE + "=discover")) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
