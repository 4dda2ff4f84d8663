/*
 * Lays out ViewPager pages so that the current page and those on its left slide with a one-third
 * parallax at full size, while pages to the right shrink by mOffset pixels per step and are pulled
 * back over the current page. They are stacked with an 80 pixel edge per step and have their info
 * view hidden.
 */
package com.ixrovio.views;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jph.takephoto.R;

public class HnbPageTransformer implements ViewPager.PageTransformer {

    private final int mOffset;

    public HnbPageTransformer() {
        mOffset = 100;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position <= 0f) {
            // Integer division: a 1000px page at position -1 moves -333px.
            view.setTranslationX(view.getWidth() / 3 * position);
            // A page that comes here straight from the right, without smooth scroll, drops the
            // shrink and the hidden info it had there.
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.findViewById(R.id.info).setVisibility(View.VISIBLE);
        } else {
            // Width 1000 at position 1 gives (1000 - 100)/1000 = 0.9.
            float scaleFactor = (view.getWidth() - mOffset * position) / view.getWidth();
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Cancels the normal offset and leaves 80px per step; at position 1 the shift is -1000
            // + 80 = -920.
            view.setTranslationX(-view.getWidth() * position + (80) * position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                view.findViewById(R.id.info).setTranslationZ(0.1f);

            View info = view.findViewById(R.id.info);
            // Positions from 1 up fall to the else branch, where the test is always true, so info
            // is hidden there.
            if (position < 1f) {
                info.findViewById(R.id.info).setVisibility(View.VISIBLE);
            } else if (position > 0.5) {
                info.setVisibility(View.GONE);
            }
        }
    }
}
