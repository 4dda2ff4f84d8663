/*
 * Shows a full-width drop-down popup where the user enters a lowest and highest total price for
 * one of two price filters, chosen by type. showRegisonDialog inflates the layout, prefills both
 * fields from the Constants pair for that type, lets the presenter build the dyLayout area around
 * the fields, then shows the popup under the anchor view. The popup is held in one static field
 * that isShowing and colsePopupwindow read. Every dismissal, whatever triggers it, runs the
 * caller's dismiss callback.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixrovio.callback.PopDissmissCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.interfaces.BasePersenter2;
import com.ixrovio.utils.Constants;

public class HomeSearchHouseHeaderTotalPriceDialog {

    private static PopupWindow window;

    public static void showRegisonDialog(View v, Activity context, final int type, final BasePersenter2 persenter, final PopDissmissCallBack dissmissCallBack) {
        final LinearLayout popupview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_home_total_price, null);
        // Tapping the root layout, outside any child that handles its own clicks, closes the popup
        // without calling the presenter.
        popupview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        final EditText lowP = (EditText) popupview.findViewById(R.id.lowest_price);
        final EditText highP = (EditText) popupview.findViewById(R.id.highest_price);
        // Only types 0 and 1 have stored bounds; any other type opens with the layout's own field
        // contents and is not saved on confirm.
        if (type == 0) {
            lowP.setText(Constants.lowPriceType0);
            highP.setText(Constants.highPriceType0);
        } else if (type == 1) {
            lowP.setText(Constants.lowPriceType1);
            highP.setText(Constants.highPriceType1);
        }
        persenter.setTotalPriceData((LinearLayout) popupview.findViewById(R.id.dyLayout), lowP, highP);
        popupview.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap needs both fields non-empty and parseable as long; if parsing fails,
                // the exception is ignored and both texts stay as typed. Example: low 500 and high
                // 200 become low 200 and high 500.
                if (highP.getText().toString().trim().length() > 0 && lowP.getText().toString().trim().length() > 0) {
                    try {
                        Long h = Long.parseLong(highP.getText().toString().trim());
                        long l = Long.parseLong(lowP.getText().toString().trim());
                        if (h < l) {
                            highP.setText(l + "");
                            lowP.setText(h + "");
                        }
                    } catch (Exception e) {

                    }
                }
                // Stores the trimmed, possibly swapped texts so the next opening with the same
                // type shows them again, before the presenter applies them.
                if(type == 0){
                    Constants.lowPriceType0 = lowP.getText().toString().trim();
                    Constants.highPriceType0 = highP.getText().toString().trim();
                }else if(type == 1){
                    Constants.lowPriceType1 = lowP.getText().toString().trim();
                    Constants.highPriceType1 = highP.getText().toString().trim();
                }
                persenter.totalPriceSure(lowP,highP);
                window.dismiss();
            }
        });
        // 创建PopupWindow对象，指定宽度和高度
        window = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置背景颜色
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
            // Limits the popup to the space below the anchor: a 1920 pixel screen with the anchor
            // ending at 300 gives a height of 1620.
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
        // Querying also makes the window focusable as a side effect.
        window.setFocusable(true);
        return window.isShowing();
    }

    public static void colsePopupwindow() {
        if (window != null && window.isShowing()) {
            // The field is cleared only when a showing popup is closed here; a popup closed by its
            // own buttons leaves the field set.
            window.dismiss();
            window = null;
        }
    }

}
