/*
 * Connects HomePageFragment's view fields to the views in an inflated layout, implementing
 * ButterKnife's Unbinder. The constructor looks up each required view by id in source, casts it
 * and assigns it to the matching field on the target. Four of those views also get a debouncing
 * click listener that forwards to target.onViewClicked. unbind must be called at most once: it
 * nulls every field it set, detaches those four listeners and drops its own references.
 */
package com.ixrovio.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrovio.ixrovio.R;
import com.ixrovio.views.HnbViewPager;
import com.ixrovio.views.HomeHouseTabsView;
import com.ixrovio.views.HomeNavView;
import com.ixrovio.views.material_header.MaterialHeader;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * These four fields keep the views that have click listeners, because unbind nulls the target's
   * fields before it detaches the listeners and so needs separate references.
   */
  private View viewIvOneLogin;

  private View viewIvOneLoginClose;

  private View viewTvLessonMore;

  private View viewTvNewsMore;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string only feeds
    // that error message. castView on the next line then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivOneLogin, "field 'ivOneLogin' and method 'onViewClicked'");
    target.ivOneLogin = Utils.castView(view, R.id.ivOneLogin, "field 'ivOneLogin'", ImageView.class);
    viewIvOneLogin = view;
    // DebouncingOnClickListener drops repeat clicks until the current one is handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOneLoginClose, "field 'ivOneLoginClose' and method 'onViewClicked'");
    target.ivOneLoginClose = Utils.castView(view, R.id.ivOneLoginClose, "field 'ivOneLoginClose'", ImageView.class);
    viewIvOneLoginClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast in one call and fails the same way
    // as the two-step form when the id is missing or the type is wrong.
    target.flOneLogin = Utils.findRequiredViewAsType(source, R.id.flOneLogin, "field 'flOneLogin'", FrameLayout.class);
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.llDestination, "field 'llDestination'", LinearLayout.class);
    target.rvHotCity = Utils.findRequiredViewAsType(source, R.id.rvHotCity, "field 'rvHotCity'", RecyclerView.class);
    target.llLesson = Utils.findRequiredViewAsType(source, R.id.llLesson, "field 'llLesson'", LinearLayout.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.llNews, "field 'llNews'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLessonMore, "field 'tvLessonMore' and method 'onViewClicked'");
    target.tvLessonMore = Utils.castView(view, R.id.tvLessonMore, "field 'tvLessonMore'", TextView.class);
    viewTvLessonMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewsMore, "field 'tvNewsMore' and method 'onViewClicked'");
    target.tvNewsMore = Utils.castView(view, R.id.tvNewsMore, "field 'tvNewsMore'", TextView.class);
    viewTvNewsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hhtvXinFang = Utils.findRequiredViewAsType(source, R.id.hhtvXinFang, "field 'hhtvXinFang'", HomeHouseTabsView.class);
    target.hhtvErShouFang = Utils.findRequiredViewAsType(source, R.id.hhtvErShouFang, "field 'hhtvErShouFang'", HomeHouseTabsView.class);
    target.hnvTools = Utils.findRequiredViewAsType(source, R.id.hnvTools, "field 'hnvTools'", HomeNavView.class);
    target.hnvNav = Utils.findRequiredViewAsType(source, R.id.hnvNav, "field 'hnvNav'", HomeNavView.class);
    target.hvpHomeSpecial = Utils.findRequiredViewAsType(source, R.id.hvpHomeSpecial, "field 'hvpHomeSpecial'", HnbViewPager.class);
    target.hvpCommponyInfo = Utils.findRequiredViewAsType(source, R.id.hvpCommponyInfo, "field 'hvpCommponyInfo'", ViewPager.class);
    target.rgCompanyInfoChecked = Utils.findRequiredViewAsType(source, R.id.rgCompanyInfoChecked, "field 'rgCompanyInfoChecked'", RadioGroup.class);
    target.mlHeader = Utils.findRequiredViewAsType(source, R.id.mlHeader, "field 'mlHeader'", MaterialHeader.class);
    target.llContentBox = Utils.findRequiredViewAsType(source, R.id.llContentBox, "field 'llContentBox'", LinearLayout.class);
    target.ivSkeletonHome = Utils.findRequiredViewAsType(source, R.id.ivSkeletonHome, "field 'ivSkeletonHome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field resets, so the guard above rejects later calls
    // even if a reset fails partway.
    this.target = null;

    target.ivOneLogin = null;
    target.ivOneLoginClose = null;
    target.flOneLogin = null;
    target.llDestination = null;
    target.rvHotCity = null;
    target.llLesson = null;
    target.llNews = null;
    target.tvLessonMore = null;
    target.tvNewsMore = null;
    target.hhtvXinFang = null;
    target.hhtvErShouFang = null;
    target.hnvTools = null;
    target.hnvNav = null;
    target.hvpHomeSpecial = null;
    target.hvpCommponyInfo = null;
    target.rgCompanyInfoChecked = null;
    target.mlHeader = null;
    target.llContentBox = null;
    target.ivSkeletonHome = null;

    // Removing each listener stops clicks from reaching a fragment whose fields are now null, and
    // nulling the saved views lets this binding drop its hold on the layout.
    viewIvOneLogin.setOnClickListener(null);
    viewIvOneLogin = null;
    viewIvOneLoginClose.setOnClickListener(null);
    viewIvOneLoginClose = null;
    viewTvLessonMore.setOnClickListener(null);
    viewTvLessonMore = null;
    viewTvNewsMore.setOnClickListener(null);
    viewTvNewsMore = null;
  }
}
