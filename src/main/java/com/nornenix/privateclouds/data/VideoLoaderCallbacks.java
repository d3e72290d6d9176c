/*
 * Queries MediaStore videos through a CursorLoader and scans the result on an io thread with
 * VideoScanObservable, reporting completion or error to VideoSubscriber on the main thread.
 */
package com.nornenix.privateclouds.data;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class VideoLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    Uri uri;
    final String[] videoColumns;
    final MediaLoader owner;

    VideoLoaderCallbacks(MediaLoader owner) {
        this.owner = owner;
        // Indices used by VideoScanObservable: 0 id, 1 file path, 2 date taken, 3 display name, 4
        // size, 5 duration.
        videoColumns = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION
        };
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Unlike the thumbnail loader, this query sends no start notification and limits columns
        // to videoColumns, newest id first.
        return new CursorLoader(
                owner.context,
                uri,
                videoColumns,
                null,
                null,
                videoColumns[0] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // Each finished load starts a new scan, which clears the shared lists before refilling
        // them.
        Observable.create(new VideoScanObservable(this, cursor)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new VideoSubscriber(this));
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
