package com.brameto.services.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static final String YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /**
     * 当前Date
     */
    public static Date getNowDate() {
        return new Date();
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        return format(YYYY_MM_DD_HH_MM_SS, new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String getCurrentTime() {
        return format(YYYY_MM_DD_HH_MM_SS_SSS, new Date());
    }

    /**
     * 当前时间 yyyyMMddHHmmss; its first eight characters are the day.
     */
    public static String dateTimeNow() {
        return format(YYYYMMDDHHMMSS, new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss.SSS, the form of the post platform's request_time.
     */
    public static String dateTime(Date date) {
        return format(YYYY_MM_DD_HH_MM_SS_SSS, date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String dateTimeSS(Date date) {
        return format(YYYY_MM_DD_HH_MM_SS, date);
    }

    /**
     * Parses ts from its start with the given pattern; text after the pattern (e.g. ".000" after
     * yyyy-MM-dd HH:mm:ss) is ignored. Unparseable text throws IllegalArgumentException.
     */
    public static Date dateTime(String format, String ts) {
        try {
            // SimpleDateFormat is not thread-safe, so every call makes its own instance. It parses
            // in the default time zone.
            return new SimpleDateFormat(format).parse(ts);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String format(String pattern, Date date) {
        // A fresh formatter per call, for the same thread-safety reason; output uses the default
        // time zone.
        return new SimpleDateFormat(pattern).format(date);
    }
}
