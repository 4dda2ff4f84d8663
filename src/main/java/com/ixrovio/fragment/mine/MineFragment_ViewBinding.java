/*
 * Binds the one view MineFragment takes from its layout: the constructor looks up R.id.ivNewGift
 * in the source view as an ImageView and stores it in the fragment, and unbind clears it.
 */
package com.ixrovio.fragment.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.ixrovio.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivNewGift = Utils.findRequiredViewAsType(source, R.id.ivNewGift, "field 'ivNewGift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewGift = null;
  }
}
