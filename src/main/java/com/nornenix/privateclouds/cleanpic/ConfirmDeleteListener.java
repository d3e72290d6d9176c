package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import java.util.List;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    final List images;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener, List deletedImages) {
        parent = deleteClickListener;
        images = deletedImages;
    }

    @Override
    public void onClick(View view) {
        // Starts the background delete of the snapshot taken when the dialog opened.
        parent.fragment.deleteImages(images);
    }
}
