package com.ixrovio.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Dialog helpers.
 */
public class DialogUtils {

    /**
     * A spinner dialog with the message; it is not shown yet and a tap outside does not close it.
     */
    public static ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
