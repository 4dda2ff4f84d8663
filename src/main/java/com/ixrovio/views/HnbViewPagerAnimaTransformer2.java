/*
 * Same page animation as HnbViewPagerAnimaTransformer with other offsets. Pages beyond one step
 * shift width/2.4 per step, the left page is pushed right 1.9 widths per step, and the right page
 * moves a third of the width left. Scaling and the topImg visibility rules are the same.
 */
package com.ixrovio.views;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixrovio.ixrovio.R;

public class HnbViewPagerAnimaTransformer2 implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.5f;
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
            // Position 2 gives 0.6 and position -2 gives 1.4.
            float scaleValue = 1.0f - 0.2f * position;
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
            // Float division here; a 1200px page at position 2 moves -1000px.
            page.setTranslationX(-page.getWidth() /2.4f * position);
            page.findViewById(R.id.topImg).setVisibility(View.GONE);
        } else if (position <= 1) {
            if (position < 0) {
                page.setScaleX(MIN_ALPHA);
                // At -0.5 the height scale is 0.9 and the shift is +0.95 widths.
                page.setScaleY(1.0f + 0.2f * position);
                page.setTranslationX(-page.getWidth() *1.9f * position);
                // topImg is shown once past -0.3 and is not hidden again in this branch.
                if (position < -0.3)
                    page.findViewById(R.id.topImg).setVisibility(View.VISIBLE);
            } else {
                float scaleValue = 1.0f - 0.2f * position;
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
                // Integer division: a 1000px page at position 0.5 moves -166.5px.
                page.setTranslationX(-page.getWidth() / 3 * position);
                page.findViewById(R.id.topImg).setVisibility(View.GONE);
            }
        }
    }
}
