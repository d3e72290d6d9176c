package com.nornenix.privateclouds.Activity;

import android.support.v4.util.ArrayMap;

import com.nornenix.commonlib.bean.Photo;
import com.simplecityapps.recyclerview_fastscroll.head.TMultiItemEntity;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Background part of a load: collects the phone's photos and builds the grid entries (headers,
 * photos, footer) into the collections shared with LoadFilesSubscriber.
 */
class LoadFilesOnSubscribe implements Observable.OnSubscribe<List<Photo>> {
    /** The kind of files offered for sending: photos. */
    private static final int FILTER_PHOTOS = 0;
    final SelectSendFileActivity activity;
    final LinkedList<Photo> files;
    final ArrayMap<Integer, TMultiItemEntity<Photo>> groupedFileMap;
    final List<List<Photo>> fileGroups;
    final List<TMultiItemEntity<Photo>> morphedFiles;

    LoadFilesOnSubscribe(SelectSendFileActivity activity, LinkedList<Photo> files,
                         ArrayMap<Integer, TMultiItemEntity<Photo>> groupedFileMap, List<List<Photo>> fileGroups,
                         List<TMultiItemEntity<Photo>> morphedFiles) {
        this.activity = activity;
        this.files = files;
        this.groupedFileMap = groupedFileMap;
        this.fileGroups = fileGroups;
        this.morphedFiles = morphedFiles;
    }

    @Override
    public void call(Subscriber<? super List<Photo>> subscriber) {
        files.addAll(activity.collectFiles(FILTER_PHOTOS));
        activity.buildEntries(files, morphedFiles, fileGroups, groupedFileMap);
        subscriber.onNext(files);
        subscriber.onCompleted();
    }
}
