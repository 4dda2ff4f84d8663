/*
 * Hosts the wiki fragment in a bare Robolectric FragmentActivity. It checks that the fragment's
 * root view is a web view loading the country page with JavaScript and the "ixrovio_api" bridge
 * enabled, and that making the fragment visible resumes that web view.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.ixrovio.activity.web.MyWebView;
import com.ixrovio.fragment.found.BaikeFragment;
import com.ixrovio.utils.H5Url;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 36: the H5 wiki fragment of another version, hosted here by an activity of the test's own. */
public class BaikeTest extends AppTestCase {

    @Test
    public void loadsItsWikiPageWithTheBridgeAndResumesWhenShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaikeFragment baike = new BaikeFragment();
        // commitNow attaches the fragment synchronously, so getView() below already returns the
        // web view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, baike).commitNow();

        MyWebView web = (MyWebView) baike.getView();
        assertEquals(H5Url.countryUs, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getJavascriptInterface("ixrovio_api") != null);

        baike.setUserVisibleHint(true);
        assertTrue(shadowOf(web).wasOnResumeCalled());
    }
}
