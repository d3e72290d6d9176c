/*
 * Reacts to MediaLoader load events by managing the activity's support loaders. On progress it
 * starts loader 11 with MediaLoader's video callbacks, and on end it destroys loaders 12 and 11.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.data.MediaLoadListener;
import com.nornenix.privateclouds.data.MediaLoader;

class AlbumMainLoadListener implements MediaLoadListener
{
    final AlbumMainActivity activity ;

    AlbumMainLoadListener(AlbumMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadEnd()
    {
        this.activity.getSupportLoaderManager().destroyLoader(12);
        this.activity.getSupportLoaderManager().destroyLoader(11);
    }

    @Override
    public void onLoadProgress()
    {
        // initLoader reuses loader 11 if it already exists, so repeated progress events do not
        // restart it.
        this.activity.getSupportLoaderManager().initLoader(11, null, MediaLoader.getInstance(activity.activityContext).videoLoaderCallbacks);
    }

    @Override
    public void onLoadStart()
    {
    }
}
