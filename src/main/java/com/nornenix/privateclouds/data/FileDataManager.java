package com.nornenix.privateclouds.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nornenix.commonlib.bean.Photo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's files for the send screen, grouped by day.
 */
public class FileDataManager {
    private static FileDataManager instance;
    private final Context context;

    private FileDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDataManager(context);
        }
        return instance;
    }

    /**
     * The photos (filter 0, the only kind the send screen asks for), newest first: one list per
     * day, keyed 0, 1, ... in that order. Each day's first photo carries the day's header.
     */
    public Map<Integer, List<Photo>> getFileMap(int filter) {
        Map<Integer, List<Photo>> map = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN}, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return map;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<Photo> day = null;
        String lastDate = null;
        while (cursor.moveToNext()) {
            String date = format.format(new Date(cursor.getLong(1)));
            Photo photo = new Photo(cursor.getString(0), date);
            if (!date.equals(lastDate)) {
                lastDate = date;
                photo.setGroupHeader(new Photo(null, date));
                day = new ArrayList<>();
                map.put(map.size(), day);
            }
            day.add(photo);
        }
        cursor.close();
        return map;
    }
}
