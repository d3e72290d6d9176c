/*
 * OkHttp callback that streams the update APK into privateClouds.apk in the app directory. It
 * reports whole-number percent progress to the Rx subscriber, then sends the outcome to
 * UpdateService's handler. On success the handler gets MSG_DOWNLOADED carrying the File; on an
 * exception it gets MSG_FAILED or MSG_NO_PERMISSION. A network-level failure posts
 * DownloadFailedToast instead. On every exit from onResponse the streams are closed and
 * service.downloading is reset.
 */
package com.nornenix.privateclouds.service;

import android.os.Message;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.nornenix.privateclouds.util.StorageUtil;

import rx.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadCallback implements Callback {
    final DownloadOnSubscribe parent;
    final Subscriber subscriber;

    DownloadCallback(DownloadOnSubscribe downloadOnSubscribe, Subscriber subscriber) {
        this.parent = downloadOnSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // This runs on OkHttp's background thread, so the toast is posted to the handler, which
        // UpdateService created on the main thread.
        parent.service.updateHandler.post(new DownloadingToast(this));
        InputStream inputStream = null;
        byte[] buffer = new byte[2048];
        // Created up front so that the catch block has a Message to fill even when the failure
        // happens before the success message is built.
        Message message = new Message();
        FileOutputStream fileOutputStream = null;
        try {
            // A non-2xx status is turned into an IOException so that it takes the same failure
            // path as a read error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            inputStream = response.body().byteStream();
            long contentLength = response.body().contentLength();
            File file = new File(StorageUtil.getAppDir(),
                    "privateClouds.apk");
            // Any earlier APK is removed so that the file holds only this download.
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            long read = 0;
            int progress = 0;
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, count);
                read += count;
                // The percent is a float ratio truncated to an int: 1,500 of 3,000 bytes gives 50.
                // onNext fires only when the value rises, so each whole percent is sent at most
                // once.
                int percent = (int) ((((float) read) * 1.0f / ((float) contentLength)) * 100.0f);
                if (percent > progress) {
                    subscriber.onNext(percent);
                    progress = percent;
                }
            }
            fileOutputStream.flush();
            message = new Message();
            message.obj = file;
            message.what = UpdateService.MSG_DOWNLOADED;
            // The handler cancels the notification, opens the installer on message.obj and stops
            // the service.
            parent.service.updateHandler.sendMessage(message);
        } catch (Exception e) {
            // a "Permission" error means the storage write permission was denied
            if (TextUtils.isEmpty(e.getMessage())
                    || !e.getMessage().contains("Permission")) {
                message.what = UpdateService.MSG_FAILED;
                parent.service.updateHandler.sendMessage(message);
            } else {
                message.what = UpdateService.MSG_NO_PERMISSION;
                parent.service.updateHandler.sendMessage(message);
            }
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared in finally so that success and failure alike let a later start command begin
            // a new download.
            parent.service.downloading = false;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A connection-level failure only shows a toast and stops the service; no handler message
        // or subscriber event is sent.
        parent.service.updateHandler.post(new DownloadFailedToast(this));
    }
}
