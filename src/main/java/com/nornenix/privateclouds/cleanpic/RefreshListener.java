/*
 * MediaLoader listener for VideoListFragment. Only the end of a load does work: it copies the
 * loader's images into the fragment's list, then updates the empty view and the adapter.
 */
package com.nornenix.privateclouds.cleanpic;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nornenix.privateclouds.data.MediaLoadListener;
import com.nornenix.privateclouds.data.MediaLoader;

class RefreshListener implements MediaLoadListener {
    final VideoListFragment fragment;
    final AppCompatActivity activity;

    RefreshListener(VideoListFragment videoListFragment, AppCompatActivity appCompatActivity) {
        fragment=videoListFragment;
        activity=appCompatActivity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadProgress() {
    }

    @Override
    public void onLoadEnd() {
        fragment.loadedImages.clear();
        fragment.loadedImages.addAll(MediaLoader.getInstance(fragment.context).images);
        // The listener is set in onCreate, before onCreateView creates the adapter. The list is
        // filled either way, but views are touched only once the adapter exists.
        if (fragment.videoAdapter != null) {
            if (fragment.loadedImages.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.videoList.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.videoList.setVisibility(View.INVISIBLE);
            }
            fragment.videoAdapter.refresh();
        }
        if (activity != null) {
            // The activity's loaders with ids 12 and 11 are destroyed once loading ends.
            activity.getSupportLoaderManager().destroyLoader(12);
            activity.getSupportLoaderManager().destroyLoader(11);
        }
    }
}
