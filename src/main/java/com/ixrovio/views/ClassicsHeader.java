/*
 * Provides a pull-to-refresh header for the SmartRefreshLayout library that shows an animated GIF.
 * initView loads the GIF once into the shared drawable field. onStateChanged puts it into the
 * image view when the header is idle or being pulled, and onFinish takes it out again when a
 * refresh ends. The drag, release and animation callbacks are left empty.
 */
package com.ixrovio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private GifImageView gifImageView;
    public ClassicsHeader(Context context) {
        super(context);
        initView(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        setGravity(Gravity.CENTER);
        gifImageView=new GifImageView(context);
        try {
            drawable = new GifDrawable(context.getResources(), R.drawable.refresh_header);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Caps playback at 100 loops instead of repeating without end.
        drawable.setLoopCount(100);
        addView(gifImageView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // A blank 20 by 20 dp view follows the GIF as spacing, and the 60dp minimum height keeps
        // the header at least that tall.
        View v=new View(context);
        addView(v,DensityUtil.dp2px(20),DensityUtil.dp2px(20));
        setMinimumHeight(DensityUtil.dp2px(60));
    }
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        gifImageView.setImageDrawable(null);
        // Clears the GIF so it is no longer shown after the refresh ends; the returned 10 is the
        // delay in milliseconds the refresh layout waits before closing the header.
        return 10;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the pulled content rather than stay fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
    /**
     * Loaded once in initView and shared with onStateChanged, which puts it back into the image
     * view after onFinish has cleared it.
     */
    GifDrawable drawable;
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh fall through to the same step, so the GIF is back in
            // place whenever the header is idle or being pulled; all other states leave the image
            // as it is.
            case None:
            case PullDownToRefresh:
                gifImageView.setImageDrawable(drawable);
                break;
        }
    }
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
