package com.zaldevex.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class DatabaseOpenHelper extends d.b.a.a.b_2 {
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void a(d.b.a.a.a_2 db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // Tables are created without IF NOT EXISTS, so this fails if either table already exists.
        DaoMaster.createAllTables(db, false);
    }

}
