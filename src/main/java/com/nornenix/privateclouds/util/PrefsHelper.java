/*
 * Stores and reads typed values in one private preferences file. The put side picks the editor
 * method from the value's runtime class, and the get side picks it from the default's class. A key
 * should therefore be read with a default of the type it was written with; SharedPreferences
 * throws ClassCastException otherwise.
 */
package com.nornenix.privateclouds.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file. A value is read back in the type of the
 * default it is read with; a value of another type is stored as its text.
 */
public class PrefsHelper {

    private static final String FILE_NAME = "privateclouds";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putSharedPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings, null and every other type land here: a Double 2.5 is stored as the text
            // "2.5". A null value is passed to putString, which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getSharedPreference(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null or String default reads a string; a Double default 2.5 reads the string "2.5"
        // when the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void removeSharedPreference(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
