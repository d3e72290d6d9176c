/*
 * Copies video-id to thumbnail-path pairs from the cursor into the shared MediaLoader.thumbnails
 * map and emits that map once.
 */
package com.nornenix.privateclouds.data;

import android.database.Cursor;
import android.database.StaleDataException;

import rx.Observable;
import rx.Subscriber;

import java.util.HashMap;

class ThumbnailObservable implements Observable.OnSubscribe<HashMap<String,String>> {
    final ThumbnailLoaderCallbacks owner;
    final Cursor cursor;

    ThumbnailObservable(ThumbnailLoaderCallbacks owner, Cursor cursor) {
        this.owner = owner;
        this.cursor = cursor;
    }

    @Override
    public void call( Subscriber<? super HashMap<String,String>> subscriber) {
        try{
            // The map is cleared first, so an empty cursor emits an empty map.
            owner.owner.thumbnails.clear();
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                String id = cursor.getString(cursor.getColumnIndexOrThrow(owner.thumbnailColumns[2]));
                // A repeated video id keeps the path from the later row.
                owner.owner.thumbnails.put(id, cursor.getString(cursor.getColumnIndexOrThrow(owner.thumbnailColumns[0])));
                cursor.moveToNext();
            }
           // Only onNext is emitted, never onCompleted.
           subscriber.onNext(owner.owner.thumbnails);
        }catch (StaleDataException e){
           subscriber.onError(e);
        }
    }
}
