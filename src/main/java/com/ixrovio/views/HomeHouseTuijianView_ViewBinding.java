/*
 * Connects HomeHouseTuijianView's @BindView fields to their child views for ButterKnife and clears
 * them again on unbind.
 */
package com.ixrovio.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.ixrovio.R;

public class HomeHouseTuijianView_ViewBinding implements Unbinder {
  private HomeHouseTuijianView target;

  @UiThread
  public HomeHouseTuijianView_ViewBinding(HomeHouseTuijianView target) {
    this(target, target);
  }

  @UiThread
  public HomeHouseTuijianView_ViewBinding(HomeHouseTuijianView target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is absent or the view has
    // the wrong type, so the inflated layout must contain all four views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.hViewpager = Utils.findRequiredViewAsType(source, R.id.hViewpager, "field 'hViewpager'", HnbHouse3DViewPager.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHouseTuijianView target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.hViewpager = null;
    target.rvLabel = null;
  }
}
