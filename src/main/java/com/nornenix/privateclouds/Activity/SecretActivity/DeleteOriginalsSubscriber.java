/*
 * Subscriber for the deletion of originals. Only completion does any work: it resets the adapter's
 * selection and reloads the folder, while errors and emitted lists are ignored.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import com.nornenix.privateclouds.models.Image;

import java.util.List;

import rx.Subscriber;

/**
 * Once the originals are gone, the selection is dropped and the folder is read again.
 */
class DeleteOriginalsSubscriber extends Subscriber<List<Image>> {
    final AlbumAddSecretActivity activity;
    final List<Image> images;

    DeleteOriginalsSubscriber(AlbumAddSecretActivity activity, List<Image> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onCompleted() {
        // The selected list and the selection marks are both reset before the reload, so no
        // deleted photo stays selected.
        activity.adapter.clearSelected();
        activity.adapter.deselectAll();
        activity.loadImages();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(List<Image> images) {
    }
}
