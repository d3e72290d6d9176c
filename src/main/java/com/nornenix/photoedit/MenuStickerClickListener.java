package com.nornenix.photoedit;

import android.view.View;

/**
 * Opens the photo editor on its stickers tool; the result comes back as request 101.
 */
class MenuStickerClickListener implements View.OnClickListener {
    final PhotoEditActivity activity;

    MenuStickerClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchFeather("sticker");
    }
}
