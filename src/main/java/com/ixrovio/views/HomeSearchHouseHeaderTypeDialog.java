/*
 * Shows a full-width drop-down popup for choosing house types, with option views that the
 * presenter builds into dyLayout. The confirm button asks the presenter to apply the selection,
 * and the cancel button asks it to clear the type condition; both then close the popup. Tapping
 * the root layout closes it with no presenter call. The popup lives in one static field used by
 * isShowing and colsePopupwindow, and each dismissal runs the caller's dismiss callback.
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

public class HomeSearchHouseHeaderTypeDialog {

    private static PopupWindow window;

    public static void showRegisonDialog(View v, Activity context, final BasePersenter2 persenter, final PopDissmissCallBack dissmissCallBack) {
        final LinearLayout popupview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_home_type, null);
        popupview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        persenter.setTypeData((LinearLayout) popupview.findViewById(R.id.dyLayout));
        popupview.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                persenter.totalTypeSure();
                window.dismiss();
            }
        });
        popupview.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing happens before dismiss, so the presenter's type condition is already
                // reset when the dismiss callback runs.
                persenter.clearTypeCodition();
                window.dismiss();
            }
        });
        // 创建PopupWindow对象，指定宽度和高度
        window = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置背景颜色.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dissmissCallBack.dissMiss();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // Screen height minus the anchor's bottom edge in global coordinates, so the popup
            // covers only the area below the anchor.
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            window.setHeight(h);
            window.showAsDropDown(v, 0, 0);
        } else {
            window.showAsDropDown(v, 0, 0);
        }

    }

    public static boolean isShowing() {
        if (window == null)
            return false;
        window.setFocusable(true);
        return window.isShowing();
    }

    public static void colsePopupwindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            // After a showing popup is closed here, the field is null, so isShowing returns false
            // without touching the old window.
            window = null;
        }
    }

}
