/*
 * Formats Unix timestamps given in seconds as date text or 24-hour time text in the default time
 * zone, and reads the current calendar year.
 */
package com.ixrovio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static String getYearMonthDay(long time) {
        // The argument is in seconds, and multiplying by 1000 gives the milliseconds Date expects;
        // 86400, for example, becomes one day after the epoch.
        Date date = new Date(time * 1000L);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return dateFormat.format(date);
    }

    public static String getHMS(long time) {
        Date date = new Date(time * 1000L);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    public static int getNowYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }
}
