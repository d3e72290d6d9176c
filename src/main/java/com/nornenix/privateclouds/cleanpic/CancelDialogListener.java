/*
 * Cancel action handed to the delete confirmation dialog; its onClick body is empty, so this click
 * does no work.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final DeleteClickListener parent;

    CancelDialogListener(DeleteClickListener deleteClickListener) {
        parent=deleteClickListener;
    }

    @Override
    public void onClick(View view) {
    }
}
