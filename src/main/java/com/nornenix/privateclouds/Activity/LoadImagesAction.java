/*
 * Receives the grouped list and stores it as activity.groups. It builds a GroupAdapter on that
 * list for the recycler view, refreshes the selection state and dismisses the progress dialog.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.adapter.GroupAdapter;
import com.nornenix.privateclouds.models.Group;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

import rx.functions.Action1;

/**
 * Main thread: shows the groups LoadImagesOnSubscribe found and closes the loading dialog.
 */
class LoadImagesAction implements Action1<List<Group<Image>>> {
    final SimilarImgActivity activity;

    LoadImagesAction(SimilarImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<Group<Image>> groups) {
        activity.groups = groups;
        // The adapter is built on the same list object, so removals DeleteConfirmListener makes in
        // activity.groups show after its refresh.
        activity.groupAdapter = new GroupAdapter(activity, groups);
        activity.recyclerView.setAdapter(activity.groupAdapter);
        activity.updateSelection();
        activity.progressDialog.dismiss();
    }
}
