/*
 * Animates ViewPager pages: pages beyond one step are scaled by 1 - 0.2*position, hidden of topImg
 * and shifted a third of the width. The left page keeps its width, loses height and is pushed
 * right by 1.85 widths per step, and shows topImg past -0.3. The right page shrinks and moves a
 * quarter width left.
 */
package com.ixrovio.views;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixrovio.ixrovio.R;

public class HnbViewPagerAnimaTransformer implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 1.0f;


    /*
        setAlpha  计算透明度 1.0不透明, 0.0f 完全透明
        setTranstionX   计算x轴偏移量
        setScaleX       计算x轴缩放倍数
        view.getWidth   获取视图的原有宽度
    */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Position 2 gives 0.6 and position -2 gives 1.4, since the formula is not mirrored.
            float scaleValue = 1.0f - 0.2f * position;
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
            page.setTranslationX(-page.getWidth() /3 * position);
            page.findViewById(R.id.topImg).setVisibility(View.GONE);
        } else if (position <= 1) {
            if (position < 0) {
                page.setScaleX(MIN_ALPHA);
                page.setScaleY(1.0f + 0.2f * position);
                // Negative position gives a positive shift; at -0.5 the page moves 0.925 widths
                // right.
                page.setTranslationX(-page.getWidth() *1.85f * position);
                // Nothing here hides topImg again between -0.3 and 0, so it stays visible once
                // shown.
                if (position < -0.3)
                    page.findViewById(R.id.topImg).setVisibility(View.VISIBLE);
            } else {
                // Position 0.5 gives 0.9 scale with an eighth-width shift left.
                float scaleValue = 1.0f - 0.2f * position;
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
                page.setTranslationX(-page.getWidth() / 4 * position);
                page.findViewById(R.id.topImg).setVisibility(View.GONE);
            }
        }
    }
}
