/*
 * Queries the video thumbnail table through a CursorLoader and hands each result to
 * ThumbnailObservable on an io thread. ThumbnailSubscriber receives the filled map on the main
 * thread.
 */
package com.nornenix.privateclouds.data;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ThumbnailLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    Uri uri;
    final String[] thumbnailColumns;
    final MediaLoader owner;

    ThumbnailLoaderCallbacks(MediaLoader owner) {
        this.owner = owner;
        // thumbnailColumns[0] is the thumbnail file path and [2] the video id; they become the map
        // value and key.
        thumbnailColumns = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails._ID,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };
        uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // onLoadStart is signalled before the query is built. The null projection returns every
        // column, sorted by video id descending.
        owner.listener.onLoadStart();
        return new CursorLoader(
                owner.context,
                uri,
                null,
                null,
                null,
                thumbnailColumns[2] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        Log.e("test","onLoadFinished:"+"~~~11111111111");
        Observable.create(new ThumbnailObservable(this,cursor)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ThumbnailSubscriber(this));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
