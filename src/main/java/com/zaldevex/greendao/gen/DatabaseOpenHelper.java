/*
 * Opens the database at DaoMaster.SCHEMA_VERSION and, when the database is first created, builds
 * both tables with plain CREATE TABLE statements.
 */
package com.zaldevex.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public abstract class DatabaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // false suffices because onCreate runs on a database that has no tables yet.
        DaoMaster.createAllTables(db, false);
    }

}
