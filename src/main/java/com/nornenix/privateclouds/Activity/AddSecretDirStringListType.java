/*
 * Extends Gson's TypeToken to capture List<String> at runtime, because generic type arguments are
 * erased. With it, Gson can read a JSON array of strings.
 */
package com.nornenix.privateclouds.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddSecretDirStringListType extends TypeToken<List<String>> {
    final AddSecretDirActivity activity;

    AddSecretDirStringListType(AddSecretDirActivity addSecretDirActivity) {
        this.activity = addSecretDirActivity;
    }
}
