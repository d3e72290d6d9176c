/*
 * A click listener for a FolderBrowseFragment whose onClick does nothing; it only keeps a
 * reference to the fragment.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{
    final FolderBrowseFragment owner;
	NoOpClickListener(FolderBrowseFragment folderBrowseFragment){
    	
			owner = folderBrowseFragment;
		}
	@Override
	public void onClick(View v) {
	}
	}
