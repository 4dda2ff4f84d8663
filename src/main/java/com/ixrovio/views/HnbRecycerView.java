/*
 * Records, in local coordinates, the y of the last ACTION_DOWN that reaches onInterceptTouchEvent
 * and exposes it through getTouchPointY. Interception itself is left to RecyclerView.
 */
package com.ixrovio.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HnbRecycerView extends RecyclerView {

    private int mFirstY;

    public HnbRecycerView(Context context) {
        super(context);
    }

    public HnbRecycerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnbRecycerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mFirstY = (int)e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Returns 0 until the first down event has been seen.
     */
    public int getTouchPointY () {
        return mFirstY;
    }
}
