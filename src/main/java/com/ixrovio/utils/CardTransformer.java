/*
 * Scales ViewPager pages from 1.2 at the centre down to 1.0 one page away and lifts them on the Z
 * axis. For example, position 0 gives 1.2 and ±0.5 gives 1.1. Pages on either side are nudged
 * about 2 px outward, e.g. 2.2 px at position 0.5.
 */
package com.ixrovio.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 1.2f;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void transformPage(View view, float position) {
        if (position <= 1) {
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            // setTranslationZ needs API 21, which is why the method carries the Lollipop
            // annotation.
            view.setTranslationZ(10);
            if (position > 0) {
                view.setTranslationX(scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(-scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);

        }
    }
}
