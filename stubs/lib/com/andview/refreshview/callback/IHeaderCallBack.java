package com.andview.refreshview.callback;

/**
 * Stand-in for XRefreshView's header contract (com.andview.refreshview.callback.IHeaderCallBack),
 * written from the app's HnbXRfreshHeaderView: XRefreshView tells the header how far it is
 * pulled and which state the refresh is in.
 */
public interface IHeaderCallBack {
    /** The header has been pulled to currentHeight; refreshHeight is the release threshold. */
    void onHeaderMove(double currentHeight, int refreshHeight, int headerHeight);

    void show();

    void hide();

    int getHeaderHeight();

    /** Pulled, but not far enough to refresh on release. */
    void onStateNormal();

    /** Pulled far enough: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** The time the last refresh finished, in milliseconds. */
    void setRefreshTime(long lastRefreshTime);
}
