/*
 * Rebuilds the activity's selectedImages from the adapter's current selection whenever it changes,
 * then sets the title and cancel button to match. The list is cleared first, so each call reflects
 * only the data passed in, with nothing left over from earlier calls.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.adapter.OnSelectionChangedListener;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

class AlbumSelectionListener implements OnSelectionChangedListener {
    final AlbumAddSecretActivity activity;

    AlbumSelectionListener(AlbumAddSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(View view, int position, int type, List<Image> data) {
        activity.selectedImages.clear();
        int i;
        // When type is neither TYPE_PHOTO nor TYPE_HEADER, neither loop runs and selectedImages
        // stays empty, so a non-empty data list gives a title count of zero.
        if(type == AlbumAddSecretActivity.TYPE_PHOTO){
            for(i = 0; i < data.size(); ++i) {
                // Only photo items are selected. Both branches apply the same filter.
                if (data.get(i).getType() == AlbumAddSecretActivity.TYPE_PHOTO) {
                    activity.selectedImages.add(data.get(i));
                }
            }
        }else if(type == AlbumAddSecretActivity.TYPE_HEADER){
            for(i = 0; i < data.size(); ++i) {
                if (data.get(i).getType() == AlbumAddSecretActivity.TYPE_PHOTO) {
                    activity.selectedImages.add(data.get(i));
                }
            }
        }
        // The test uses data while the title counts selectedImages, which keeps only photo items.
        // For example, two photos plus one other item show 2 with the cancel button visible.
        if (data.size() > 0) {
            this.activity.titleText.setText("已选" + activity.selectedImages.size() + "张");
            this.activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.cancelButton.setVisibility(View.GONE);
            this.activity.titleText.setText("选择要加密的照片");
        }
    }
}
