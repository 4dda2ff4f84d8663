package com.ixrovio.utils;

import android.content.Context;

import com.ixrovio.application.HnbApplication;

/**
 * Application context and main-thread posting.
 */
public class UIUtils {

    public static Context getContext() {
        return HnbApplication.getContext();
    }

    // Runs the task on the main thread after delayMillis.
    public static void postDelayed(Runnable task, long delayMillis) {
        HnbApplication.getHandler().postDelayed(task, delayMillis);
    }
}
