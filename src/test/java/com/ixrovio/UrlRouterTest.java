package com.ixrovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.activity.web.WebViewUtils;
import com.ixrovio.fragment.found.BaikeFragment;
import com.ixrovio.ixrovio.R;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.H5Url;
import com.ixrovio.utils.JavaScriptinterface;
import com.ixrovio.utils.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 60: the other version's URL router (skip.ActivitySkip, WebViewUtils with MyWebView). */
public class UrlRouterTest extends WebTestCase {

    /** Signature of the WeChat app that the opensdk checks before it hands a request over. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The WeChat app's side of the opensdk: the provider it answers mini-program launches on. */
    public static class WeChatProvider extends ContentProvider {
        static String[] lastLaunch;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.getPath().endsWith("launchWXMiniprogram")) {
                lastLaunch = selectionArgs;
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        WeChatProvider.lastLaunch = null;
    }

    @Test
    public void handleJumpUrlOpensWebScreenHouseTabAndMiniProgram() {
        MainActivity main = startMain();
        String link = "https://m.house-app.example/app_package/onetoone";
        ActivitySkip.handleJumpUrl(main, link);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(HnbBridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("WEB_HOUSE_DETAIL").startsWith(link + "?fromplatform=android_djapp&uuid=" + SystemUtils.getUUID()));

        ActivitySkip.handleJumpUrl(main, "https://m.app.example/tools?_jump_native_obj=huntHouse&_native_index=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragment_second).isHidden());
        ViewPager houses = main.getSupportFragmentManager().findFragmentById(R.id.fragment_second).getView().findViewById(R.id.viewpager);
        assertEquals(1, houses.getCurrentItem());

        ActivitySkip.handleJumpUrl(main, "wxxcx:pages/gift/index?id=3");
        assertArrayEquals(new String[]{"YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "/pages/gift/index?id=3", "0", ""}, WeChatProvider.lastLaunch);
    }

    private static WebView baikePage(FragmentActivity host) {
        BaikeFragment baike = new BaikeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, baike).commitNow();
        return (WebView) baike.getView();
    }

    @Test
    public void myWebViewRoutesLinksInPlaceToMiniProgramAndToFoundTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView web = baikePage(host);
        assertEquals(H5Url.countryUs, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("ixrovio_api") instanceof JavaScriptinterface);

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.app.example/news/detail/9"));
        assertEquals("https://m.app.example/news/detail/9?fromplatform=android_djapp&uuid=" + SystemUtils.getUUID(), shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wxxcx:pages/assess/index"));
        assertEquals("/pages/assess/index", WeChatProvider.lastLaunch[2]);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.app.example/wiki?_jump_native_obj=discover&_native_index=1");
        assertEquals(1, Constants.found_index);
        assertTrue(host.isFinishing());
        Constants.found_index = 0;
    }

    @Test
    public void goBackOrHomeClosesOverMainElseOpensMain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView web = baikePage(host);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(host, FragmentActivity.class);
        ActivityManager am = (ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        WebViewUtils.goBackOrHome(host, web);
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        task.baseActivity = new ComponentName(host, MainActivity.class);
        WebViewUtils.goBackOrHome(host, web);
        assertTrue(host.isFinishing());
    }
}
