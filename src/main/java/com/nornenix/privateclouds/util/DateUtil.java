/*
 * Reads the installed version name and compares dotted version strings. Also turns yyyy-MM-dd
 * strings into a Chinese weekday or date, and milliseconds into minutes and seconds. The two date
 * methods share one strict parser that gives null for null or malformed input.
 */
package com.nornenix.privateclouds.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's version, and the dates and durations the lists show.
 */
public class DateUtil {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the dotted version remote is higher than installed ("1.2.10" is above "1.2.9"). */
    public static boolean isVersionNewer(String installed, String remote) {
        String[] a = installed.split("\\.");
        String[] b = remote.split("\\.");
        // A missing part counts as 0, so "1.2" equals "1.2.0", and the first differing part
        // decides: "1.3" against "1.2.9" is newer because 3 > 2. A non-numeric part throws
        // NumberFormatException.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return y > x;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            // A format is built on each call; SimpleDateFormat instances must not be shared
            // between threads.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // With lenient parsing off, "2017-02-30" is rejected instead of rolling over into
            // March.
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "星期三" for a "yyyy-MM-dd" date; "" for anything else. */
    public static String getChineseWeekday(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the -1 into the Sunday-first
        // table.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "2017年5月3日" for "2017-05-03"; anything else is shown as it is. */
    public static String formatChineseDate(String date) {
        Date d = parse(date);
        if (d == null) {
            // Null and unparseable input come back unchanged.
            return date;
        }
        return new SimpleDateFormat("yyyy年M月d日").format(d);
    }

    /** mm:ss for a length in milliseconds. */
    public static String formatDuration(int ms) {
        // The sub-second remainder is dropped and minutes are not capped: 3,725,000 ms gives
        // "62:05".
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
