/*
 * Handles a tap on a date header in SelectSendFileActivity. It finds the day's photos in
 * groupedFiles by the header's group id, edits the adapter's selected list in place, and then
 * refreshes the visible cells and the send button.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.commonlib.bean.Photo;
import com.simplecityapps.recyclerview_fastscroll.head.OnHeaderClickListener;
import com.simplecityapps.recyclerview_fastscroll.head.TMultiItemEntity;

import java.util.List;

/**
 * A tap on a date header selects the whole day, or clears it when it was all selected.
 */
class SendFileHeaderClickListener implements OnHeaderClickListener {
    final SelectSendFileActivity activity;

    SendFileHeaderClickListener(SelectSendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(View view, int position, int data) {
        TMultiItemEntity<Photo> header = activity.entities.get(position);
        List<Photo> day = activity.groupedFiles.get(header.getGroupId());
        List<Photo> selected = activity.adapter.getSelectedList();
        // containsAll is true for an empty day, so a header with no photos only has its mark
        // removed.
        if (selected.containsAll(day)) {
            selected.removeAll(day);
            activity.adapter.removeSelectedHeader(header.getData());
        } else {
            for (Photo photo : day) {
                // Skips photos already picked one by one, so no photo is added twice.
                if (!selected.contains(photo)) {
                    selected.add(photo);
                }
            }
            activity.adapter.addSelectedHeader(header.getData());
        }
        // The selected list was changed directly, so the visible cells must be reloaded to show
        // the new marks.
        activity.loadVisibleRange();
        activity.updateSendButton();
    }

    @Override
    public void onHeaderLongClick(View view, int position, int data) {
    }

    @Override
    public void onHeaderDoubleClick(View view, int position, int data) {
    }
}
