/*
 * An ActionCallback whose onAction does nothing, for places that require a callback but where no
 * action should follow.
 */
package com.nornenix.privateclouds.cleanpic;

import com.nornenix.privateclouds.view.ActionCallback;

/**
 * Holds its CleanPicFragment for the ActionCallback interface.
 */
class NoOpCancelCallback implements ActionCallback {
    final CleanPicFragment parent;

    NoOpCancelCallback(CleanPicFragment cleanPicFragment) {
        parent=cleanPicFragment;
    }

    @Override
    public void onAction() {
    }
}
