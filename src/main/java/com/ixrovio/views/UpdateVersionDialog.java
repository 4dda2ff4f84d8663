package com.ixrovio.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovio.callback.UpdateCallBack;

/**
 * Full-screen popup offering a new app version: its number, its description and an update button
 * that hands over to the callback.
 */
public class UpdateVersionDialog {
    /**
     * With force true nothing closes the popup: there is no later button, a tap on the dimmed
     * background does nothing, the back key is not taken (the popup is not focusable), and it
     * stays up after the update button. With force false the later button, a tap on the dimmed
     * background, the back key and the update button all close it.
     */
    public static void showVersionDialog(Activity activity, final View parent, String lastVer, String versionDescribed,
                                         final UpdateCallBack callBack, final boolean force) {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        // The dimmed background fills the screen; the white panel sits in its middle.
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.parseColor("#99000000"));
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, !force);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable panelBg = new GradientDrawable();
        panelBg.setColor(Color.WHITE);
        panelBg.setCornerRadius(8 * density);
        panel.setBackgroundDrawable(panelBg);
        panel.setClickable(true);
        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layout.addView(panel, panelLp);

        TextView title = new TextView(activity);
        title.setText("发现新版本 V" + lastVer);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        panel.addView(title);

        TextView info = new TextView(activity);
        info.setText(versionDescribed);
        info.setTextColor(Color.parseColor("#666666"));
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        info.setPadding(0, padding / 2, 0, padding);
        panel.addView(info);

        TextView update = new TextView(activity);
        update.setText("立即更新");
        update.setTextColor(Color.WHITE);
        update.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        update.setGravity(Gravity.CENTER);
        update.setPadding(0, padding / 2, 0, padding / 2);
        GradientDrawable updateBg = new GradientDrawable();
        updateBg.setColor(Color.parseColor("#B0946D"));
        updateBg.setCornerRadius(4 * density);
        update.setBackgroundDrawable(updateBg);
        panel.addView(update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!force) {
                    popup.dismiss();
                }
                callBack.click();
            }
        });

        if (!force) {
            TextView later = new TextView(activity);
            later.setText("以后再说");
            later.setTextColor(Color.parseColor("#999999"));
            later.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            later.setGravity(Gravity.CENTER);
            later.setPadding(0, padding / 2, 0, 0);
            panel.addView(later);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                }
            });
        }

        // Posted, because the popup needs the parent's window, which exists only once the parent
        // is attached.
        parent.post(new Runnable() {
            @Override
            public void run() {
                popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        });
    }
}
