/*
 * Loader callbacks that query the media store for JPEG and PNG images, newest first, and hand each
 * finished cursor to a background scanner. The scan-start callback fires on every finished load. A
 * null cursor ends the scan at once, and a closed one reports an error instead of being scanned.
 */
package com.nornenix.privateclouds.data;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.CursorAdapter;
import android.widget.SimpleCursorAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final ImageManager manager;
    final String[] projection;
    /**
     * One scan at a time: each clears and fills the shared lists, so a new cursor's scan waits for
     * the one before it.
     */
    private static final ExecutorService scanner = Executors.newSingleThreadExecutor();

    ImageLoaderCallbacks(ImageManager manager) {
        this.manager = manager;
        // Order matters: the selection uses index 3 as the MIME type column and the sort uses
        // index 2 as the date-taken column.
        projection = new String[]{
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID
                , MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.DESCRIPTION
        };

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(ImageManager.appContext,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                projection[3] + "=? OR " + projection[3] + "=? OR " + projection[3] + "=? ",
                new String[]{"image/jpeg", "image/png", "image/jpg"},
                projection[2] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        manager.listener.onScanStart();
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(ImageManager.appContext, android.R.layout.simple_list_item_2, null,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                new int[]{android.R.id.text1, android.R.id.text2},
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        adapter.swapCursor(data);
        // A null cursor means nothing was loaded, so the scan is reported finished with no work
        // done.
        if (data == null) {
            manager.listener.onScanFinish();
            return;
        } else if (data.isClosed()) {
            manager.listener.onScanError();
            return;
        }
        // The cursor is handed off still open, and the scanner reads it on the executor's thread,
        // not the caller's.
        scanner.execute(new CursorImageScanner(this,data));



    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

}
