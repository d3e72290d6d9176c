/*
 * Click listener bound to one TransferActivity; each tap calls finish, so any teardown happens in
 * the activity's own lifecycle methods.
 */
package com.nornenix.ap;

import android.view.View;

/**
 * The back button: leaves the screen.
 */
class TransferBackClick implements View.OnClickListener {
    final TransferActivity activity;

    TransferBackClick(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
