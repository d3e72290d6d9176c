/*
 * Handles greenDAO schema upgrades for the image table.
 */
package com.nornenix.privateclouds.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldevex.greendao.gen.DatabaseUpgradeHelper;
import com.zaldevex.greendao.gen.ImageDao;

import org.greenrobot.greendao.database.Database;

public class ImageOpenHelper extends DatabaseUpgradeHelper {

    public ImageOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            // From version 1 the Image table is created if absent and three TEXT columns are
            // added; the case falls through to default, and any other old version changes nothing.
            case 1:

                ImageDao.createTable(db, true);
                db.execSQL("ALTER TABLE 'IMAGE' ADD 'IMAGETYPE' TEXT;");
                db.execSQL("ALTER TABLE 'IMAGE' ADD 'LENGTH' TEXT;");
                db.execSQL("ALTER TABLE 'IMAGE' ADD 'THUMBNAILS' TEXT;");

            default:
                break;
        }
    }
}
