package com.nornenix.privateclouds.Activity;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.StorageUtil;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.List;

/**
 * Removes each path from disk, from the local repository and from the media store, then calls
 * subscriber.onCompleted() once.
 */
class DeleteImagesOnSubscribe implements Observable.OnSubscribe<List<Image>> {
    final AlbumAddSecretActivity activity;
    final List<String> paths;

    DeleteImagesOnSubscribe(AlbumAddSecretActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    // deletes the files, their local records and their media store entries
    @Override
    public void call(Subscriber<? super List<Image>> subscriber) {
        Image image;
        for(int i = 0; i < paths.size(); i++) {
            // Deletes recursively, so a directory path takes its contents with it.
            StorageUtil.deleteRecursively(new File(paths.get(i)));
            // The removeAll on ImageManager.images runs inside the log argument. Dropping this
            // line drops that removal too.
            Log.e("test","~~~~~~~~~~~~~~~~~"+ImageManager.images.removeAll(this.activity.selectedImages));
            image = ImageRepository.getInstance(this.activity.context).findByPath(this.paths.get(i));
            // Paths with no local record skip only the repository delete. The media store delete
            // still runs.
            if (image != null) {
                ImageRepository.getInstance(this.activity.context).delete(image);
            }

            ContentResolver contentResolver = this.activity.context.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The path is bound as an argument that the _data column must equal.
            String selection = "_data = ?";
            String[] selectionArgs = new String[]{this.paths.get(i)};
            contentResolver.delete(uri, selection, selectionArgs);
        }

        // Called once, after every path has been handled.
        subscriber.onCompleted();
    }
}
