/*
 * Rebuilds MediaLoader's shared media lists from a video cursor plus gif files found under two
 * external storage directories. Each video or gif is looked up by path and type. A stored record
 * is reused as is, while a missing one is built from the cursor or the file and collected in
 * streamImages. New records are saved in one batch, and the subscriber gets onCompleted, or
 * onError if the cursor goes stale.
 */
package com.nornenix.privateclouds.data;

import android.database.Cursor;
import android.database.StaleDataException;
import android.os.Environment;

import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.models.Image;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

class VideoScanObservable implements Observable.OnSubscribe<HashMap<String,String>> {
    final VideoLoaderCallbacks owner;
    final Cursor cursor;

    VideoScanObservable(VideoLoaderCallbacks owner, Cursor cursor) {
        this.owner = owner;
        this.cursor = cursor;
    }
    @Override
    public void call(Subscriber<? super HashMap<String,String>> subscriber) {
        try{
            cursor.moveToFirst();
            //Clear earlier results if any
            owner.owner.images.clear();
            // images ends up holding videos first and then gifs, while gifs holds only the gif
            // entries.
            owner.owner.gifs.clear();

            // Video times are stored as day strings from this format in the default time zone; gif
            // times below use a different form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            List<Image> streamImages = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {

                String id = cursor.getString(cursor.getColumnIndexOrThrow(owner.videoColumns[0]));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(owner.videoColumns[3]));

                String path = cursor.getString(cursor.getColumnIndexOrThrow(owner.videoColumns[1]));
                long imageMemory= cursor.getLong(cursor.getColumnIndexOrThrow(owner.videoColumns[4]));
                String length =cursor.getString(cursor.getColumnIndexOrThrow(owner.videoColumns[5]));
                // A video with no date taken reads 0, as in the image scan.
                long dateTaken=cursor.getLong(cursor.getColumnIndexOrThrow(owner.videoColumns[2]));

                String timestr = simpleDateFormat.format(new Date(dateTaken));
                // A stored video found by path is reused without refreshing its size, length, time
                // or thumbnail from the cursor.
                Image dbImage=ImageRepository.getInstance(owner.owner.context).findByPathAndType(path,"video");
                if(dbImage!=null){
                    owner.owner.images.add(dbImage);
                }else{
                    Image video = new Image();
                    // The _ID text is parsed as an int and widened to long for the record id.
                    video.setId((long) Integer.parseInt(id));
                    video.setImagetype("video");
                    video.setName(name);
                    video.setPath(path);
                    video.setSizeOfmemory(imageMemory);
                    video.setLength(length);
                    video.setTime(timestr);
                    // The video's _ID is matched against the video ids keyed in the shared map, so
                    // only entries ThumbnailObservable has already stored are attached; otherwise
                    // the thumbnail is the empty string.
                    if (owner.owner.thumbnails.containsKey(cursor.getString(cursor.getColumnIndexOrThrow(owner.videoColumns[0])))) {
                        video.setThumbnails(owner.owner.thumbnails.get(id));
                    } else video.setThumbnails("");
                    streamImages.add(video);
                    owner.owner.images.add(video);
                }

                cursor.moveToNext();

            }

            StorageUtil.clearGifCache();
            List<File> list = new ArrayList<>();
            // A failure while collecting either directory is printed and the other directory is
            // still scanned; both results go into one list.
            try {
                list.addAll(StorageUtil.collectGifFiles(new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/DCIM")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            StorageUtil.clearGifCache();
            try {
                list.addAll(StorageUtil.collectGifFiles(new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/tencent/MicroMsg")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < list.size(); i++) {
                Image dbImage=ImageRepository.getInstance(owner.owner.context).findByPathAndType(list.get(i).getAbsolutePath(),"gif");
                if(dbImage!=null){
                    owner.owner.gifs.add(dbImage);
                    owner.owner.images.add(dbImage);
                }else {
                    Image image = new Image();
                    // A new gif record gets no id.
                    image.setPath(list.get(i).getAbsolutePath());
                    image.setName(list.get(i).getName());
                    image.setImagetype("gif");
                    // Gif time is the file's lastModified milliseconds as decimal text, not a
                    // yyyy-MM-dd string like the videos.
                    image.setTime("" + list.get(i).lastModified());
                    image.setThumbnails("");
                    try {
                        // If the size cannot be read, the error is printed and the record is kept
                        // without a size.
                        image.setSizeOfmemory(StorageUtil.getFileSize(list.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    owner.owner.gifs.add(image);
                    owner.owner.images.add(image);
                    streamImages.add(image);
                }
            }
            for (int i = 0; i < owner.owner.gifs.size(); i++) {

            }
            // Only newly built videos and gifs are saved, in one transaction; reused records are
            // not rewritten.
            if (streamImages.size() > 0)
                ImageRepository.getInstance(owner.owner.context).saveAll(streamImages);
            // Success ends with onCompleted alone; no map is emitted through onNext.
            subscriber.onCompleted();

        }catch (StaleDataException e){
            // A stale cursor ends the stream with onError, and streamImages is not saved.
            subscriber.onError(e);
        }
    }
}
