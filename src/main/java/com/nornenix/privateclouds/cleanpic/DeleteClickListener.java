/*
 * Opens a confirmation dialog that states how many items are selected, with confirm and cancel
 * listeners.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.DialogHelper;

import java.util.ArrayList;
import java.util.List;

class DeleteClickListener implements View.OnClickListener {
    final VideoListFragment fragment;

    DeleteClickListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public void onClick(View view) {
        // The selection is copied here, so a confirmed delete works on the items counted in the
        // dialog even if displayedImages changes before confirmation.
        List<Image> deletedImages = new ArrayList<>();
        deletedImages.addAll(fragment.displayedImages);
        new DialogHelper().showDialog(fragment.context,
                "是否删除" + fragment.displayedImages.size() + "个文件", "温馨提示",
                new ConfirmDeleteListener(this, deletedImages), new CancelDialogListener(this));
    }
}
