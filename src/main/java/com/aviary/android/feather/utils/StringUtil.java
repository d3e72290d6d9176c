/*
 * Maps twelve fixed lowercase keys to string resources and returns the resource text when the
 * input matches one of them.
 */
package com.aviary.android.feather.utils;

import android.content.Context;

import com.aviary.android.feather.R;

public class StringUtil {

    /**
     * Matching ignores case because the input is lowercased first: "Haas" becomes "haas" and
     * returns the text of R.string.haas. A null name throws NullPointerException at the
     * toLowerCase call.
     */
    public static String getChineseName(final Context context, String name) {

        name = name.toLowerCase();

        if ("dean".equals(name)) {
            name = context.getString(R.string.dean);
        } else if ("haas".equals(name)) {
            name = context.getString(R.string.haas);
        } else if ("boardwalk".equals(name)) {
            name = context.getString(R.string.boardwalk);
        } else if ("clyde".equals(name)) {
            name = context.getString(R.string.clyde);
        } else if ("metropolis".equals(name)) {
            name = context.getString(R.string.metropolis);
        } else if ("sentosa".equals(name)) {
            name = context.getString(R.string.sentosa);
        } else if ("keylime".equals(name)) {
            name = context.getString(R.string.keylime);
        } else if ("arizona".equals(name)) {
            name = context.getString(R.string.arizona);
        } else if ("avenue".equals(name)) {
            name = context.getString(R.string.avenue);
        } else if ("lucky".equals(name)) {
            name = context.getString(R.string.lucky);
        } else if ("cruz".equals(name)) {
            name = context.getString(R.string.cruz);
        } else if ("sage".equals(name)) {
            name = context.getString(R.string.sage);
        }

        // A name that matches no key comes back lowercased rather than unchanged, so "Foo" returns
        // "foo".
        return name;
    }

}
