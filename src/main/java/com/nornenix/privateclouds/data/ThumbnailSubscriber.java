package com.nornenix.privateclouds.data;

import android.support.v7.app.AppCompatActivity;

import com.nornenix.privateclouds.util.ToastUtil;

import e.h_2;

import java.util.HashMap;

class ThumbnailSubscriber extends h_2<HashMap<String,String>>{
    final ThumbnailLoaderCallbacks owner;

    ThumbnailSubscriber(ThumbnailLoaderCallbacks owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {


    }

    @Override
    public void a(Throwable e) {
        // The error path only shows a short toast and does not notify the listener.
        ToastUtil.showToastWithDuration(owner.owner.context, "正在操作视频，数据加载失败，请稍后重试", 500);
    }

    @Override
    public void a(HashMap<String, String> map) {

        AppCompatActivity activity = (AppCompatActivity) owner.owner.context;
        // The map is not read here; the listener is only told that progress happened.
        owner.owner.listener.onLoadProgress();
    }
}
