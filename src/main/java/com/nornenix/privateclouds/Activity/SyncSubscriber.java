package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.models.Image;

import rx.Subscriber;

import java.util.List;

/**
 * Only onCompleted reacts: it resets the selection and reloads. The other two overrides ignore
 * their input.
 */
class SyncSubscriber extends Subscriber<List<Image>> {
    final AlbumAddSecretActivity activity;

    SyncSubscriber(AlbumAddSecretActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // The selection is cleared before the refresh, so stale selections do not survive the
        // reload.
        this.activity.adapter.clearSelected();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.loadImages();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(List<Image> result) {
    }
}
