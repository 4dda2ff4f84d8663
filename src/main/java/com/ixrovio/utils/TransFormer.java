/*
 * Scales and fades ViewPager pages by their offset from the centre, so the current page is full
 * size and opaque and its neighbours shrink and dim. For alpha, scaleFactor reaches its floor of
 * 0.8 once |position| is 0.2. Alpha therefore goes from 1 at position 0 to 0.75 at 0.1, and stays
 * at 0.5 from 0.2 outward.
 */
package com.ixrovio.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class TransFormer implements ViewPager.PageTransformer {
    public static float MIN_SCALE = 0.8f;
    public static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page away are held at the minimum alpha and scale.
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                // Scale falls linearly by 0.2 per page of offset, from 1 at the centre to 0.8 at
                // ±1; this fixed 0.2 does not follow MIN_SCALE, so changing MIN_SCALE only affects
                // distant pages and the alpha curve.
                page.setScaleX((1 + (0.2f * position)));
                page.setScaleY((1 + (0.2f * position)));

            } else {
                page.setScaleX((1 - (0.2f * position)));
                page.setScaleY((1 - (0.2f * position)));

            }

            // Fade the page relative to its size.
            // 设置view的透明度
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
                    / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
