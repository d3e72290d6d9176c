package com.nornenix.privateclouds.service;

import e.h_2;

class DownloadSubscriber extends h_2<Integer> {
    final UpdateService service;

    DownloadSubscriber(UpdateService updateService) {
        super();
        this.service = updateService;
    }

    @Override
    public void a() {
        if (service.context != null) {
            service.notificationBuilder.b("下载完成");
        }
        service.notificationManager.notify(service.notificationId, service.notificationBuilder.a());
    }

    @Override
    public void a(Integer integer) {
        if (service.context != null) {
            service.notificationBuilder.a("相册飞船更新");
        }
        service.notificationBuilder.b(integer + " %");
        service.notificationBuilder.a(100, integer, false);
        service.notificationManager.notify(service.notificationId, service.notificationBuilder.a());
    }

    @Override
    public void a(Throwable throwable) {
        if (service.context != null) {
            service.notificationBuilder.b("下载失败");
        }
        service.notificationManager.notify(service.notificationId, service.notificationBuilder.a());
    }
}
