/*
 * Pair of notifications for when a load starts and when it finishes.
 */
package com.nornenix.privateclouds.data;

public interface LoadCallback {

    public void onStart();

    public void onFinish();
}
