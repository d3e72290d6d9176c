/*
 * Rx source for the download. When subscribed, it builds a GET request for the URL, enqueues it on
 * a new OkHttp client without a proxy, and hands the subscriber to DownloadCallback, which emits
 * the percent values.
 */
package com.nornenix.privateclouds.service;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;

import java.net.Proxy;

class DownloadOnSubscribe implements Observable.OnSubscribe<Integer> {
    final UpdateService service;
    final String url;

    DownloadOnSubscribe(UpdateService updateService, String url) {
        this.service = updateService;
        this.url = url;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        try {
            // Identity encoding keeps the body uncompressed, so the reported content length
            // matches the bytes the callback counts.
            Request request = new Request.Builder().url(url).addHeader("Accept-Encoding",
                    "identity").build();
            new OkHttpClient().newBuilder()
                    .proxy(Proxy.NO_PROXY)
                    .build().newCall(request)
                    .enqueue(new DownloadCallback(this, subscriber));
        } catch (Exception e) {
            e.printStackTrace();
            // If building or enqueuing throws, no callback runs, so the flag is cleared here to
            // allow a retry.
            service.downloading = false;
        }
    }
}
