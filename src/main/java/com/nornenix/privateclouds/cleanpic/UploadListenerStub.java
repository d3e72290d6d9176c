package com.nornenix.privateclouds.cleanpic;

import com.nornenix.privateclouds.view.ActionCallback;

/**
 * Holds its CleanPicFragment for the ActionCallback interface.
 */
class UploadListenerStub implements ActionCallback {
    final CleanPicFragment parent;

    UploadListenerStub(CleanPicFragment cleanPicFragment) {
        parent=cleanPicFragment;
    }

    @Override
    public void onAction() {
    }
}
