/*
 * Connects GoodCommentDialogActivity to its layout. It finds the three required TextViews, stores
 * them in the activity's fields and routes their clicks to the matching handlers; unbind undoes
 * all of this. The views are also kept in private fields so that unbind can remove their
 * listeners.
 */
package com.ixrovio.activity.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrovio.ixrovio.R;

public class GoodCommentDialogActivity_ViewBinding implements Unbinder {
  private GoodCommentDialogActivity target;

  private View tvNextView;

  private View tvNotAskView;

  private View tv5GoodView;

  @UiThread
  public GoodCommentDialogActivity_ViewBinding(GoodCommentDialogActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodCommentDialogActivity_ViewBinding(final GoodCommentDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the given description in its message, when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onTvNextClicked'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a fast double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotAsk, "field 'tvNotAsk' and method 'onTvNotAskClicked'");
    target.tvNotAsk = Utils.castView(view, R.id.tvNotAsk, "field 'tvNotAsk'", TextView.class);
    tvNotAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNotAskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5Good, "field 'tv5Good' and method 'onTv5GoodClicked'");
    target.tv5Good = Utils.castView(view, R.id.tv5Good, "field 'tv5Good'", TextView.class);
    tv5GoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTv5GoodClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodCommentDialogActivity target = this.target;
    // A second unbind throws. Clearing the fields and listeners drops the references to the
    // activity and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvNotAsk = null;
    target.tv5Good = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvNotAskView.setOnClickListener(null);
    tvNotAskView = null;
    tv5GoodView.setOnClickListener(null);
    tv5GoodView = null;
  }
}
