/*
 * Wraps android Log calls behind printLog, a constant false, so every method here discards its
 * message.
 */
package com.ixrovio.utils;

import android.util.Log;

public class LogUtils {
    private final static boolean printLog = false;

    public static void LogE(String tag, String msg){
        if (printLog) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void LogE(String msg){
        if (printLog) {
            Log.e("NEWT", msg);
        }
    }

    public static void LogV(String msg){
        if (printLog) {
            Log.v("请求",msg);
        }
    }

}
