/*
 * A WebView that shows a looping GIF overlay from construction until hideLoading is called.
 * initSettings applies the app's settings and the ixrovio_api JavaScript bridge. onOverScrolled
 * records whether the last scroll hit a horizontal edge, and onTouchEvent uses that flag to decide
 * when a scrolling parent may take over a drag.
 */
package com.ixrovio.activity.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.JavaScriptinterface;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.UIUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MyWebView extends WebView {

    private final String jsApiName = "ixrovio_api";

    private Context context;
    private LinearLayout loadingLayout;
    private WebSettings settings;
    private boolean isOverScrolled = false;
    private JavaScriptinterface jsInterface;

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.settings = getSettings();
        showLoading();
    }

    public void showLoading() {
        // The overlay is built once and reused; later calls only make it visible again. If the GIF
        // cannot be read, the empty image view is still added.
        if (this.loadingLayout == null) {
            this.loadingLayout = new LinearLayout(this.context);
            this.loadingLayout.setTag("webview_loading");
            this.loadingLayout.setGravity(Gravity.CENTER);
            GifImageView gifImageView = new GifImageView(this.context);
            try {
                GifDrawable gifDrawable = new GifDrawable(this.context.getResources(), R.drawable.refresh_header);
                gifDrawable.setLoopCount(100);
                gifImageView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.loadingLayout.addView(gifImageView);
            // Added as a child view covering the whole WebView.
            addView(this.loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    public void release() {
    }

    /**
     * The context must be an Activity, since the bridge constructor receives it cast to Activity.
     * This method always attaches the bridge.
     */
    public void initSettings(String webViewUrl) {
        LogUtils.LogE("WebView", "initSettings");
        Cookies.syncCookies(context, webViewUrl);
        this.settings.setUserAgentString(ShareP.get("UA") + Constants.AGENT_Android);
        this.settings.setJavaScriptEnabled(true);
        jsInterface = new JavaScriptinterface((Activity) context, this);
        addJavascriptInterface(jsInterface, jsApiName);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            this.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setBlockNetworkImage(false);//解决图片不显示
        settings.setMediaPlaybackRequiresUserGesture(false);//允许无需用户手势播放媒体
        settings.setDomStorageEnabled(true);//启用DOM存储
        // 1024 * 1024 * 8 = 8,388,608 bytes, stored under the app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);//设置缓存最大空间为8M
        String appCachePath = UIUtils.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setAppCacheEnabled(true);//开启缓存功能
        settings.setDatabaseEnabled(true);//启用数据库存储
    }

    public JavaScriptinterface getJavaScriptinterface() {
        return jsInterface;
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Only horizontal clamping is recorded; vertical edges do not affect interception.
        this.isOverScrolled = clampedX;
    }

    public void onPause() {
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
        pauseTimers();
        super.onPause();
    }

    public void onResume() {
        resumeTimers();
        super.onResume();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With one finger, the down event keeps the parent from intercepting. During a move the
        // parent stays blocked until the content has hit a horizontal edge, then it may take the
        // drag. With two or more fingers the parent is always blocked.
        if (motionEvent.getPointerCount() == 1) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.isOverScrolled = false;
                    requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    requestDisallowInterceptTouchEvent(!this.isOverScrolled);
                    break;
                // Falls through to default, so lifting the finger also lets the parent intercept
                // again.
                case MotionEvent.ACTION_UP:

                default:
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(motionEvent);
    }
}
