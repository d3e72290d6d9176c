/*
 * Captures the type List<String> so Gson can read a JSON array into a list of strings.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the type argument available at runtime, where TypeToken's getType reads it.
 */
class SecretDirListType extends TypeToken<List<String>> {
    final AddSecretDirActivity activity;

    SecretDirListType(AddSecretDirActivity addSecretDirActivity) {
        this.activity = addSecretDirActivity;
    }
}
