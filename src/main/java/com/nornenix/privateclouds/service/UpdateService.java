/*
 * Started service that downloads an app update from the intent's appURL extra, shows progress in a
 * notification and launches the installer when done. onStartCommand prepares the notification
 * builder, the manager and the handler. startDownload then subscribes DownloadSubscriber to a
 * DownloadOnSubscribe on the io scheduler. The helper classes read this service's package-private
 * fields, so those fields must be set before startDownload. The downloading flag blocks a second
 * start until DownloadCallback or DownloadOnSubscribe clears it.
 */
package com.nornenix.privateclouds.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateService extends Service {

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * One fixed id, so every update replaces the same notification entry.
     */
    int notificationId = 102;
    Context context;
    UpdateHandler updateHandler;
    /**
     * Message codes for UpdateHandler. DownloadCallback sends 1, 3 or 4, and onStartCommand sends
     * 2.
     */
    static final int MSG_DOWNLOADED = 0x01;
    static final int MSG_START = 0x02;
    static final int MSG_FAILED = 0x03;
    static final int MSG_NO_PERMISSION = 0x04;
    boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Stored so that the helper classes can show toasts and start the installer with the
        // service as context.
        context = this;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // While a download runs, extra start commands return at once without touching the
        // notification.
        if (downloading) {
            return START_STICKY_COMPATIBILITY;
        }
        // A null intent carries no URL, so the service reports failure and stops.
        if (intent == null) {
            ToastUtil.showToastWithDuration(context, "下载失败", 500);
            stopSelf();
            return START_NOT_STICKY;
        } else {
            // Tapping the notification fires this same intent as an activity launch, with request
            // code and flags of 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo))
                    .setSmallIcon(R.mipmap.ic_logo);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            updateHandler = new UpdateHandler(this);
            // onStartCommand runs on the main thread, so this queued start message is handled only
            // after the method returns and the download has been set up.
            updateHandler.sendEmptyMessage(MSG_START);
            String appURL = intent.getStringExtra("appURL");
            startDownload(appURL);
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * 安装apk文件
     */
    final void installApk(Context context, File file) {
        // NEW_TASK is needed to start an activity from a non-activity context. The APK is passed
        // as a file URI with the package-archive MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void startDownload(String appURL) {
        // Set before subscribing, so a start command that arrives during setup is already turned
        // away.
        downloading = true;
        // subscribeOn(io) runs DownloadOnSubscribe.call off the main thread, while
        // observeOn(mainThread) delivers percentages to DownloadSubscriber on the main thread.
        Observable.create(new DownloadOnSubscribe(this, appURL)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadSubscriber(this));
    }
}
