/*
 * Pauses the shared ImageLoader while a list is flinging and resumes it for the idle and
 * touch-scroll states.
 */
package com.nornenix.privateclouds.cleanpic;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class ScrollPauseListener implements AbsListView.OnScrollListener{
    final FolderBrowseFragment owner;
	  ScrollPauseListener(FolderBrowseFragment folderBrowseFragment){
    	owner = folderBrowseFragment;
    }
      /**
       * Nothing is done for each scroll step; only state changes matter here.
       */
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
      	// A fling followed by idle gives a pause and then a resume. A touch scroll also resumes
      	// loading.
      	if (scrollState == SCROLL_STATE_FLING)
		{
			ImageLoader.getInstance().pause();
		}
		else
		{
			ImageLoader.getInstance().resume();
		}
	}
  }
