/*
 * Connects HomeHouseTabsView's @BindView fields to their child views for ButterKnife and clears
 * them again on unbind.
 */
package com.ixrovio.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.ixrovio.R;
import android.support.design.widget.TabLayout;

public class HomeHouseTabsView_ViewBinding implements Unbinder {
  private HomeHouseTabsView target;

  @UiThread
  public HomeHouseTabsView_ViewBinding(HomeHouseTabsView target) {
    // With no separate source given, the view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public HomeHouseTabsView_ViewBinding(HomeHouseTabsView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'tlTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHouseTabsView target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.tlTabs = null;
    target.viewPager = null;
  }
}
