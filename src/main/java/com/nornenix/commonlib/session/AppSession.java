package com.nornenix.commonlib.session;

public class AppSession {

    /** When a screen of the app last came to the front (SystemUtils.get()). */
    public static long current;
}
