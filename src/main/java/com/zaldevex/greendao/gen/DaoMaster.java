package com.zaldevex.greendao.gen;

import android.database.sqlite.SQLiteDatabase;

/** 
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends d.b.a.b_2 {
    /**
     * DatabaseOpenHelper passes this as the database version. Raising it sends existing databases
     * through DatabaseUpgradeHelper, which drops every table and its rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(d.b.a.a.a_2 db, boolean ifNotExists) {
        ImageDao.createTable(db, ifNotExists);
        SecretImageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(d.b.a.a.a_2 db, boolean ifExists) {
        ImageDao.dropTable(db, ifExists);
        SecretImageDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new d.b.a.a.d_2(db));
    }
    
    public DaoMaster(d.b.a.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each config by these classes. A DAO left unregistered here makes
        // that lookup return null.
        a(ImageDao.class);
        a(SecretImageDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(a, d.b.a.b.d_2.Session, c);
    }
    
}
