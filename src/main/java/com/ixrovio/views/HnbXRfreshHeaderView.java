/*
 * Supplies the pull-to-refresh header for XRefreshView through IHeaderCallBack. The library moves
 * it through the normal, ready, refreshing and finish states, and each state swaps the hint text.
 * Entering the refreshing state also loads and plays a looping GIF in gifView1, and finishing
 * clears that view's background resource. Both child views are looked up once in initView, so
 * every state callback relies on a constructor having run first.
 */
package com.ixrovio.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.ixrovio.ixrovio.R;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Job: 顶部刷新自定义
 */
public class HnbXRfreshHeaderView extends LinearLayout implements IHeaderCallBack {

    private TextView mHintTextView;
    private GifDrawable drawable;
    private GifImageView gifView1;

    public HnbXRfreshHeaderView(Context context) {
        super(context);
        // Only this code-only constructor sets the light grey background; the XML constructor
        // leaves the background as it is.
        setBackgroundColor(Color.parseColor("#f3f3f3"));
        initView(context);
    }

    public HnbXRfreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * init view
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_xrefresh_header, this);
        gifView1 = (GifImageView) findViewById(R.id.gif1);
        mHintTextView = (TextView) findViewById(R.id.gif_header_hint);
    }


    /**
     * 拿到控制高度
     *
     * @param currentHeight
     * @param refreshHeight
     * @param headerHeight
     */
    @Override
    public void onHeaderMove(double currentHeight, int refreshHeight, int headerHeight) {

    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public int getHeaderHeight() {
        // Returns the measured height, so it is zero until the view has been through a measure
        // pass.
        return getMeasuredHeight();
    }

    @Override
    public void onStateNormal() {
        mHintTextView.setText(R.string.xrefreshview_header_hint_normal);
    }

    @Override
    public void onStateReady() {
        mHintTextView.setText(R.string.xrefreshview_header_hint_ready);
    }

    @Override
    public void onStateRefreshing() {
        // The text is set before the GIF is loaded, so the hint changes even if loading the
        // drawable throws.
        mHintTextView.setText(R.string.xrefreshview_header_hint_refreshing);

        try {
            // A new drawable is decoded on every refresh and replaces the field; it is set to loop
            // up to 1000 times.
            drawable = new GifDrawable(getResources(), R.drawable.refresh_header);
            drawable.setLoopCount(1000);
            gifView1.setImageDrawable(drawable);

            drawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // After each completed loop, the same drawable is assigned to the view again.
                    gifView1.setImageDrawable(drawable);

                }
            });

        } catch (IOException e) {
            // If the GIF resource cannot be read, the header keeps the refreshing text and shows
            // no new animation.
            e.printStackTrace();
        }
    }

    @Override
    public void onStateFinish(boolean success) {
        mHintTextView.setText(success ? R.string.xrefreshview_header_hint_loaded : R.string.xrefreshview_header_hint_loaded_fail);
        gifView1.setBackgroundResource(0);
    }


    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }
}
