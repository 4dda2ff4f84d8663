/*
 * Builds a banner from a ViewPager filled by BannerAdapter, one page per data item from a fresh
 * Holder, plus a dot row that updateDots repaints on every page change. startTurning posts
 * turnTask, which advances one page and reposts itself while turning is set and there is more than
 * one page; touches, attach and detach cancel or repost it. setPages and setPageIndicator both
 * rebuild the dots, and none appear until indicator ids are set. setScrollDuration swaps the
 * pager's private scroller by reflection and only logs if that fails.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner), written from the
 * app's callers: a ViewPager of pages built by Holders, a row of page dots, page clicks, turning
 * to the next page on a timer (wrapping to the first; paused while touched), manual swiping on
 * or off, and the slide duration.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private static final String TAG = "ConvenientBanner";

    private final BannerViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<>();
    private CBViewHolderCreator<T> holderCreator;
    private List<T> data = new ArrayList<>();
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private boolean turning;
    private long turningInterval;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 1) {
                // Here the timer jumps from the last page back to the first with (current + 1) %
                // size: for example, page 2 of 3 goes to 0, sliding backwards over the pages
                // between. The real ConvenientBanner loops its pager by default, so both its timer
                // and manual swiping keep moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
                postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicatorLayout, params);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /** The pages: one per item of data, each built by a new Holder from the creator. */
    public ConvenientBanner setPages(CBViewHolderCreator<T> holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data == null ? new ArrayList<T>() : data;
        viewPager.setAdapter(new BannerAdapter());
        buildDots();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Dot images: ids[0] for the other pages, ids[1] for the current page. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        buildDots();
        return this;
    }

    /** Turns to the next page every interval milliseconds. */
    public ConvenientBanner startTurning(long interval) {
        removeCallbacks(turnTask);
        turning = true;
        turningInterval = interval;
        postDelayed(turnTask, interval);
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /** false: the user cannot swipe between pages. */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        viewPager.manualPageable = manualPageable;
        return this;
    }

    /** Duration of one page slide, in milliseconds. */
    public void setScrollDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(viewPager, new FixedDurationScroller(getContext(),
                    (Interpolator) interpolator.get(null), duration));
        } catch (Exception e) {
            Log.w(TAG, "scroll duration not set", e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch pauses turning; lifting the finger starts the interval again.
        int action = ev.getActionMasked();
        if (turning) {
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        if (indicatorIds == null) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        updateDots(viewPager.getCurrentItem());
    }

    private void updateDots(int current) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, data.get(position));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static class BannerViewPager extends ViewPager {
        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }

    /** A Scroller whose every scroll takes the set duration. */
    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
