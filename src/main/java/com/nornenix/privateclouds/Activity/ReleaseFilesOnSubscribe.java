package com.nornenix.privateclouds.Activity;

import rx.Observable;
import rx.Subscriber;

/**
 * After the screen is gone, frees the grouped file lists off the main thread.
 */
class ReleaseFilesOnSubscribe implements Observable.OnSubscribe<Object> {
    final SelectSendFileActivity activity;

    ReleaseFilesOnSubscribe(SelectSendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        activity.groupedFiles.clear();
        activity.entityMap.clear();
        subscriber.onCompleted();
    }
}
