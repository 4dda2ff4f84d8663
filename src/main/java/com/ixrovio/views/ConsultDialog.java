/*
 * Shows a full-screen consult popup saying that an adviser's WeChat ID has been copied. When the
 * user confirms, it copies that ID to the clipboard and hands off to Function.openWeChat. The
 * popup lives in one static field that the button handlers, isShowing and colsePopupwindow all
 * read, so they act on the most recently shown popup.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.Function;

public class ConsultDialog {
    private static PopupWindow window;

    public static void showDialog(View parentView, final Activity activity, final String gt_number) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_consult, null);
        TextView info = (TextView) layout.findViewById(R.id.info);
        // The message says the ID is already copied, but the copy happens only when the confirm
        // button is tapped.
        info.setText(Html.fromHtml("顾问团专家微信号已复制，请在微信-<br>添加好友-搜索框粘<br>贴“<font color='#FF4E3D'>" + gt_number + "</font>”微信号，点击添加即可"));
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                // API levels above Honeycomb use the content ClipboardManager, and Honeycomb and
                // older use the text one; both receive the raw ID string.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager c = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(gt_number);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(gt_number);
                }
                Function.openWeChat(activity);
            }
        });
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup fills the screen and ignores outside touches, so it is normally closed through
        // its cancel or confirm button.
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setFocusable(true);
        window.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public static boolean isShowing() {
        if (window == null)
            return false;
        return window.isShowing();
    }

    public static void colsePopupwindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }
}
