package com.ixrovio.utils;

import android.content.Context;

import com.ixrovio.application.HnbApplication;

/**
 * Int values in the same preferences file as ShareP.
 */
public class SPUtils {

    public static int getInt(String key, int defValue) {
        return HnbApplication.getContext().getSharedPreferences("deghouse", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        ShareP.set(key, value);
    }
}
