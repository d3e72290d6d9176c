/*
 * Reacts to long presses and selection changes reported by an AlbumFragment's adapter. It rebuilds
 * panel.selectedImages from the reported list, turns select mode on or off, and shows or hides
 * selectBar. It also tells the host whether anything is selected. A footer item opens
 * ImageBrowseActivity instead.
 */
package com.nornenix.privateclouds.cleanpic;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.Activity.ImageBrowseActivity;
import com.nornenix.privateclouds.adapter.ImageItemListener;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

class ImageSelectionHandler implements  ImageItemListener{
	final AlbumFragment panel;
		
		ImageSelectionHandler(AlbumFragment albumFragment){
			panel = albumFragment;
		}

		@Override
		public void onItemLongClick(View v, int position) {
			// A long press only turns select mode on; the selection itself is unchanged.
			panel.adapter.setSelectMode(true);
			panel.adapter.notifyDataSetChanged();
		}

		@Override
		public void onSelectionChanged(View v, final int position,
				final int itemType, List<Image> images) {

			// The selection is rebuilt from scratch on each change and keeps only TYPE_NORMAL
			// items, so headers and footers are never counted.
			panel.selectedImages.clear();
			if (itemType == AlbumFragment.TYPE_NORMAL) {
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).getType() == AlbumFragment.TYPE_NORMAL) {
						panel.selectedImages.add(images.get(i));
					}
				}
		 
			} else if (itemType == AlbumFragment.TYPE_HEADER) {
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).getType() == AlbumFragment.TYPE_NORMAL) {
						panel.selectedImages.add(images.get(i));
					}
				}
				// In the header branch, select mode stays on whenever the reported list is
				// non-empty; the size check below still turns it off if no normal items were
				// found.
				if (images.size() > 0) {
					panel.adapter.setSelectMode(true);
				} else {
					panel.adapter.setSelectMode(false);
				}
			 
				panel.adapter.notifyDataSetChanged();
			}else if(itemType == AlbumFragment.TYPE_FOOTER){
				// Since selectedImages was cleared above and this branch adds nothing, the final
				// check then hides the bar and leaves select mode.
				Intent intent = new Intent(panel.context,ImageBrowseActivity.class);
				intent.putExtra("city", panel.addr);
				intent.putExtra("type", panel.classify);
				intent.putExtra("path", panel.displayImages.get(position).getPath());
				panel.startActivity(intent);

			}
			if (panel.selectedImages.size() > 0) {

				panel.selectBar.setVisibility(View.VISIBLE);
			 
				panel.host.onPhotoSelectionChanged(true);

			} else {

				// INVISIBLE hides the bar but keeps its space in the layout.
				panel.selectBar.setVisibility(View.INVISIBLE);
				panel.adapter.setSelectMode(false);
				panel.adapter.notifyDataSetChanged();
			
				panel.host.onPhotoSelectionChanged(false);
			}
 
		}
	}
