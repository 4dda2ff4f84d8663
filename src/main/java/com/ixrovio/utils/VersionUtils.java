package com.ixrovio.utils;

import android.content.Context;

/**
 * App version and launch count.
 */
public class VersionUtils {
    private static final String LAUNCH_TIME_KEY = "launch_time";
    private static int launchTime = 0;

    public static String getVersionName(Context context) {
        return UtilFile.getVersionName(context);
    }

    /**
     * Which launch of the app this process is: 1 the first time, then 2, 3, ... The stored count
     * goes up once per process, on the first call.
     */
    public static int getLaunchTime() {
        if (launchTime == 0) {
            launchTime = ShareP.getInt(LAUNCH_TIME_KEY) + 1;
            ShareP.set(LAUNCH_TIME_KEY, launchTime);
        }
        return launchTime;
    }
}
