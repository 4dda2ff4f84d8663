package com.ixrovio;


import android.content.Intent;
import android.webkit.WebView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.ActivitySkip;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Helpers of the web screen tests: opening pages, calling the bridge as a page does. */
public abstract class WebTestCase extends AppTestCase {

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
        idle();
        return task.get();
    }
}
