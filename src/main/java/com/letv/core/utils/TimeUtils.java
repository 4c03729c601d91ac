package com.letv.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static Date longToTime(long time) {
        return new Date(time);
    }

    /**
     * @return 形如2026-12-12 08:30:00的时间
     */
    public static String timeToStr(Date date) {
        // SimpleDateFormat is not thread-safe, so each call makes its own; it formats in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
