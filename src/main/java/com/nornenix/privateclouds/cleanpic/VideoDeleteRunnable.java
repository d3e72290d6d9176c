/*
 * Deletes a fixed list of media items on a worker thread and reports to the fragment's handler. It
 * posts one start message, a progress message before each item with the index in arg1, and a done
 * message at the end or on cancel. Locked items are skipped. Every other item is removed from
 * storage, from MediaLoader's gifs and images, from the MediaStore and from the repository.
 */
package com.nornenix.privateclouds.cleanpic;

import android.content.ContentResolver;
import android.os.Message;
import android.provider.MediaStore;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.util.List;

class VideoDeleteRunnable implements Runnable {
    final VideoListFragment fragment;
    final List<Image> images;

    VideoDeleteRunnable(VideoListFragment videoListFragment, List<Image> deletedImages) {
        fragment=videoListFragment;
        images=deletedImages;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(VideoListFragment.MSG_DELETE_START);
        for (int i = 0; i < images.size(); i++) {
            // The flag is checked before each item and reset on exit, so the next run starts
            // uncancelled.
            if (fragment.deleteCancelled) {
                fragment.handler.sendEmptyMessage(VideoListFragment.MSG_DELETE_DONE);
                fragment.deleteCancelled = false;
                return;
            }
            // Progress is posted before the item is handled, so arg1 is the zero-based index of
            // the file about to go.
            Message msg = new Message();
            msg.what = VideoListFragment.MSG_DELETE_PROGRESS;
            msg.arg1 = i;
            fragment.handler.sendMessage(msg);
            if (!images.get(i).isLocked()) {
                if (StorageUtil.fileExists(images.get(i).getPath()))
                    StorageUtil.deleteRecursively(new File(images.get(i).getPath()));

                MediaLoader.getInstance(fragment.context).gifs.remove(images.get(i));
                MediaLoader.getInstance(fragment.context).images.remove(images.get(i));
                AppState.needRefresh = true;

                ContentResolver contentResolver = fragment.context.getContentResolver();
                String where = MediaStore.Images.Media.DATA + " = ?";
                String[] selectionArgs = new String[]{images.get(i).getPath()};
                // The path is deleted from both the image and video MediaStore tables, so the row
                // is removed from whichever table holds it.
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
                contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
                ImageRepository.getInstance(fragment.context).delete(images.get(i));
            }
        }
        fragment.handler.sendEmptyMessage(VideoListFragment.MSG_DELETE_DONE);
    }
}
