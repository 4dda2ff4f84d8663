/*
 * Shrinks ViewPager pages as they move away from the center and logs each call; pages more than
 * one position away stay at the 0.9 minimum scale.
 */
package com.ixrovio.views;

import android.util.Log;
import android.view.View;

import android.support.v4.view.ViewPager;

public class HnbViewPagerAnimaTransformer3 implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f; // 半透明

    @Override
    public void transformPage(View page, float position) {
        //页面滑出一页时，最大为1，左和右会有个空余的边距
        //移动一半的时候，position为0.5
        //完全滑出的时候，position为1
        Log.i("TAG", "【page】："+page.getTag()+"，【position】："+position);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        } else if (position < 0) { // [-1,0)
            // Pages on the left shrink by 0.22 per unit of offset, with a floor of 0.9: position
            // -0.3 gives 0.934, while -0.5 would give 0.89 and so stays at 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position)*0.22f);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else if (position <= 1) { // [0,1]
            // Pages on the right shrink at 0.2 per unit: position 0.25 gives 0.95, and 0.5 reaches
            // the 0.9 floor.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position)*0.2f);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);


        } else { // (1,+Infinity]
            // This page is way off-screen to the right.

            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
