/*
 * Observer of download percentages that mirrors them into UpdateService's progress notification.
 * Because startDownload uses observeOn, these calls arrive on the main thread.
 */
package com.nornenix.privateclouds.service;

import rx.Subscriber;

class DownloadSubscriber extends Subscriber<Integer> {
    final UpdateService service;

    DownloadSubscriber(UpdateService updateService) {
        super();
        this.service = updateService;
    }

    @Override
    public void onCompleted() {
        // Texts are set only while the service has a context, but the notification is reposted
        // either way.
        if (service.context != null) {
            service.notificationBuilder.setContentText("下载完成");
        }
        service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
    }

    @Override
    public void onNext(Integer percent) {
        if (service.context != null) {
            service.notificationBuilder.setContentTitle("相册飞船更新");
        }
        service.notificationBuilder.setContentText(percent + " %");
        // The maximum is 100, so a percent maps straight onto the bar: 42 fills 42 of 100 steps.
        service.notificationBuilder.setProgress(100, percent, false);
        service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
    }

    @Override
    public void onError(Throwable throwable) {
        if (service.context != null) {
            service.notificationBuilder.setContentText("下载失败");
        }
        service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
    }
}
