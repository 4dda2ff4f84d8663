package com.ixrovio.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that takes the height of the current page, so pages of different lengths can sit in a
 * scrolling layout. Adapters register each page view with setViewForPosition, and resetHeight
 * picks the page to measure.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private Map<Integer, View> mChildrenViews = new HashMap<Integer, View>();
    private int mCurrentPosition = 0;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures again with the page at position. A page not registered yet leaves the height to the
     * normal measure.
     */
    public void resetHeight(int position) {
        mCurrentPosition = position;
        requestLayout();
    }

    /**
     * A later call for the same position replaces the view.
     */
    public void setViewForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrentPosition);
        if (child != null) {
            // The page is measured at its natural height, which then becomes the pager's height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
