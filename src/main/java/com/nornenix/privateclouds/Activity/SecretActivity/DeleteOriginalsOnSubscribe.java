/*
 * Runs the deletion of the original photos when subscribed and then completes without emitting a
 * list.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.provider.MediaStore;

import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Deletes the originals of the encrypted photos: file, image record and media store row.
 */
class DeleteOriginalsOnSubscribe implements Observable.OnSubscribe<List<Image>> {
    final AlbumAddSecretActivity activity;
    final List<Image> images;

    DeleteOriginalsOnSubscribe(AlbumAddSecretActivity activity, List<Image> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void call(Subscriber<? super List<Image>> subscriber) {
        for (Image image : images) {
            // Deletes the original file at the image's path.
            StorageUtil.deleteRecursively(new File(image.getPath()));
            // Also drops the image from the static ImageManager.images list.
            ImageManager.images.remove(image);
            // Deletes the app's own record for the image.
            ImageRepository.getInstance(activity.context).delete(image);
            // Removes the MediaStore row whose _data column equals the path, so the media index no
            // longer lists the deleted file.
            activity.context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "_data = ?", new String[]{image.getPath()});
        }
        // onNext is never called; only completion is signalled after the loop.
        subscriber.onCompleted();
    }
}
