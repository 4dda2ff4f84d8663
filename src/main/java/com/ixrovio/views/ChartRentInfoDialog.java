/*
 * Shows the same chart-info layout as ChartInoDialog just above a chart view, filled with a date,
 * an average rent and an annual rental yield, and closes it on request. The popup is kept in a
 * static field of its own, separate from ChartInoDialog's, and colsePopupwindow can close only the
 * most recently shown one.
 */
package com.ixrovio.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovio.application.HnbApplication;
import com.ixrovio.ixrovio.R;

public class ChartRentInfoDialog {
    private static PopupWindow window;

    public static void showChartDialog(View parent, String date, String handPrice, String dealPrice) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(HnbApplication.getContext()).inflate(R.layout.dialog_chart_info, null);
        TextView gpInfo = (TextView) ll.findViewById(R.id.gp_info);
        TextView cjInfo = (TextView) ll.findViewById(R.id.cj_info);
        TextView time = (TextView) ll.findViewById(R.id.time);
        time.setText(date);
        // Each value follows its label in red HTML font; the handPrice and dealPrice parameters
        // carry the rent and the yield here.
        gpInfo.setText(Html.fromHtml("平均租金:<font color='#FF3C29'>" + handPrice));
        cjInfo.setText(Html.fromHtml("年化租金收益率:<font color='#FF3C29'>" + dealPrice));
        window = new PopupWindow(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike ChartInoDialog, outside touches are turned off, while the popup stays focusable.
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFocusable(true);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // window.getHeight() is the WRAP_CONTENT value (-2), so the content is measured to put
        // the popup's bottom on the parent's top.
        ll.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - ll.getMeasuredHeight());
    }

    public static void colsePopupwindow() {
        // Only a showing popup is dismissed and forgotten; otherwise the call does nothing.
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }
}
