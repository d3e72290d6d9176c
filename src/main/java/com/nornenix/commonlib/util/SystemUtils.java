package com.nornenix.commonlib.util;

public class SystemUtils {

    /** The current time in milliseconds. */
    public static long get() {
        return System.currentTimeMillis();
    }
}
