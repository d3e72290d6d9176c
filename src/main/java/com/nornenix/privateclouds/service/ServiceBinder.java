package com.nornenix.privateclouds.service;

import android.os.Binder;

/**
 * What DownloadService hands to a client that binds to it.
 */
class ServiceBinder extends Binder {
    final DownloadService service;

    ServiceBinder(DownloadService service) {
        this.service = service;
    }
}
