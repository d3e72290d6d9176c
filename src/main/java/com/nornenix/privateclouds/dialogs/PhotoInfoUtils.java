package com.nornenix.privateclouds.dialogs;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The header lines of a memory, from its first photo's day ("yyyy-MM-dd").
 */
public class PhotoInfoUtils {

    private static long toMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The month and year of the memory, e.g. "May 2017". */
    public static String formatSubhead(Context context, String date) {
        return DateUtils.formatDateTime(context, toMillis(date),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    /** The full day of the memory, e.g. "Wednesday, May 3, 2017". */
    public static String formatDate(Context context, String date) {
        return DateUtils.formatDateTime(context, toMillis(date),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
    }
}
