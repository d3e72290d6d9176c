/*
 * Rebuilds the in-memory image list and folder grouping from a media cursor. Each row is matched
 * against stored records by id and day string. A match is reused with a fresh size. An unmatched
 * row whose file exists becomes a new Image queued in pendingImages. After the loop, stale records
 * may be pruned, new images are saved in one batch, and the listener's onScanFinish fires before
 * refreshAddresses.
 */
package com.nornenix.privateclouds.data;

import android.database.Cursor;
import android.database.StaleDataException;
import android.util.Log;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.util.NetworkUtil;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.models.Folder;
import com.nornenix.privateclouds.models.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CursorImageScanner implements Runnable {
    final Cursor cursor;
    final ImageLoaderCallbacks owner;

    CursorImageScanner(ImageLoaderCallbacks owner, Cursor cursor) {
        this.owner = owner;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The lists are cleared before the null check, so a null or empty cursor still leaves
        // ImageManager.images empty.
        ImageManager.folders.clear();
        owner.manager.pendingImages.clear();
        ImageManager.images.clear();
        try {
            if (cursor != null) {
                // An empty cursor skips the row loop, the pruning, the batch save and
                // updateTimePoints, yet still reaches onScanFinish and refreshAddresses below.
                if (cursor.getCount() > 0) {
                    Image image = null;
                    cursor.moveToFirst();
                    // The day string built with this format is part of the lookup key, so a row
                    // whose date taken falls on a different day from its stored record does not
                    // match and is handled as new; formatting uses the default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    List<Folder> folders = new ArrayList<>();
                    do {
                        // Columns come from owner.projection: index 0 is read as the path, 1 as
                        // the display name, 2 as date taken in milliseconds, 4 as size and 5 as
                        // id.
                        String path = cursor.getString(cursor
                                .getColumnIndexOrThrow(owner.projection[0]));
                        long dateTakenMillis = cursor
                                .getLong(cursor.getColumnIndexOrThrow(owner.projection[2]));
                       long id=cursor
                               .getLong(cursor.getColumnIndexOrThrow(owner.projection[5]));
                        String timestr = simpleDateFormat.format(new Date(dateTakenMillis));
                        Image dbImage=null;
                        // When AppState.ignoreStoredImages is set, no lookup is made and every row
                        // goes down the new-image branch.
                        if(!AppState.ignoreStoredImages) {
                            dbImage = ImageRepository.getInstance(ImageManager.appContext)
                                    .findByIdAndTime(id, timestr);
                        }
                        long imageMemory=cursor
                                .getLong(cursor.getColumnIndexOrThrow(owner.projection[4]));
                        if(dbImage!=null){
                            // ImageManager.loaded is raised only from false, and only when a
                            // network type other than -1 is reported and the stored record has
                            // non-empty latitude text but no address.
                            if (!ImageManager.loaded) {
                                if (NetworkUtil.getNetworkType(ImageManager.appContext) != -1) {
                                    if (dbImage.getAddr() == null && dbImage.getLattude() != null && dbImage.getLattude().length() > 0) {
                                        ImageManager.loaded = true;
                                    }
                                }
                            }
                            // The stored record takes the current size from the cursor and is
                            // listed even when its file is missing; only folder grouping checks
                            // the file.
                            dbImage.setSizeOfmemory(imageMemory);
                            ImageManager.images.add(dbImage);

                            if (owner.manager.fileExists(dbImage.getPath())) {
                                // Breaking out of this labelled block skips folder grouping when
                                // the parent directory is null or absent, while the record stays
                                // in the image list.
                                addToFolder:
                                {
                                    File file = new File(dbImage.getPath()).getParentFile();
                                    if (file == null || !file.exists()) {
                                        break addToFolder;
                                    }
                                    String folderPath = file.getAbsolutePath();
                                    Folder folder = owner.manager.findFolder(folderPath);
                                    // The first image met for a directory, in cursor order,
                                    // becomes the folder's cover and first member; later ones are
                                    // appended.
                                    if (folder == null) {
                                        folder = new Folder();
                                        folder.name = file.getName();
                                        folder.path = folderPath;
                                        folder.cover = dbImage;
                                        List<Image> imageList = new ArrayList<>();
                                        imageList.add(dbImage);
                                        folder.images = imageList;
                                        ImageManager.folders.add(folder);
                                    } else {
                                        folder.images.add(dbImage);
                                    }
                                }
                            }
                        }else {
                            // Latitude and longitude are read by fixed column names rather than
                            // through the projection, so the cursor must carry both columns or
                            // getColumnIndexOrThrow throws.
                            String latitude = cursor
                                    .getString(cursor.getColumnIndexOrThrow("latitude"));
                            String longitude = cursor
                                    .getString(cursor.getColumnIndexOrThrow("longitude"));

                            String name = cursor
                                    .getString(cursor.getColumnIndexOrThrow(owner.projection[1]));
                            // Any row without a stored match raises ImageManager.loaded, whether
                            // or not its file exists.
                            ImageManager.loaded = true;
                            // A new Image is built only when its file exists; it goes into both
                            // the visible list and pendingImages for the batch save.
                            if (owner.manager.fileExists(path)) {
                                image = new Image(id, path,name,  timestr, longitude, latitude, imageMemory, null, false,"image");
                                ImageManager.images.add(image);
                                owner.manager.pendingImages.add(image);
                            }
                            if (owner.manager.fileExists(path)) {
                                File file = new File(path).getParentFile();
                                if (file == null || !file.exists()) {
                                    // In a do-while, continue jumps to the moveToNext condition,
                                    // so the row is skipped without stalling the cursor.
                                    continue;
                                }
                                String folderPath = file.getAbsolutePath();
                                Folder folder = owner.manager.findFolder(folderPath);
                                if (folder == null) {
                                    folder = new Folder();
                                    folder.name = file.getName();
                                    folder.path = folderPath;
                                    folder.cover = image;
                                    List<Image> imageList = new ArrayList<>();
                                    imageList.add(image);
                                    folder.images = imageList;
                                    ImageManager.folders.add(folder);
                                } else {
                                    folder.images.add(image);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                    // Pruning runs only when the cursor has fewer rows than the store, for example
                    // 10 rows against 12 records; all 12 are then checked and those whose path no
                    // longer exists are deleted. The store also holds video and gif records saved
                    // by VideoScanObservable, which count toward its size.
                    List<Image> list=ImageRepository.getInstance(ImageManager.appContext).findAll();
                    if(cursor.getCount()<list.size()){
                        Log.e("test",cursor.getCount()+"      "+list.size());
                        for(int i=0;i<list.size();i++){
                            if(!StorageUtil.fileExists(list.get(i).getPath())){
                                ImageRepository.getInstance(ImageManager.appContext).delete(list.get(i));
                            }
                        }
                    }
                // New images are written in one insertOrReplace transaction; reused stored records
                // are not rewritten, so their refreshed size lives only in memory.
                if (owner.manager.pendingImages.size() > 0)
                    ImageRepository.getInstance(ImageManager.appContext).saveAll(owner.manager.pendingImages);
                ImageManager.updateTimePoints(ImageManager.images);
                }

                // onScanFinish is called for both a null and a non-null cursor. refreshAddresses
                // runs only for a non-null cursor.
                owner.manager.listener.onScanFinish();
                owner.manager.refreshAddresses();
            } else owner.manager.listener.onScanFinish();

        } catch (StaleDataException e) {
            // A cursor that goes stale mid-scan ends in onScanError, and onScanFinish is not
            // called.
            owner.manager.listener.onScanError();
        }
    }
}
