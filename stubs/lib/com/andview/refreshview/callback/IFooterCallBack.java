package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

/**
 * Stand-in for XRefreshView's footer contract (com.andview.refreshview.callback.IFooterCallBack),
 * written from the app's HnbXRfreshfootView: XRefreshView tells the footer which load-more state
 * it is in.
 */
public interface IFooterCallBack {
    /** The list reached its end while load-more is manual (setAutoLoadMore(false)). */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    /** Pulled up, not far enough to load on release. */
    void onStateReady();

    void show(boolean show);

    boolean isShowing();

    void onStateRefreshing();

    /** Pulled up far enough: releasing now loads more. */
    void onReleaseToLoadMore();

    int getFooterHeight();

    void onStateFinish(boolean hideFooter);

    void onStateComplete();
}
