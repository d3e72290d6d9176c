/*
 * Notifications for an image scan starting, finishing or failing.
 */
package com.nornenix.privateclouds.data;

public interface ScanCallback {

    public void onScanStart();

    public void onScanFinish();

    public void onScanError();
}
