/*
 * Static helpers for the app's WebView screens: they set up WebSettings, read and rewrite query
 * strings, classify URLs by host and path, and decide where a tapped link goes. handleUrlOverride
 * is the main path. It sends phone and message schemes to the system and mini-program links to
 * ActivitySkip. It tags http(s) URLs with a platform parameter, and with a uuid for app pages. It
 * turns the two native-jump markers into tab switches posted on EventBus, and otherwise opens the
 * URL in a new page, an external viewer or the current WebView. parseUIConfig and goBackOrHome use
 * the same path checks to pick title-bar state and back behaviour. The class holds no state of its
 * own but writes shared values into Constants.
 */
package com.ixrovio.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import anet.channel.util.StringUtils;

import com.ixrovio.activity.LaunchActivity;
import com.ixrovio.activity.MainActivity;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.https.Url;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.SystemUtils;
import com.ixrovio.utils.UIUtils;
import com.ixrovio.utils.UrlUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * WebView 相关工具方法.
 */
public class WebViewUtils {

    private static final String TAG = "WebView";
    /**
     * Marker substring that handleUrlOverride looks for with contains. A URL carrying it switches
     * the host screen to tab 2 instead of loading a page.
     */
    public static final String JUMP_DISCOVER = "_jump_native_obj=discover";
    /**
     * Marker for the tab-1 jump. An accompanying _native_index=1 sets Constants.WEB_SEARCH_TYPE to
     * 1; anything else sets it to 0.
     */
    public static final String JUMP_HUNT_HOUSE = "_jump_native_obj=huntHouse";
    /**
     * Writes each entry as key=value& and then drops the final '&', so params must hold at least
     * one entry. Values go through toString and are not URL-encoded, and their order follows the
     * map's iteration. The query is joined with '&' when url already has a '?', otherwise with
     * '?': appending {a=1} to "p?x=2" gives "p?x=2&a=1".
     */
    public static String appendParams(String url, Map<String, Object> params) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : params.keySet()) {
            stringBuffer.append(key + "=" + params.get(key).toString() + "&");
        }
        String query = stringBuffer.toString();
        query = query.substring(0, query.length() - 1);
        if (url.indexOf("?") >= 0) {
            url += "&" + query;
        } else {
            url += "?" + query;
        }
        return url;
    }

    /**
     * 获取query查询值
     */
    public static String getQueryParam(String url, String name) {
        // The trailing '&' lets the last parameter match, because the pattern requires an '&'
        // right after the value.
        url += "&";
        // Matches '?' or '&', an optional '#', then name= and a purely alphanumeric value. A value
        // containing any other character, such as '-' or '%', fails the whole match and gives
        // null. For "p?id=42" the input becomes "p?id=42&", the match is "?id=42&", and splitting
        // on '=' and removing '&' yields "42".
        Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + name + "=[a-zA-Z0-9]*(&{1})");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            System.out.println(matcher.group(0));
            return matcher.group(0).split("=")[1].replace("&", "");
        }
        return null;
    }


    public static String getPageTitle(WebView webView) {
        String title;
        title = webView.getTitle();
        // A title that starts with an http(s) scheme is treated as a URL rather than a real page
        // title, and the caller gets an empty string.
        if (title.startsWith("http://") || title.startsWith("https://")) {
            title = "";
        }
        return title;
    }

    /**
     * 配置WebSettings
     * @param webView
     */
    public static void setupWebSettings(WebView webView, String path) {
        WebSettings webSettings = webView.getSettings();
        // The user agent is the string stored under "UA" with Constants.AGENT_Android appended
        // directly, with no separator added here.
        webSettings.setUserAgentString(ShareP.get("UA") + Constants.AGENT_Android);

        webSettings.setJavaScriptEnabled(true);
        // Mixed-content mode is set only above LOLLIPOP. In compatibility mode a secure page may
        // still load some insecure resources, such as images.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        //设置应用缓存内容的最大值
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //设置应用缓存的路径
        webSettings.setAppCachePath(UIUtils.getContext().getCacheDir().getAbsolutePath());
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置支持应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    public static void release(WebView webView) {
    }

    /**
     * Returns url unchanged when name or newValue is blank, or when nothing follows the '?'.
     * Otherwise it rebuilds the query: each pair whose key equals name gets newValue, and
     * name=newValue is appended if no pair matched. The fragment after '#' is kept. Each rebuilt
     * pair starts with '&', so "h/p?a=1&b=2#x" with b set to 9 becomes "h/p?&a=1&b=9#x".
     */
    public static String replaceQueryParam(String url,String name, String newValue) {
        if (StringUtils.isBlank(newValue)||StringUtils.isBlank(name)){
            return url;
        }
        String[] urls = url.split("[?]");
        String baseUrl = urls[0];
        String queryStr ="";
        String anchor = "";
        if(urls.length > 1){
            String[] strs = urls[1].split("#");
            queryStr = strs[0];
            if(strs.length > 1){
                anchor = strs[1];
            }
        }
        if(StringUtils.isBlank(queryStr)){
            return url;
        }
        // Empty segments, as in "a=1&&b=2", are skipped. A key with no '=' is written back as
        // "key=".
        String[] parameters = queryStr.split("&");
        String newUrl = "";
        boolean target_exists = false;
        for(int i=0;i<parameters.length;i++){
            String item = parameters[i];
            if(!StringUtils.isBlank(item)){
                String[] params = item.split("=");
                String key = params[0];
                String value = params.length > 1 ? params[1] : "";
                if (key.equals(name)) {
                    target_exists = true;
                    if(StringUtils.isNotBlank(newValue)){
                        newUrl += "&"+key+"="+newValue;
                    }
                    continue;
                }
                newUrl += "&"+key+"="+value;
            }

        }
        // Reached only when no pair had the key. For example, "p?a=1" with c set to 3 gives
        // "p?&a=1&c=3".
        if(!target_exists && StringUtils.isNotBlank(newValue)){
            newUrl += "&"+name+"="+newValue;
        }
        if(StringUtils.isNotBlank(newUrl)){
            baseUrl += "?"+newUrl;
        }
        if(StringUtils.isNotBlank(anchor)){
            baseUrl += "#"+anchor;
        }
        return baseUrl;
    }

    /**
     * 活动链接
     */
    public static boolean isActivityUrl(URL url) {
        // Only path prefixes are tested; host and query are ignored, so any site with such a path
        // counts.
        return url.getPath().startsWith("/a/")
                || url.getPath().startsWith("/act/")
                || url.getPath().startsWith("/activitys/");
    }

    /**
     * 新闻详情
     */
    public static boolean isNewsDetailUrl(URL url) {
        return url.getPath().startsWith("/news/detail");
    }

    /**
     * 测评结果页
     */
    public static boolean isAssessResultUrl(String url) {
        // A malformed string is caught and treated as an empty path, so the method returns false
        // instead of throwing.
        URL realUrl = null;
        try {
            realUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String value = realUrl != null ? realUrl.getPath() : "";
        return "/assess/result".equals(value) || "/assess/result/".equals(value);
    }

    /**
     * app 自己的页面：代码写明的 H5 主机，或 Url 把它们指向的服务器
     */
    public static boolean isAppPage(String url) {
        // Only the host is compared, so scheme, port and path do not matter. A null url, or one
        // with no host, returns false.
        String host = url == null ? null : Uri.parse(url).getHost();
        for (String own : new String[]{"https://m.app.example/", "https://local.app.example/", "https://m.house-app.example/"}) {
            if (host != null && (host.equals(Uri.parse(own).getHost()) || host.equals(Uri.parse(Url.host(own)).getHost()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * url path 以 /ctrip 开头的
     */
    public static boolean isCtripUrl(URL url) {
        return url.getPath().startsWith("/ctrip");
    }

    /**
     * 二手房urlpath 以/house/old/ 开头的
     */
    public static boolean isOldHouseUrl(URL url) {
        return url.getPath().startsWith("/house/old/");
    }

    /**
     * url path 为 /chatlink.html 的页面
     */
    public static boolean isChatLinkUrl(URL url) {
        return "/chatlink.html".equals(url.getPath());
    }

    /**
     * 新房页面，url path 以 /xinfang/ 开头的
     */
    public static boolean isXinfangUrl(URL url) {
        return url.getPath().startsWith("/xinfang/");
    }


    /**
     * 网页可后退则后退，否则关闭页面或回到主页
     */
    public static void goBackOrHome(Activity activity, WebView webView) {
        // The WebView's own history is used first. Only an empty back stack leads to closing the
        // screen or navigating elsewhere.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            //若是评估报告页，则点击返回时回到主页
            if (WebViewUtils.isAssessResultUrl(webView.getUrl())) {
                ActivitySkip.startActivity(activity, MainActivity.class);
            } else {
                // If MainActivity or LaunchActivity is still running, finishing returns the user
                // to it. Otherwise MainActivity is started, so back never leaves the app without a
                // main screen.
                if (ActivitySkip.isActivityRunning(activity, MainActivity.class) || ActivitySkip.isActivityRunning(activity, LaunchActivity.class)) {
                    activity.finish();
                } else {
                    //跳转到首页
                    ActivitySkip.startActivity(activity, MainActivity.class);
                }
            }
        }
    }


    /**
     * 识别url中存在的ui配置信息，
     * 识别出是否需要显示标题栏和分享图标
     * "_is_show_native_top_menu": 0 不显示原生标题栏，其他值显示
     * "_is_show_native_top_menu_share": 1 显示分享图标，其他值不显示
     */
    public static WebUIConfig parseUIConfig(String url) {
        Log.i(TAG, "parserUrlGetUIConfig--" + url);
        // Starts from the WebUIConfig defaults, which is also exactly what an unparsable url
        // returns.
        WebUIConfig uiConfig = new WebUIConfig();
        URL realUrl = null;
        try {
            realUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        //不是合法url则返回默认配置
        if (realUrl == null) {
            return uiConfig;
        }
        //获取该URL的各个子项
        UrlUtil.UrlEntity urlEntity = UrlUtil.parse(url);

        if ("m.app.example".equals(realUrl.getHost()) || "local.app.example".equals(realUrl.getHost())) {
            //内链不显示原生标题栏
            uiConfig.showTitleBar = false;
        }else{
            //外链都是显示标题栏
            uiConfig.showTitleBar = true;
        }

        if (isCtripUrl(realUrl) || isActivityUrl(realUrl) || isNewsDetailUrl(realUrl)) {
            uiConfig.showTitleBar = true;
        }

        if (urlEntity.params.get("_is_show_native_top_menu") != null) {
            //如果有传入，则进行值的识别和设置
            if ("0".equals(urlEntity.params.get("_is_show_native_top_menu"))) {
                uiConfig.showTitleBar = false;
            } else {
                uiConfig.showTitleBar = true;
            }
        }

        // showShareIcon keeps its WebUIConfig default unless this parameter is present.
        if (urlEntity.params.get("_is_show_native_top_menu_share") != null) {
            //如果有传入，则进行值的识别和设置
            if ("1".equals(urlEntity.params.get("_is_show_native_top_menu_share"))) {
                uiConfig.showShareIcon = true;
            } else {
                uiConfig.showShareIcon = false;
            }
        }

        return uiConfig;
    }


    /**
     * Returns true whenever the URL was handled here. It returns false only when java.net.URL
     * rejects the string, for example because of an unknown scheme.
     */
    public static boolean handleUrlOverride(Activity activity, WebView webView,String url) {
        Log.i(TAG, "shouldOverrideUrlLoading---" + url);
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

        /*
        小程序跳转
         */
        if (url.startsWith("wxxcx:")) {
            ActivitySkip.openMiniProgram(activity, url);
            return true;
        }

        // Parsing happens before parameters are added, so realUrl and the chat-link check see the
        // URL as received.
        URL realUrl = null;
        try {
            realUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (realUrl == null) {
            return false;
        }
        // fromplatform is added to every http(s) link, but uuid only to hosts that isAppPage
        // accepts, so the device id is not appended for other hosts.
        url = UrlUtil.putParam(url, "fromplatform", "android_djapp");
        if (isAppPage(url)) {
            url = UrlUtil.putParam(url, "uuid", SystemUtils.getUUID());
        }

        if ( isChatLinkUrl(realUrl)) {
            ActivitySkip.openWebPage(activity, url);
            return true;
        }
        // tabIndex is 0 for _native_index=0, 1 for _native_index=1, and 2 for anything else or
        // nothing. It is stored in Constants.found_index before the tab event is posted and the
        // page finishes.
        if(url.contains(JUMP_DISCOVER)){
            int tabIndex = 0;
            if(url.contains("_native_index=0")){
                tabIndex = 0;
            }else if(url.contains("_native_index=1")){
                tabIndex = 1;
            }else{
                tabIndex = 2;
            }

            Constants.found_index = tabIndex;
            TabAction tabAction = new TabAction();
            tabAction.setTab(2);
            EventBus.getDefault().post(tabAction);
            activity.finish();
            return true;
        }

        if(url.contains(JUMP_HUNT_HOUSE)){
            if(url.contains("_native_index=1")){
                Constants.WEB_SEARCH_TYPE = 1;
            }else{
                Constants.WEB_SEARCH_TYPE = 0;
            }
            TabAction tabAction = new TabAction();
            tabAction.setTab(1);
            EventBus.getDefault().post(tabAction);
            activity.finish();
            return true;
        }
        //如果是在首页，打开新的Webview页面
        if (activity instanceof MainActivity) {
            ActivitySkip.openWebPage(activity, url);
        }else if (!isAppPage(url)) {
            //外站页面交给浏览器，不在带 js 接口的 webview 中打开
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }else{
            //将该url在该webview中打开
            webView.loadUrl(url);
        }
        return true;
    }
}
