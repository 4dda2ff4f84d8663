package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.utils.ShareP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the splash, its ad countdown and the activation report. */
public class SplashTest extends AppTestCase {

    private Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return start(cls, launch);
    }

    @Test
    public void withoutAdStartsMainActivityAndReportsActivation() throws Exception {
        ShareP.set("GUIDE_IMG", "");
        int before = server.requests("rpStat/appActive").size();
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(() -> server.requests("rpStat/appActive").size() > before);
        assertEquals("0", server.requests("rpStat/appActive").get(before).param("type"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adCountsDownAndTapOnCountSkips() throws Exception {
        ShareP.set("GUIDE_IMG", server.baseUrl() + "img/splash.png");
        ShareP.set("GUIDE_TIME", 3);
        Activity splash = launch();
        TextView count = splash.findViewById(com.jph.takephoto.R.id.time);
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertTrue(count.getText().toString().startsWith("跳过 "));
        count.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
