package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the slideshow stops it and opens the full-screen player on the same group.
 */
class PreviewClickListener implements View.OnClickListener {
    final MemoryBrowseActivity activity;

    PreviewClickListener(MemoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopAnimation();
        Intent intent = new Intent(activity, MemoryPlayer.class);
        intent.putExtra("position", activity.position);
        activity.startActivity(intent);
    }
}
