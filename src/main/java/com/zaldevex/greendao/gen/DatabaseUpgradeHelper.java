/*
 * Handles an upgrade, for example from 1 to 2, by dropping IMAGE and SECRET_IMAGE and recreating
 * them empty, so stored rows are lost.
 */
package com.zaldevex.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DatabaseOpenHelper {

    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        // The drop must come first, because onCreate issues CREATE TABLE without IF NOT EXISTS and
        // would fail on a table still present.
        onCreate(db);
    }
}
