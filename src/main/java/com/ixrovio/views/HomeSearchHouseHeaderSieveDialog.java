/*
 * Shows a filter panel as a PopupWindow dropped below an anchor view, and the presenter fills its
 * dynamic LinearLayout. The confirm button applies the filters and closes the panel. The cancel
 * button clears the conditions and refills the same layout while the panel stays open. The window
 * and the isSure flag are static, so only the most recent popup is tracked, and each show resets
 * isSure. Every dismissal runs the caller's dismiss callback.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixrovio.callback.PopDissmissCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.interfaces.BasePersenter2;

/**
 * 筛选PopupWindow
 */

public class HomeSearchHouseHeaderSieveDialog {

    private static PopupWindow window;
    private static boolean isSure;

    public static void showRegisonDialog(final View view,
                                         final Activity activity,
                                         final BasePersenter2 persenter,
                                         final PopDissmissCallBack dissmissCallBack) {
        // Reset on every show; it is set to true only in the confirm button's handler.
        isSure = false;
        LayoutInflater inflater = LayoutInflater.from(activity);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_home_sieve, null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        persenter.setSelectData((LinearLayout) layout.findViewById(R.id.dyLayout));
        layout.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Filters are applied before dismissal, so totalSieveSure has already run when the
                // dismiss callback fires.
                persenter.totalSieveSure();
                window.dismiss();
                isSure = true;
            }
        });


        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.clearSieveCodition();
                // Refilling the same container after clearing shows the cleared conditions without
                // reopening the panel.
                persenter.setSelectData((LinearLayout) layout.findViewById(R.id.dyLayout));

            }
        });

        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dissmissCallBack.dissMiss();
            }
        });

        // From Android N, the height is cut to the space below the anchor; for example, a screen
        // height of 1920 minus an anchor bottom of 600 gives 1320.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            window.setHeight(h);
            window.showAsDropDown(view, 0, 0);
        } else {
            window.showAsDropDown(view, 0, 0);
        }
    }


    public static boolean isShowing() {
        if (window == null) {
            return false;
        }
        // Marks the window focusable each time it is queried, before reporting its state.
        window.setFocusable(true);
        return window.isShowing();
    }

    public static void colsePopupwindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            // Cleared only if the window was still showing.
            window = null;
        }
    }


}
