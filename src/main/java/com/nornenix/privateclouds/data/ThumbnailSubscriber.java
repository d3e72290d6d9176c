/*
 * Receives the thumbnail map on the main thread, turning success into onLoadProgress and failure
 * into a toast.
 */
package com.nornenix.privateclouds.data;

import android.support.v7.app.AppCompatActivity;

import com.nornenix.privateclouds.util.ToastUtil;

import rx.Subscriber;

import java.util.HashMap;

class ThumbnailSubscriber extends Subscriber<HashMap<String,String>>{
    final ThumbnailLoaderCallbacks owner;

    ThumbnailSubscriber(ThumbnailLoaderCallbacks owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCompleted() {


    }

    @Override
    public void onError(Throwable e) {
        // A failure only shows a toast; the listener is not told that the load ended.
        ToastUtil.showToastWithDuration(owner.owner.context, "正在操作视频，数据加载失败，请稍后重试", 500);
    }

    @Override
    public void onNext(HashMap<String, String> map) {

        AppCompatActivity activity = (AppCompatActivity) owner.owner.context;
        // The emitted map is not read here; consumers use the shared map on MediaLoader.
        owner.owner.listener.onLoadProgress();
    }
}
