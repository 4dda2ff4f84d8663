/*
 * Shows a small popup just above a chart view with a date and two lines of listing and deal
 * figures, each value in red HTML font, and closes it on request. A static field holds only the
 * latest popup, so colsePopupwindow can dismiss only that one, and a new show does not dismiss an
 * earlier popup.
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

public class ChartInoDialog {
    private static PopupWindow window;

    public static void showChartDialog(View parent, String date, String handPrice, String increase, String dealPrice, String dealIncrease) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(HnbApplication.getContext()).inflate(R.layout.dialog_chart_info, null);
        TextView gpInfo = (TextView) ll.findViewById(R.id.gp_info);
        TextView cjInfo = (TextView) ll.findViewById(R.id.cj_info);
        TextView time = (TextView) ll.findViewById(R.id.time);
        time.setText(date);
        gpInfo.setText(Html.fromHtml("挂牌均价:<font color='#FF3C29'>" + handPrice + "</font>\n\n\n\n\n\n上涨:<font color='#FF3C29'>" + increase + "</font>"));
        cjInfo.setText(Html.fromHtml("成交均价:<font color='#FF3C29'>" + dealPrice + "</font>\n\n\n\n\n\n上涨:<font color='#FF3C29'>" + dealIncrease + "</font>"));
        // The last argument makes the popup focusable; together with the transparent background
        // drawable and outside touch, a tap outside the popup dismisses it.
        window = new PopupWindow(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFocusable(true);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // getHeight() returns the requested WRAP_CONTENT value (-2), not a measured height, so the
        // content is measured to put the popup's bottom on the parent's top.
        ll.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - ll.getMeasuredHeight());
    }

    public static void colsePopupwindow() {
        // The field is cleared only here. A popup dismissed by an outside tap keeps its reference,
        // and the isShowing check makes a second close do nothing.
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }
}
