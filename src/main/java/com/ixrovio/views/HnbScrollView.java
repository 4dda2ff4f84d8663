/*
 * A ScrollView that reports each scroll offset change to at most one listener. The setter replaces
 * the listener, and null stops the reports.
 */
package com.ixrovio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HnbScrollView extends ScrollView{

    private ScrollViewListener scrollViewListener = null;

    public HnbScrollView(Context context) {
        super(context);
    }

    public HnbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnbScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, then the listener gets the new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Receives the view along with its new and old scroll offsets in pixels.
     */
    public interface ScrollViewListener {

        void onScrollChanged(HnbScrollView scrollView, int x, int y, int oldx,
                             int oldy);

    }

}
