/*
 * Starts the headlines screen straight from its component and waits for the first page of ten
 * items from the test server. It then expands one row by tapping its info text, scrolls to the end
 * to load a second page of two items, and checks the page request and the back button.
 */
package com.ixrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixrovio.activity.home.NewsActivity;
import com.ixrovio.entity.NewsEntity;
import com.ixrovio.ixrovio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** Job 35: the headlines screen, which no route reaches in this version, works when started. */
public class NewsTest extends AppTestCase {

    @Test
    public void headlinesShowAndPageOnAndBackCloses() throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), NewsActivity.class);
        // getActivityInfo throws NameNotFoundException for an activity the manifest does not
        // declare, so the test fails here if the screen is not registered.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        NewsActivity news = start(NewsActivity.class, new Intent().setComponent(name));
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the item count is polled rather than read at once.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(list).contains("美国30年期房贷利率回落至6.5%。"));
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info);
        first.performClick();
        // 100 lines means expanded; collapsed rows keep 3, as the loop below checks.
        assertEquals(100, first.getMaxLines());

        // Scrolling far past the end triggers the next page, and ten plus the two items it brings
        // makes 12.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() != 10);
        assertEquals(12, list.getAdapter().getItemCount());
        // the rows bound on scrolling, the expanded one's among them, show their own item expanded or not
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView info = list.getChildAt(i).findViewById(R.id.info);
            assertEquals(((NewsEntity) info.getTag()).isOpen() ? 100 : 3, info.getMaxLines());
        }
        ApiServer.Request second = last("hf/app/Content/headline.html");
        assertEquals("2", second.param("page"));
        assertEquals("10", second.param("size"));

        news.findViewById(R.id.back).performClick();
        assertTrue(news.isFinishing());
    }
}
