package com.nornenix.privateclouds.data;

import com.nornenix.privateclouds.util.ToastUtil;

import rx.Subscriber;

import java.util.HashMap;

/**
 * Ends the video load for the listener on both success and failure.
 */
class VideoSubscriber extends Subscriber<HashMap<String,String>> {
    final VideoLoaderCallbacks owner;

    VideoSubscriber(VideoLoaderCallbacks owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
        //All the media are loaded
        owner.owner.listener.onLoadEnd();
        //Computes media md5-s and saves to the database in different thread
        owner.owner.computeMd5s();
    }

    //In case there is error during loading.
    @Override
    public void onError(Throwable e) {
        // onLoadEnd runs on failure too so the listener leaves its loading state, but md5s are not
        // computed.
        owner.owner.listener.onLoadEnd();
        ToastUtil.showToastWithDuration(owner.owner.context, "数据加载失败，请稍后重试", 500);
    }

    @Override
    public void onNext(HashMap<String, String> map) {

    }
}
