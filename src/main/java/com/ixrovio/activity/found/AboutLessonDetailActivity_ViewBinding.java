/*
 * Wires an AboutLessonDetailActivity to its layout. The constructor looks up the required
 * iv_invite view, stores it in the activity's ivInvite field and forwards its clicks to
 * onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.ixrovio.activity.found;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrovio.ixrovio.R;

public class AboutLessonDetailActivity_ViewBinding implements Unbinder {
    private AboutLessonDetailActivity target;

    private View inviteView;

    @UiThread
    public AboutLessonDetailActivity_ViewBinding(AboutLessonDetailActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutLessonDetailActivity_ViewBinding(final AboutLessonDetailActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws if no view with this id exists, using the text as the
        // error description.
        view = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onViewClicked'");
        target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
        inviteView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so
        // onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutLessonDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivInvite = null;
            // Removing the listener drops the reference the anonymous listener holds to the
            // activity.
            this.inviteView.setOnClickListener(null);
            this.inviteView = null;
        }
    }
}
