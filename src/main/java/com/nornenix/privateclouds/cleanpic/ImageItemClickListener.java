package com.nornenix.privateclouds.cleanpic;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.privateclouds.models.Image;

/**
 * position is fixed at construction and passed to selectImageFromGrid. The clicked position1 is
 * only used to find the image.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener{
        final int position;
		final FolderBrowseFragment owner;
		
	   ImageItemClickListener(FolderBrowseFragment folderBrowseFragment,int pos){
			owner = folderBrowseFragment;
			position=pos;
		}
	   @Override
	   public void onItemClick(AdapterView<?> parent, View view, int position1,
	   	long id)
	   {				if (owner.imageAdapter.isShowCamera())
	   					    {
	   							// With the camera cell shown, item 0 opens the camera and every
	   							// other item is an image. Without it, every item is an image.
	   							if (position1 == 0)
	   							{
	   								owner.showCameraAction();
	   							}
	   							else
	   							{
	   								final Image image = (Image)parent.getAdapter().getItem(position1);
	   								owner.selectImageFromGrid(image, position);
	   							}
	   						}
	   						else
	   						{
	   							final Image image = (Image)parent.getAdapter().getItem(position1); 
	   							        	owner.selectImageFromGrid(image, position);
	   							        }
	   						}
	   					}
