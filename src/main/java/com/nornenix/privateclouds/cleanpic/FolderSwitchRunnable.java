/*
 * Applies a folder choice to a FolderBrowseFragment, reached through the listener's owner field,
 * once the posted delay has passed.
 */
package com.nornenix.privateclouds.cleanpic;

import android.widget.AdapterView;

import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Folder;
import com.nornenix.privateclouds.models.Image;

import java.util.ArrayList;

/**
 * Position 0 loads all images again, reapplies resultList as the selection and restores the title
 * and the camera cell. Other positions load that folder's images, reapply resultList and hide the
 * camera cell.
 */
class FolderSwitchRunnable implements Runnable{
	final AdapterView folderList;
	final FolderItemClickListener owner;
	final int position;
		FolderSwitchRunnable(FolderItemClickListener folderItemClickListener,int pos, AdapterView list){
			owner = folderItemClickListener;
			position=pos;
			folderList=list;
		}

		@Override
		public void run() {
			// Dismisses the popup before the grid contents change.
			owner.owner.folderPopup.dismiss();
			if (position == 0) {
				// The adapter gets a new ArrayList, so changes to the adapter's list leave
				// ImageManager.images unchanged.
				owner.owner.imageAdapter.setImages(new ArrayList<Image>(ImageManager.images));
				owner.owner.imageAdapter.selectByPaths(owner.owner.resultList);
				owner.owner.categoryText.setText("所有照片");
				if (owner.owner.showCamera)
					owner.owner.imageAdapter.setShowCamera(true);
				else
					owner.owner.imageAdapter.setShowCamera(false);
			} else {
				// The adapter item at the tapped position is cast to Folder; a null item leaves
				// the images and title unchanged but still hides the camera cell.
				Folder entity = (Folder) folderList.getAdapter().getItem(
						position);
				if (null != entity) {
					owner.owner.imageAdapter.setImages(entity.images);
					owner.owner.categoryText.setText(entity.name);
					// Unlike position 0, a null or empty resultList skips the reselection here.
					if (owner.owner.resultList != null && owner.owner.resultList.size() > 0) {
						owner.owner.imageAdapter.selectByPaths(owner.owner.resultList);
					}
				}
				owner.owner.imageAdapter.setShowCamera(false);
			}
			// Both branches end with the grid scrolled back to its first item.
			owner.owner.imageGrid.smoothScrollToPosition(0);
		}

}
