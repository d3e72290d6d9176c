/*
 * Declares a single no-argument callback; PhotoViewTapListener calls onAction on each photo tap.
 */
package com.nornenix.privateclouds.adapter;

public interface ActionCallback {
    public void onAction();
}
