package com.ixrovio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.login.InputCaptchaActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Helpers of the web screen tests: opening pages, calling the bridge as a page does, logging in. */
public abstract class WebTestCase extends AppTestCase {

    /** Activities of earlier tests are never destroyed and stay subscribed: give each test a bus of its own. */
    @Before
    public void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Opens the bridge web screen as utils.ActivitySkip.skipWebActivity does. */
    protected static HnbBridgeWebViewActivity openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnbBridgeWebViewActivity.class);
        intent.putExtra(ActivitySkip.WEB_DETAIL, url);
        return start(HnbBridgeWebViewActivity.class, intent);
    }

    protected static MainActivity startMain() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    protected static WebView webView(android.app.Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** Calls a bridge method as a page script does: on another thread (the WebView's JS thread), then lets the main looper run. */
    protected static <T> T fromPage(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread js = new Thread(task, "JavaBridge");
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        return task.get();
    }

    /** Logs in through the app's code screen, with the code the server sent to the number. */
    protected static void logIn(String mobile) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "hf/app/Verify/smsCode.html?mobile_num=" + mobile).openConnection();
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCaptchaActivity.class);
        intent.putExtra(ActivitySkip.PHONE_NUMBER, mobile);
        InputCaptchaActivity screen = start(InputCaptchaActivity.class, intent);
        editText(screen.findViewById(R.id.captchaView)).setText(server.lastSmsCode(mobile));
        screen.findViewById(R.id.next_btn).performClick();
        waitUntil(User::isLogin);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
