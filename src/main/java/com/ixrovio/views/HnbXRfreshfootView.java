/*
 * Supplies the load-more footer for XRefreshView through IFooterCallBack as a single hint line
 * whose text follows the loading state. It shows a loading string while ready or loading, a loaded
 * string on finish, and an empty string when completed or shown. The hint view is found once in
 * the constructor, which is the only way to build this view.
 */
package com.ixrovio.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.ixrovio.ixrovio.R;

public class HnbXRfreshfootView extends LinearLayout implements
        IFooterCallBack {

    private TextView mHintTextView;

    public HnbXRfreshfootView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_xrefresh_foot, this);
        setBackgroundColor(Color.parseColor("#f3f3f3"));
        mHintTextView = (TextView) findViewById(R.id.gif_header_hint);

    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {
    }

    @Override
    public void onStateReady() {

        mHintTextView
                .setText(R.string.xrefreshview_header_hint_loading);

    }

    /**
     * Ignores the flag and only clears the hint text.
     */
    @Override
    public void show(boolean show) {
        mHintTextView
                .setText("");
    }

    @Override
    public boolean isShowing() {
        // Reports not showing, whatever the view's actual visibility.
        return false;
    }

    @Override
    public void onStateRefreshing() {
        mHintTextView
                .setText(R.string.xrefreshview_header_hint_loading);
    }

    @Override
    public void onReleaseToLoadMore() {
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onStateFinish(boolean hideFooter) {

        mHintTextView
                .setText(R.string.xrefreshview_header_hint_loaded);

    }

    @Override
    public void onStateComplete() {
        mHintTextView
                .setText("");
    }

}
