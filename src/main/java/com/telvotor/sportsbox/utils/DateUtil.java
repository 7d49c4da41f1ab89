package com.telvotor.sportsbox.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * date工具
 */
public class DateUtil {
    /**
     * One shared instance in the default locale; HH gives a 24-hour clock. SimpleDateFormat is not
     * thread-safe, so date2String formats under the formatter's lock.
     */
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 获取当前时间的字符串格式
     */
    public static String getCurTimeString() {
        return date2String(new Date());
    }

    /**
     * Date类型转为默认格式的String类型
     */
    public static String date2String(Date time) {
        return date2String(time, DEFAULT_SDF);
    }

    /**
     * Date类型转为指定格式的String类型
     */
    public static String date2String(Date time, String dateStyle) {
        // A new formatter is built per call, so dateStyle must be a valid SimpleDateFormat
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(dateStyle, Locale.getDefault());
        return sdf.format(time);
    }

    /**
     * Date类型转为指定格式的String类型
     */
    public static String date2String(Date time, SimpleDateFormat sdf) {
        synchronized (sdf) {
            return sdf.format(time);
        }
    }
}
