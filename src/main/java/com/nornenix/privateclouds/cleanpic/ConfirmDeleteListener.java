/*
 * Confirm action of the delete dialog. It passes the copy of the selection taken when the dialog
 * opened to the fragment's background delete.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.models.Image;

import java.util.List;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    final List<Image> images;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener, List<Image> deletedImages) {
        parent = deleteClickListener;
        images = deletedImages;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.deleteImages(images);
    }
}
