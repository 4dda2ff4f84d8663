/*
 * Shows the page named by the "WEB_HOUSE_DETAIL" intent extra in a WebView with JavaScript
 * enabled, and keeps every link inside that same WebView. The native title bar shows the page
 * title unless the intent carries "DIS_TITLE". The back button steps through WebView history
 * before closing the screen, and the share button passes control to Function.share. initViews
 * looks up the views, so viewsEvent needs it to have run first.
 */
package com.ixrovio.activity.web;

import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.JSEntity;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.User;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HnbWebViewActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int initLayout() {
        return R.layout.activity_webview;
    }

    private WebView webView;
    private ImageView back;
    private TextView webViewTitle;
    private ImageView shareView;
    private String webUrl;
    private boolean showShare = false;

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        back = (ImageView) findViewById(R.id.back);
        webViewTitle = (TextView) findViewById(R.id.webView_title);
        shareView = (ImageView) findViewById(R.id.shareView);
    }

    @Override
    public void viewsEvent() {
        // The URL is loaded before the chrome and view clients are attached below.
        webUrl = getIntent().getStringExtra("WEB_HOUSE_DETAIL");

        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(ShareP.get("UA") + Constants.AGENT_Android);
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(webUrl);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only the presence of the "DIS_TITLE" key matters; whatever its value, it keeps
                // the page title out of the title bar.
                if(getIntent().getExtras().containsKey("DIS_TITLE")){
                }else {
                    webViewTitle.setText(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including tel: and off-site links, is loaded here; returning true
                // stops the WebView from handling the same request again.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // On API levels above LOLLIPOP mixed content is always allowed here, the opposite of
            // the bridge screen's setting.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);

        // The click listeners are attached last, after the page load has already been requested.
        back.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    /**
     * userLogin returns a Gson-serialised JSEntity whose state is "0" when User.isLogin() is true
     * and "101" otherwise.
     */
    public class JsInteration{
        @JavascriptInterface
        public String userLogin(){
            JSEntity jsEntity = new JSEntity();
            if(User.isLogin()){
                jsEntity.setState("0");
            }else{
                jsEntity.setState("101");
            }
            return new Gson().toJson(jsEntity);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Back goes to the previous page in WebView history and closes the screen only
                // when there is none.
                if(webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.shareView:
                // The share callbacks only log which stage was reached.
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
}
