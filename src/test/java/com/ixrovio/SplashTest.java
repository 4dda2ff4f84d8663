package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.utils.ShareP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the splash, its ad countdown and the activation report. */
public class SplashTest extends AppTestCase {

    @Test
    public void withoutAdStartsMainActivityAndReportsActivation() throws Exception {
        ShareP.set("GUIDE_IMG", "");
        int before = server.requests("rpStat/appActive").size();
        Activity splash = startNamed(launcherIntent());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0", nextRequest("rpStat/appActive", before).param("type"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void activationIsSentWhenMemoryIsCollectedBeforeTheKeyIsHandled() throws Exception {
        ShareP.set("GUIDE_IMG", "");
        int keys = server.requests("rpStat/cgiKey").size();
        int before = server.requests("rpStat/appActive").size();
        // the server records each request under its own lock: holding it keeps the key back until the splash has started
        synchronized (server) {
            startNamed(launcherIntent());
        }
        // the key's answer arrives while the main looper waits, and a collection then must not lose its handler
        long end = System.currentTimeMillis() + 30000;
        while (server.requests("rpStat/cgiKey").size() == keys && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        System.gc();
        assertEquals("0", nextRequest("rpStat/appActive", before).param("type"));
    }

    @Test
    public void adCountsDownAndTapOnCountSkips() throws Exception {
        ShareP.set("GUIDE_IMG", server.baseUrl() + "img/splash.png");
        ShareP.set("GUIDE_TIME", 2);
        Activity splash = startNamed(launcherIntent());
        long started = System.currentTimeMillis();
        TextView count = splash.findViewById(com.jph.takephoto.R.id.time);
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertTrue(count.getText().toString().startsWith("跳过 "));
        count.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the countdown runs out (2 s, then 2 × 1 s) and starts nothing more
        Thread.sleep(Math.max(0, started + 4500 - System.currentTimeMillis()));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
