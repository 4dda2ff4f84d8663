package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.login.InputCaptchaActivity;
import com.ixrovio.activity.login.LoginWithMobileActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.User;
import com.tamic.novate.callback.RxStringCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Base of the job tests: one API server stand-in per test JVM, with the app pointed at it
 * through the "ixrovio.api" setting before any app class reads its hosts; and the helpers the
 * tests share: screens, views, requests, logging in and out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final ApiServer server = ApiServer.start();
    protected static final String FIND = "hf/app/House/find.html";

    static {
        System.setProperty("ixrovio.api", server.baseUrl());
    }

    /** The MainActivity screens openMain opened, closed after the test. */
    protected final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUpDevice() throws Exception {
        // activities of earlier tests are never destroyed and stay subscribed: give each test a bus of its own
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // a device has an id; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d2b7e4a61");
    }

    @After
    public void closeOpened() {
        for (ActivityController<MainActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs what the main looper has due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** MainActivity as the splash starts it (a plain intent), closed after the test. */
    protected MainActivity openMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        opened.add(c);
        return c.get();
    }

    /** Starts the activity the intent names, as the system does for it. */
    protected static Activity startNamed(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(cls, intent);
    }

    /** The intent the launcher opens the app with, from the manifest. */
    protected static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The next activity the app started, waiting for it. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next started activity of the given class, passing over others started before it. */
    protected static Intent startedFor(Class<?> cls) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Intent next = nextStarted();
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
            if (System.currentTimeMillis() > end) {
                fail("no start of " + cls.getName());
            }
        }
    }

    /** The link a started bridge web screen opens; the intent must be for that screen. */
    protected static String webLink(Intent intent) {
        assertEquals(HnbBridgeWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("WEB_HOUSE_DETAIL");
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the TextView with the id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows the text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item view of a list position, laid out. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last request the server had on path. */
    protected static ApiServer.Request last(String path) {
        List<ApiServer.Request> all = server.requests(path);
        return all.get(all.size() - 1);
    }

    /** The request on path after the first before ones, waiting for it. */
    protected static ApiServer.Request nextRequest(String path, int before) {
        waitUntil(() -> server.requests(path).size() > before);
        return server.requests(path).get(before);
    }

    /** Runs the main looper until every request the app made through Novate has been answered and handled. */
    protected static void waitForAnswers() {
        try {
            Field client = com.tamic.novate.Novate.class.getDeclaredField("BASE_CLIENT");
            client.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
            waitUntil(() -> dispatcher.runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** The find.html requests of one house type made since index from. */
    protected static List<ApiServer.Request> finds(String type, int from) {
        List<ApiServer.Request> out = new ArrayList<>();
        List<ApiServer.Request> all = server.requests(FIND);
        for (int i = from; i < all.size(); i++) {
            if (type.equals(all.get(i).param("type"))) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    /** Asserts that MainActivity shows the houses tab, on its second-hand page. */
    protected static void assertSecondHandHousesShown(MainActivity main) {
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragment_second).isHidden());
        ViewPager houses = main.getSupportFragmentManager().findFragmentById(R.id.fragment_second).getView().findViewById(R.id.viewpager);
        assertEquals(1, houses.getCurrentItem());
    }

    /** Grants permissions to the app. */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Sends the user's answer on the system's permission screen back to the activity, as the system does. */
    protected static void answerPermissionScreen(Activity activity, Intent screen, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Logs in by SMS code through the phone login screens, started as the login chooser starts them. */
    protected static void login(String mobile) {
        login(new Intent(RuntimeEnvironment.getApplication(), LoginWithMobileActivity.class)
                .putExtra("BIND_WECHAT", false).putExtra("WECHAT_NAME", (String) null).putExtra("ACTION", (String) null), mobile);
    }

    /** Logs in by SMS code from the phone login screen the intent opens, then the code screen it opens. */
    protected static void login(Intent phoneLogin, String mobile) {
        LoginWithMobileActivity phone = start(LoginWithMobileActivity.class, phoneLogin);
        ((EditText) phone.findViewById(R.id.mobile_number)).setText(mobile);
        phone.findViewById(R.id.next_btn).performClick();
        InputCaptchaActivity code = start(InputCaptchaActivity.class, startedFor(InputCaptchaActivity.class));
        typeCode(code, server.lastSmsCode(mobile));
        code.findViewById(R.id.next_btn).performClick();
        waitUntil(() -> mobile.equals(User.getMobileNum()));
    }

    /** Types into the SMS code boxes (CaptchaCodeView's input field). */
    protected static void typeCode(InputCaptchaActivity screen, String code) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.captchaView)).getChildAt(1)).setText(code);
    }

    /** Ends the server session and the saved user. */
    protected static void logout() {
        call("app/User/logout.html", false);
        User.loginOut();
    }

    /** Calls the server in the app's session; returns the answer's body. */
    protected static String call(String path, boolean post, String... params) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        String[] body = new String[1];
        RxStringCallback callback = new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                body[0] = response;
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                body[0] = "error";
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                body[0] = "cancel";
            }
        };
        if (post) {
            NovateInstance.getInstance(RuntimeEnvironment.getApplication()).rxPost(path, map, callback);
        } else {
            NovateInstance.getInstance(RuntimeEnvironment.getApplication()).rxGet(path, map, callback);
        }
        waitUntil(() -> body[0] != null);
        return body[0];
    }

    /** What the app asks of WeChat through its content provider (the opensdk's channel): each query's path, then its arguments. */
    public static class WeChatProvider extends ContentProvider {
        static final List<List<String>> queries = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> q = new ArrayList<>();
            q.add(uri.getPath());
            if (args != null) {
                q.addAll(Arrays.asList(args));
            }
            queries.add(q);
            return null;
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

    /** A device with WeChat installed: its package, signed as the opensdk checks, and its provider. */
    protected static void installWeChat() throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature((String) sig.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(WeChatProvider.class).create("com.tencent.mm.sdk.comm.provider");
        WeChatProvider.queries.clear();
    }
}
