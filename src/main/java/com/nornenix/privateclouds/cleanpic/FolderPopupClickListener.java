/*
 * Opens or closes the folder popup of a FolderBrowseFragment on each click.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

/**
 * Creates the popup on first use, then toggles on isShowing().
 */
class FolderPopupClickListener implements View.OnClickListener{
    final FolderBrowseFragment owner;
    FolderPopupClickListener(FolderBrowseFragment folderBrowseFragment){
    	owner = folderBrowseFragment;
    }
	  @Override
	  public void onClick(View v) {
	  	  if (owner.folderPopup == null)
			{
				owner.createFolderPopup();
			}
			if (owner.folderPopup.isShowing())
			{
				owner.folderPopup.dismiss();
			}
			else
			{
				owner.folderPopup.show();
				// The list scrolls to one row above the selected folder; selected index 4 gives
				// setSelection(3), and index 0 stays 0 rather than becoming -1.
				int index = owner.folderAdapter.getSelectedIndex();
				if (index != 0)
				{
					index--;
				}
				owner.folderPopup.getListView().setSelection(index);
			}
		}
	}
