package com.nornenix.privateclouds.service;

import java.util.List;

/**
 * Receives DownloadService's tasks once, when the service flushes them.
 */
interface FlushCallback {
    void flush(List<DownloadTask> tasks);
}
