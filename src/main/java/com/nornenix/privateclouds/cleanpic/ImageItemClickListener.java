/*
 * Routes taps on a FolderBrowseFragment's image grid. When the adapter shows the camera cell,
 * position 0 starts the camera action. Any other tap hands the adapter's item at that position,
 * with the fixed mode, to selectImageFromGrid.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.privateclouds.models.Image;

/**
 * mode is fixed at construction and passed to selectImageFromGrid. The clicked position is only
 * used to find the image.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener{
        final int mode;
		final FolderBrowseFragment owner;
		
	   ImageItemClickListener(FolderBrowseFragment folderBrowseFragment,int mode){
			owner = folderBrowseFragment;
			this.mode=mode;
		}
	   @Override
	   public void onItemClick(AdapterView<?> parent, View view, int position,
	   	long id)
	   {				if (owner.imageAdapter.isShowCamera())
	   					    {
	   							if (position == 0)
	   							{
	   								owner.showCameraAction();
	   							}
	   							else
	   							{
	   								final Image image = (Image)parent.getAdapter().getItem(position);
	   								owner.selectImageFromGrid(image, mode);
	   							}
	   						}
	   						else
	   						{
	   							// With no camera cell, every position holds an image, position 0
	   							// included.
	   							final Image image = (Image)parent.getAdapter().getItem(position); 
	   							        	owner.selectImageFromGrid(image, mode);
	   							        }
	   						}
	   					}
