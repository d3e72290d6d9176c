package com.nornenix.privateclouds.Activity;

import android.support.v4.util.ArrayMap;

import com.nornenix.commonlib.bean.Photo;
import com.simplecityapps.recyclerview_fastscroll.head.TMultiItemEntity;

import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;

/**
 * Main thread part of a load: puts the built entries into the activity's lists, refreshes the
 * grid and the send button, and points the guide at the first photo.
 */
class LoadFilesSubscriber extends Subscriber<List<Photo>> {
    final SelectSendFileActivity activity;
    final List<TMultiItemEntity<Photo>> morphedFiles;
    final List<List<Photo>> fileGroups;
    final LinkedList<Photo> files;
    final ArrayMap<Integer, TMultiItemEntity<Photo>> groupedFileMap;

    LoadFilesSubscriber(SelectSendFileActivity activity, List<TMultiItemEntity<Photo>> morphedFiles,
                        List<List<Photo>> fileGroups, LinkedList<Photo> files,
                        ArrayMap<Integer, TMultiItemEntity<Photo>> groupedFileMap) {
        this.activity = activity;
        this.morphedFiles = morphedFiles;
        this.fileGroups = fileGroups;
        this.files = files;
        this.groupedFileMap = groupedFileMap;
    }

    @Override
    public void onNext(List<Photo> photos) {
        activity.entities.clear();
        activity.entities.addAll(morphedFiles);
        activity.groupedFiles.clear();
        activity.groupedFiles.addAll(fileGroups);
        activity.entityMap.clear();
        activity.entityMap.putAll(groupedFileMap);
        activity.adapter.notifyDataSetChanged();
        activity.updateSendButton();
    }

    @Override
    public void onCompleted() {
        // Entry 0 is the first header, entry 1 its first photo; the holder exists once laid out.
        if (activity.entities.size() > 1) {
            activity.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    activity.showGuide(1);
                }
            });
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
