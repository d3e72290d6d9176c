/*
 * Holds the shared results of the video and gif scan and the two loader callbacks that produce
 * them. ThumbnailLoaderCallbacks fills thumbnails. VideoLoaderCallbacks fills images and gifs,
 * attaching thumbnails from that map, and VideoSubscriber then starts computeMd5s.
 */
package com.nornenix.privateclouds.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.nornenix.privateclouds.models.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the videos and GIFs found on the device.
 */
public class MediaLoader {

    private static MediaLoader instance;


    Context context;

    /**
     * Both loader callbacks call the listener without a null check, so setListener must run before
     * a loader starts.
     */
    MediaLoadListener listener;

    public List<Image> images = new ArrayList<>();
    public HashMap<String, String> thumbnails = new HashMap<>();
    public List<Image> gifs = new ArrayList<>();

    public LoaderManager.LoaderCallbacks<Cursor> thumbnailLoaderCallbacks = new ThumbnailLoaderCallbacks(this);
    public LoaderManager.LoaderCallbacks<Cursor> videoLoaderCallbacks = new VideoLoaderCallbacks(this);

    public MediaLoader(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; contexts passed later are ignored.
     */
    public static MediaLoader getInstance(Context context) {
        synchronized (MediaLoader.class) {
            if (null == instance) {
                instance = new MediaLoader(context);
            }
        }
        return instance;
    }



    /**
     * Computes the missing md5 hashes of the loaded media in a background thread
     */
    final void computeMd5s() {
        // Each call starts a new thread over the current images list.
        new Thread(new Md5Task(this)).start();

    }

    public void setListener(MediaLoadListener listener) {

        this.listener = listener;
    }

}
