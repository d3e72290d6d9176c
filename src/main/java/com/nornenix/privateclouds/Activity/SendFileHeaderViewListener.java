/*
 * Sets the pinned header's all-pick icon for the entry at position. It shows the selected mark
 * when the adapter's selected list holds every photo of that day's group, and gray otherwise.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;
import android.widget.ImageView;

import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.R;
import com.simplecityapps.recyclerview_fastscroll.head.PinnedHeaderItemDecoration;

import java.util.List;

/**
 * The pinned date header shows the select-all mark when every photo of its day is selected.
 */
class SendFileHeaderViewListener implements PinnedHeaderItemDecoration.OnHeaderViewListener {
    final SelectSendFileActivity activity;

    SendFileHeaderViewListener(SelectSendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderView(View header, int position) {
        // Uses the same group lookup as the header click, so the pinned icon agrees with what a
        // tap would toggle.
        List<Photo> day = activity.groupedFiles.get(activity.entities.get(position).getGroupId());
        ((ImageView) header.findViewById(R.id.tv_AllPick)).setImageResource(
                activity.adapter.getSelectedList().containsAll(day) ? R.mipmap.icon_selected_s : R.mipmap.icon_allselect_gray);
    }
}
