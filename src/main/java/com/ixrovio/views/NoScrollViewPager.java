/*
 * A ViewPager whose swipe paging can be switched off, and it starts switched off. While noScroll
 * is true, both touch hooks return false, so the pager neither intercepts nor consumes gestures
 * and they pass to children or parents. setCurrentItem still changes pages from code, and
 * setNoScroll(false) restores normal swiping.
 */
package com.ixrovio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.v4.view.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Returning false lets child views keep the gesture instead of the pager intercepting it.
        if (noScroll) {
            return false;
        }
        else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 禁止翻页
        if (noScroll) {
            return false;
        }
        else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smooth) {
        super.setCurrentItem(item, smooth);
    }

    /**
     * 设置是否允许滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
