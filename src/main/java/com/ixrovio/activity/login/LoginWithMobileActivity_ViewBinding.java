/*
 * Attaches the countryNumber view of a LoginWithMobileActivity layout. The view must exist and be
 * a TextView, but it is not stored on the activity. Its clicks reach the activity's onClick with
 * the clicked view as argument. The binding keeps its own reference to the view only so unbind can
 * detach the listener.
 */
package com.ixrovio.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrovio.ixrovio.R;

/**
 * Checks the countryNumber view and forwards its clicks to the activity's onClick.
 */
public class LoginWithMobileActivity_ViewBinding implements Unbinder {
    private LoginWithMobileActivity target;

    private View countryNumberView;

    @UiThread
    public LoginWithMobileActivity_ViewBinding(LoginWithMobileActivity target) {
        // Looks the view up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginWithMobileActivity_ViewBinding(final LoginWithMobileActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.countryNumber, "field 'countryNumber' and method 'onViewClicked'");
        // The cast result is discarded; the call only makes binding fail if the view is not a
        // TextView.
        Utils.castView(view, R.id.countryNumber, "field 'countryNumber'", TextView.class);
        countryNumberView = view;
        // Debounced, so rapid repeated taps produce one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginWithMobileActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.countryNumberView.setOnClickListener(null);
            this.countryNumberView = null;
        }
    }
}
