package com.nornenix.privateclouds.service;

import java.util.TimerTask;

/**
 * Due 90 s after the last download: stops the service when no download has come since.
 */
class IdleCheckTask extends TimerTask {
    final DownloadService service;

    IdleCheckTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.downloadBeans.isEmpty()) {
            service.stopSelf();
        }
    }
}
