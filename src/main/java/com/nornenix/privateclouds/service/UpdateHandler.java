/*
 * Handler that turns UpdateService's MSG_ codes into notification changes, the install step and
 * service shutdown. MSG_START sets the title and a "preparing to download" text. MSG_DOWNLOADED
 * removes the notification, opens the APK installer and stops the service. MSG_FAILED and
 * MSG_NO_PERMISSION both show a failed title and stop the service, and MSG_NO_PERMISSION also
 * shows a storage-permission toast. Other codes are ignored.
 */
package com.nornenix.privateclouds.service;

import android.os.Handler;
import android.os.Message;

import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;

class UpdateHandler extends Handler {
    final UpdateService service;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper. UpdateService
     * builds this handler in onStartCommand, which runs on the main thread.
     */
    UpdateHandler(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message == null) {
            return;
        }
        switch (message.what) {
            case UpdateService.MSG_DOWNLOADED:
                // The notification is cancelled before installing, so the progress entry does not
                // linger. message.obj must be the downloaded File.
                service.notificationManager.cancel(service.notificationId);
                service.installApk(service.context, (File) message.obj);
                service.stopSelf();
                break;
            case UpdateService.MSG_START:
                if (service.context != null) {
                    service.notificationBuilder.setContentTitle("相册飞船更新");
                    service.notificationBuilder.setContentText("准备下载");
                }
                service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                break;
            case UpdateService.MSG_FAILED:
                if (service.context != null) {
                    service.notificationBuilder.setContentTitle("下载失败");
                }
                // The text is cleared so that the last percent is not left beside the failed
                // title.
                service.notificationBuilder.setContentText("");
                service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                service.stopSelf();
                break;
            case UpdateService.MSG_NO_PERMISSION:
                if (service.context != null) {
                    service.notificationBuilder.setContentTitle("下载失败");
                    ToastUtil.showToastWithDuration(service.context, "SD卡读写权限被禁", 500);
                }
                service.notificationBuilder.setContentText("");
                service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}
