package com.ixrovio.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the home page's special section.
 */
public class HnbViewPager extends ViewPager {

    public HnbViewPager(Context context) {
        super(context);
    }

    public HnbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
