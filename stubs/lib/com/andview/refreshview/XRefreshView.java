/*
 * Imitates a pull-to-refresh container. One offset field drives onLayout: the header is placed
 * just above the content and the footer just below it. Touches go through onInterceptTouchEvent
 * and onTouchEvent to tryStartDrag, which checks the touch slop and whether the content can still
 * scroll. onDrag then moves the offset by half the finger's travel. onRelease either starts a
 * refresh or load-more or snaps back to 0, and stopRefresh or stopLoadMore return the offset to 0
 * later. A RecyclerView child gets a scroll listener when added and loses it when removed.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Stand-in for XRefreshView (com.andview.refreshview.XRefreshView), written from the app's
 * callers: a container around one content view (its first child other than the header and
 * footer). Pulling down while the content is at its top shows the header and, released past the
 * header's height, refreshes (onRefresh); pulling up at the content's bottom, or (auto load-more)
 * a RecyclerView content scrolled to its end, loads more (onLoadMore). stopRefresh/stopLoadMore
 * end those states. Refresh and load-more are both enabled until the setters say otherwise.
 */
public class XRefreshView extends LinearLayout {
    private View headerView;
    private IHeaderCallBack header;
    private View footerView;
    private IFooterCallBack footer;
    private XRefreshViewListener listener;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;

    /** How far the content is moved: > 0 pulled down (header shows), < 0 pulled up. */
    private int offset;
    private final int touchSlop;
    private final int defaultThreshold;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private boolean dragDown;
    private boolean ready;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1) && pullLoadEnable
                    && !refreshing && !loadingMore) {
                if (autoLoadMore) {
                    startLoadMore();
                } else if (footer != null) {
                    footer.callWhenNotAutoLoadMore(XRefreshView.this);
                }
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        if (header != null) {
            if (enable) {
                header.show();
            } else {
                header.hide();
            }
        }
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        if (footer != null) {
            footerView.setVisibility(enable ? VISIBLE : GONE);
            footer.show(enable);
        }
    }

    /** true: a RecyclerView content scrolled to its end loads more by itself. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** The header view; it must implement IHeaderCallBack. */
    public void setCustomHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        header = (IHeaderCallBack) view;
        headerView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPullRefreshEnable(pullRefreshEnable);
    }

    /** The footer view; it must implement IFooterCallBack. */
    public void setCustomFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footer = (IFooterCallBack) view;
        footerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPullLoadEnable(pullLoadEnable);
    }

    /** Ends a refresh: the header shows success and slides away. */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (header != null) {
            header.onStateFinish(true);
            header.setRefreshTime(System.currentTimeMillis());
        }
        setOffset(0);
    }

    /** Ends a load-more: the footer shows it finished and slides away. */
    public void stopLoadMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (footer != null) {
            footer.onStateFinish(true);
        }
        setOffset(0);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).removeOnScrollListener(scrollListener);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private int headerThreshold() {
        int height = header == null ? 0 : header.getHeaderHeight();
        return height > 0 ? height : defaultThreshold;
    }

    private int footerThreshold() {
        int height = footer == null ? 0 : footer.getFooterHeight();
        return height > 0 ? height : defaultThreshold;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    private void startRefresh() {
        refreshing = true;
        setOffset(header == null ? 0 : headerThreshold());
        if (header != null) {
            header.onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        if (footer != null) {
            footer.show(true);
            footer.onStateRefreshing();
        }
        setOffset(footer == null ? 0 : -footerThreshold());
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    /** Whether a drag in this direction (dy > 0: down) may move the content. */
    private boolean canDrag(float dy) {
        if (refreshing || loadingMore) {
            return false;
        }
        View content = getContentView();
        if (dy > 0) {
            return pullRefreshEnable && (content == null || !content.canScrollVertically(-1));
        }
        return pullLoadEnable && (content == null || !content.canScrollVertically(1));
    }

    private boolean tryStartDrag(float y) {
        float dy = y - downY;
        if (Math.abs(dy) > touchSlop && canDrag(dy)) {
            dragging = true;
            dragDown = dy > 0;
            dragStartY = y;
            ready = false;
            if (dragDown && header != null) {
                header.onStateNormal();
            } else if (!dragDown && footer != null) {
                footer.onStateReady();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return tryStartDrag(ev.getY());
                }
                return true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tryStartDrag(ev.getY())) {
                    return true;
                }
                onDrag((int) ((ev.getY() - dragStartY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDrag(int distance) {
        if (dragDown) {
            setOffset(Math.max(0, distance));
            int threshold = headerThreshold();
            if (header != null) {
                header.onHeaderMove(offset, threshold, threshold);
                if (offset >= threshold && !ready) {
                    header.onStateReady();
                } else if (offset < threshold && ready) {
                    header.onStateNormal();
                }
            }
            ready = offset >= threshold;
        } else {
            setOffset(Math.min(0, distance));
            int threshold = footerThreshold();
            if (footer != null) {
                if (-offset >= threshold && !ready) {
                    footer.onReleaseToLoadMore();
                } else if (-offset < threshold && ready) {
                    footer.onStateReady();
                }
            }
            ready = -offset >= threshold;
        }
    }

    private void onRelease() {
        if (dragDown && offset >= headerThreshold()) {
            startRefresh();
        } else if (!dragDown && -offset >= footerThreshold()) {
            startLoadMore();
        } else {
            setOffset(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView || child == footerView) {
                measureChild(child, widthMeasureSpec, unspecified);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits just above the content and the footer just below it; both move with
        // the offset.
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeight = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(0, offset - childHeight, width, offset);
            } else if (child == footerView) {
                child.layout(0, height + offset, width, height + offset + childHeight);
            } else {
                child.layout(0, offset, width, offset + childHeight);
            }
        }
    }

    /** What XRefreshView reports: a refresh asked for, and more data asked for. */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** A listener whose methods do nothing, to override the ones needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
