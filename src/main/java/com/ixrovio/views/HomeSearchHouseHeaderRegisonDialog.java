/*
 * Shows a full-screen business-area picker as a PopupWindow dropped below an anchor view, and
 * hands its parent and child RecyclerViews to the presenter to fill. The window is held in one
 * static field, so isShowing and colsePopupwindow act on the most recently shown popup. A later
 * show replaces the earlier reference. Every dismissal, including a tap on the root layout, runs
 * the caller's dismiss callback.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixrovio.callback.PopDissmissCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.interfaces.BasePersenter2;

/**
 * 商圈PopupWindow
 */

public class HomeSearchHouseHeaderRegisonDialog {

    private static PopupWindow window;

    public static void showRegisonDialog(final View view,
                                         final Activity activity,
                                         final BasePersenter2 persenter,
                                         final PopDissmissCallBack dissmissCallBack) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_home_regison, null);
        // The presenter receives both lists before the window is created, while the content is
        // still detached.
        persenter.setRegisonData((RecyclerView) layout.findViewById(R.id.rvParent), (RecyclerView) layout.findViewById(R.id.rvChild));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field at click time, so it dismisses whichever popup is
                // current.
                window.dismiss();
            }
        });
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dissmissCallBack.dissMiss();
            }
        });


        // On Android N and later, the height is cut to the space below the anchor; for example, a
        // screen height of 1920 with an anchor bottom of 400 gives 1520. Older versions keep the
        // MATCH_PARENT height.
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


    public static boolean isShowing(){
        if(window==null){
            return false;
        }

        return window.isShowing();
    }

    public static void colsePopupwindow(){
        if(window!=null&&window.isShowing()){
            window.dismiss();
            // The reference is cleared only when the window was still showing; a popup dismissed
            // by a tap stays referenced, and isShowing then returns false.
            window=null;
        }
    }


}
