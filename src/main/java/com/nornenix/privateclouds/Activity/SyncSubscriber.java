package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.models.Image;

import e.h_2;

import java.util.List;

/**
 * Only a() reacts: it resets the selection and reloads. The other two overrides ignore their
 * input.
 */
class SyncSubscriber extends h_2<List<Image>> {
    final AlbumAddSecretActivity activity;

    SyncSubscriber(AlbumAddSecretActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
        // The selection is cleared before the refresh, so stale selections do not survive the
        // reload.
        this.activity.adapter.clearSelection();
        this.activity.adapter.refresh();
        this.activity.loadImages();
    }

    @Override
    public void a(Throwable e) {
    }

    @Override
    public void a(List<Image> result) {
    }
}
