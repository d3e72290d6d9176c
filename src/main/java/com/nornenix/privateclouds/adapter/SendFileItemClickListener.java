package com.nornenix.privateclouds.adapter;

import android.view.View;

import com.nornenix.commonlib.bean.Photo;
import com.simplecityapps.recyclerview_fastscroll.head.TMultiItemEntity;

/**
 * Tap on a photo of the send grid: selects or unselects it.
 */
class SendFileItemClickListener implements View.OnClickListener {
    final SendFileAdapter adapter;
    final TMultiItemEntity<Photo> item;

    SendFileItemClickListener(SendFileAdapter adapter, TMultiItemEntity<Photo> item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.toggle(item);
    }
}
