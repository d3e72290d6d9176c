// Stand-in for the device's media store (the provider behind MediaStore, authority "media"), which
// a desktop host does not have: lists the images and videos under one folder (external storage
// unless root is set) as MediaStore rows and answers each query with the caller's projection,
// selection and order from an in-memory SQLite table; delete removes the matching files.
// Registered by the start and the tests, under Robolectric with
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    public static File root;
    /** A file keeps its _id for the provider's life, as in the device's store. */
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = table(uri);
        return new CursorWrapper(db.query("files", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor rows = query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        int count = 0;
        while (rows.moveToNext()) {
            if (new File(rows.getString(0)).delete()) {
                count++;
            }
        }
        rows.close();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** A fresh table of the files of the kind the uri names (images, video; thumbnails: none). */
    private SQLiteDatabase table(Uri uri) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, _size INTEGER, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " latitude REAL, longitude REAL, description TEXT, duration INTEGER, video_id INTEGER)");
        List<String> path = uri.getPathSegments();
        String kind = path.size() > 1 && !path.contains("thumbnails") ? path.get(1) : "";
        list(db, root != null ? root : Environment.getExternalStorageDirectory(), kind.equals("images") ? "image/" : "video/",
                kind.equals("images") || kind.equals("video"));
        return db;
    }

    private synchronized void list(SQLiteDatabase db, File dir, String mimePrefix, boolean wanted) {
        File[] files = dir.listFiles();
        if (files == null || !wanted) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                list(db, file, mimePrefix, true);
                continue;
            }
            String name = file.getName();
            String mime = URLConnection.guessContentTypeFromName(name.toLowerCase());
            if (mime == null || !mime.startsWith(mimePrefix)) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_id", ids.computeIfAbsent(file.getPath(), path -> ids.size() + 1L));
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", mime);
            row.put("_size", file.length());
            row.put("datetaken", file.lastModified());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            if (mimePrefix.equals("image/")) {
                float[] latLong = new float[2];
                try {
                    ExifInterface exif = new ExifInterface(file.getPath());
                    if (exif.getLatLong(latLong)) {
                        row.put("latitude", latLong[0]);
                        row.put("longitude", latLong[1]);
                    }
                    // taken when the photo says, where it says so
                    String taken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                    if (taken != null) {
                        row.put("datetaken", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(taken).getTime());
                    }
                } catch (Exception e) {
                    // no readable EXIF: no position, the file's time
                }
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getPath());
                    row.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (RuntimeException e) {
                    // not a playable video: no duration
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        // already released
                    }
                }
            }
            db.insert("files", null, row);
        }
    }
}
