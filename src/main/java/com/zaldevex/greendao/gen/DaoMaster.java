/*
 * Defines schema version 2 for greenDAO and registers ImageDao and SecretImageDao so their configs
 * land in daoConfigMap. It creates or drops both tables together and builds DaoSession objects
 * from the registered configs.
 */
package com.zaldevex.greendao.gen;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * DatabaseOpenHelper hands this to SQLite, so raising it sends existing databases through
     * DatabaseUpgradeHelper.onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ImageDao.createTable(db, ifNotExists);
        SecretImageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ImageDao.dropTable(db, ifExists);
        SecretImageDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO must be registered here, because DaoSession clones its config from daoConfigMap
        // and would fail on a missing entry.
        registerDaoClass(ImageDao.class);
        registerDaoClass(SecretImageDao.class);
    }
    
    public DaoSession newSession() {
        // The default session keeps a session-wide identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
