/*
 * Handles taps in the folder list. It marks the tapped row selected in folderAdapter at once and
 * then posts a FolderSwitchRunnable with a 100 ms delay to switch the grid contents.
 */
package com.nornenix.privateclouds.cleanpic;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener{
    final FolderBrowseFragment owner;
	FolderItemClickListener(FolderBrowseFragment folderBrowseFragment){
		owner = folderBrowseFragment;
	}
	  @Override
	  public void onItemClick(final AdapterView<?> parent, View view,
		final int position, long id)
	{		owner.folderAdapter.setSelectedIndex(position);
			// The Handler is bound to the looper of the thread that delivers the click.
			new Handler().postDelayed(new FolderSwitchRunnable(this, position, parent), 100L);
	}
	}
