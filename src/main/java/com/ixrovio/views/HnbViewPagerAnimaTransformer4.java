/*
 * Shifts every ViewPager page 25dp to the left, whatever its scroll position.
 */
package com.ixrovio.views;

import android.view.View;

import android.support.v4.view.ViewPager;

import com.ixrovio.utils.DensityUtil;

public class HnbViewPagerAnimaTransformer4 implements ViewPager.PageTransformer {


    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX( -DensityUtil.dip2px(25));
    }
}
