/*
 * Hosts a web page in a WebView, with a native title bar, a share button and an image picker
 * around it. The start URL comes from the WEB_HOUSE_DETAIL extra. Marker strings in each loaded
 * URL switch the title bar and share icon on or off, and jump markers turn a link into a native
 * tab switch posted on EventBus before the activity finishes. Image uploads flow from
 * onShowFileChooser through a system chooser back into onActivityResult, which hands the picked
 * URIs to the stored callback. While the activity is registered on EventBus, a login-state event
 * is answered by calling a JavaScript function on the page with a JSON status.
 */
package com.ixrovio.activity.web;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.base.BaseMeiQiaWebActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.JSEntity;
import com.ixrovio.eventbus.RefreshUserInfoAction;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.JavaScriptinterface;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.User;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnbMeiQiaWebViewActivity extends BaseMeiQiaWebActivity implements View.OnClickListener {

    private WebView webView;
    private static final int FILE_CHOOSER_REQUEST_CODE = 101;
    private RelativeLayout topMenuLayout;
    private ImageView backButton, shareButton;
    private TextView titleView;
    /**
     * Callback handed over by the page's file input. It is held until the chooser returns and then
     * cleared, so it is answered once.
     */
    private ValueCallback<Uri[]> uploadCallbackMulti;

    /**
     * URL markers. Each is matched as a substring of the whole URL, not parsed as a query
     * parameter.
     */
    private final String showTopMenuParam = "_is_show_native_top_menu";
    private final String showShareParam = "_is_show_native_top_menu_share";
    private final String showTelParam = "_is_show_native_top_menu_tel";
    private final String returnRefreshParam = "_is_return_refresh";
    private final String scrollBouncesParam = "_is_scroll_bounces";
    private final String jumpNativeObjParam = "_jump_native_obj";
    private final String jsApiName = "ixrovio_api";
    private final String discoverJumpParam = "_jump_native_obj=discover";
    private final String huntHouseJumpParam = "_jump_native_obj=huntHouse";
    private ValueCallback<Uri> uploadCallback;
    private JavaScriptinterface jsInterface;

    /**
     * Stays true unless the intent extras contain the GET_H5_TITLE key; when it is false, the page
     * title never replaces the title text.
     */
    private boolean useWebTitle = true;
    private String houseDetailUrl;

    @Override
    public int getLayoutId() {
        // Read here because initViews and initWebView both use houseDetailUrl, so this must run
        // before them. The extra is required, since updateTopMenuVisibility calls contains on it.
        houseDetailUrl = getIntent().getStringExtra("WEB_HOUSE_DETAIL");
        return R.layout.activity_bridege_webview;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        topMenuLayout = (RelativeLayout) findViewById(R.id.title_layout);
        shareButton = (ImageView) findViewById(R.id.shareView);
        shareButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.webView_title);
        // Registered here and unregistered in onDestroy; only while registered can refreshUserInfo
        // receive events.
        EventBus.getDefault().register(this);
        updateTopMenuVisibility(houseDetailUrl);
    }

    /**
     * 根据URL中的参数设置顶部标题栏和分享图标的显示
     *
     * @param url 用目标地址的URL判断是否有顶部标题栏(若有，判定是哪一种)
     */
    private void updateTopMenuVisibility(String url) {

        /*判定顶部导航栏是否显示，默认显示*/
        if (url.contains(showTopMenuParam)) {
            // Spaces are stripped only for the value check, so "_is_show_native_top_menu = 0"
            // hides the bar. A marker with any other value leaves the visibility as it was, while
            // no marker at all shows the bar.
            if (url.replace(" ", "").contains(showTopMenuParam + "=1")) {
                topMenuLayout.setVisibility(View.VISIBLE);
            } else if (url.replace(" ", "").contains(showTopMenuParam + "=0")) {
                topMenuLayout.setVisibility(View.GONE);

            }
        } else {
            topMenuLayout.setVisibility(View.VISIBLE);
        }

        /*判定是否显示 分享 图标*/
        if (url.contains(showShareParam)) {
            // Unlike the title bar, the share icon keeps its current visibility when the marker is
            // absent.
            if (url.replace(" ", "").contains(showShareParam + "=1")) {
                shareButton.setVisibility(View.VISIBLE);
            } else if (url.replace(" ", "").contains(showShareParam + "=0")) {
                shareButton.setVisibility(View.GONE);
            }
        }

        /*以下参数暂未处理*/
        if (url.contains(showTelParam)) {

        }


        if (url.contains(returnRefreshParam)) {

        }

        if (url.contains(scrollBouncesParam)) {

        }

        if (url.contains(jumpNativeObjParam)) {

        }
    }

    @Override
    public void initWebView() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        final WebSettings settings = webView.getSettings();
        settings.setUserAgentString(ShareP.get("UA") + Constants.AGENT_Android);
        settings.setJavaScriptEnabled(true);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constants.GET_H5_TITLE)) {
            useWebTitle = false;
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true below tells the WebView the callback will be answered later;
                // onActivityResult does that through handleFileChooserResult.
                uploadCallbackMulti = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Uses view.getUrl() rather than the url argument, and reapplies the markers and
                // the cookie sync for houseDetailUrl on every page start.
                updateTopMenuVisibility(view.getUrl());
                Log.e("URL_TAG", view.getUrl());
                Cookies.syncCookies(HnbMeiQiaWebViewActivity.this, houseDetailUrl);
                if (useWebTitle)
                    titleView.setText(view.getTitle());
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /* 拨打电话 */
                if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    HnbMeiQiaWebViewActivity.this.startActivity(dialIntent);
                    return true;
                }


                // Example: "...?_jump_native_obj=discover&_native_index==1" becomes
                // "_native_index=1", so found_index is 1, tab 2 is posted and the activity closes;
                // no index or another value gives 2. A huntHouse link with index 1 sets
                // WEB_SEARCH_TYPE to 1, anything else 0, and posts tab 1.
                if (url.contains(discoverJumpParam) || url.contains(huntHouseJumpParam)) {
                    /*序号参数写作 "=" 或 "=="*/
                    String jumpUrl = url.replace("_native_index==", "_native_index=");
                    /*跳转到发现页*/
                    if (url.contains(discoverJumpParam)) {
                        if (jumpUrl.contains("_native_index=0")) {
                            Constants.found_index = 0;
                        } else if (jumpUrl.contains("_native_index=1")) {
                            Constants.found_index = 1;
                        } else {
                            Constants.found_index = 2;
                        }
                        TabAction tabAction = new TabAction();
                        tabAction.setTab(2);
                        EventBus.getDefault().post(tabAction);
                        finish();
                    } else if (url.contains(huntHouseJumpParam)) {
                        if (jumpUrl.contains("_native_index=1")) {
                            Constants.WEB_SEARCH_TYPE = 1;
                        } else {
                            Constants.WEB_SEARCH_TYPE = 0;
                        }
                        TabAction tabAction;
                        tabAction = new TabAction();
                        tabAction.setTab(1);
                        EventBus.getDefault().post(tabAction);
                        finish();
                    }

                } else if (WebViewUtils.isAppPage(houseDetailUrl) && !WebViewUtils.isAppPage(url) && url.startsWith("http")) {
                    /*外站页面交给浏览器，不在带 js 接口的 WebView 中加载*/
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    /*在当前WebView中加载*/
                    view.loadUrl(url);
                }

                // Jump links and links kept in this WebView reach here; the latter were already
                // passed to loadUrl above.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setBlockNetworkImage(false);
        // Cookies are synced before loadUrl, so the first request carries them.
        Cookies.syncCookies(this, houseDetailUrl);
        jsInterface = new JavaScriptinterface(HnbMeiQiaWebViewActivity.this, webView);
        // The ixrovio_api bridge is attached only when WebViewUtils.isAppPage accepts the start
        // URL, and it stays attached for later pages in this WebView.
        if (WebViewUtils.isAppPage(houseDetailUrl))
            webView.addJavascriptInterface(jsInterface, jsApiName);
        webView.loadUrl(houseDetailUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Nothing is delivered when no page is waiting. The multi-URI callback takes
            // precedence; the single-URI one gets intent.getData(), or null on cancel.
            if (null == uploadCallback && null == uploadCallbackMulti) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (null != uploadCallbackMulti) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (null != uploadCallback) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (uploadCallbackMulti == null)
                return;
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {

                final String dataString = intent.getDataString();
                // Clip data is read only on Jelly Bean and later, where getClipData exists.
                final ClipData clipData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? intent.getClipData() : null;
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces the clip-data list with a single URI. For example, three
                // images reported only through clip data give a three-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Null is passed on cancel or missing data. Clearing the field afterwards keeps a
            // second result from reaching a callback that has already been answered.
            uploadCallbackMulti.onReceiveValue(results);
            uploadCallbackMulti = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.shareView:
                // Each listener stage only writes a log line; the sharing itself is left to
                // Function.share with the "hnb_ixrovio" argument.
                Function.share(HnbMeiQiaWebViewActivity.this, new UMShareListener() {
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

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.LogE("onStart");

                    }
                }, "hnb_ixrovio");

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sticky, so the latest RefreshUserInfoAction posted before registration is also delivered
     * once initViews registers. It runs on the main thread, where WebView calls belong.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshUserInfo(RefreshUserInfoAction updateUserAction) {
        JSEntity jsEntity = new JSEntity();

        if (User.isLogin()) {
            jsEntity.setMsg("succ");
            jsEntity.setData("");
            jsEntity.setState("0");
        } else {
            jsEntity.setMsg("用户未登录");
            jsEntity.setData("");
            jsEntity.setState("101");
        }

        // Calls the page's ixroVioCollect with the JSON of jsEntity: state "0" and msg "succ" when
        // logged in, state "101" when not, with empty data in both cases.
        webView.loadUrl("javascript:ixroVioCollect(" + new Gson().toJson(jsEntity) + ")");
    }
}
