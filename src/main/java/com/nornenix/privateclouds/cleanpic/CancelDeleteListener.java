/*
 * Click handler for the delete progress dialog's cancel button; it raises the fragment flag that
 * makes the delete loop stop.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final VideoMessageHandler parent;

    CancelDeleteListener(VideoMessageHandler messageHandler) {
        parent=messageHandler;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.deleteCancelled = true;
    }
}
