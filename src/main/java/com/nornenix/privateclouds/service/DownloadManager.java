package com.nornenix.privateclouds.service;

/**
 * Client side of DownloadService; nothing in the app queues a download through it yet.
 */
class DownloadManager {
    final DownloadService service;

    DownloadManager(DownloadService service) {
        this.service = service;
    }
}
