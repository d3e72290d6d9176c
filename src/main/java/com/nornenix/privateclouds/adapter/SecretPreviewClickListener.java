/*
 * Outside select mode, passes a tap on an image row to the selection listener with code 5, the row
 * view and the current selected list. Selection is left unchanged.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class SecretPreviewClickListener implements View.OnClickListener {
    int position;
    SecretImageHolder holder;
    final	SecretImageAdapter adapter;

    SecretPreviewClickListener(SecretImageAdapter adapter,SecretImageHolder holder,int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        this.adapter.selectionListener.onSelectionChanged(holder.itemView, position, 5, this.adapter.selectedImages);
    }
}
