/*
 * Maps SecretImage entities to the SECRET_IMAGE table for greenDAO, in the same pattern as
 * ImageDao. createTable and dropTable hold the DDL, bindValues copies fields into parameters,
 * readEntity copies cursor columns back, and updateKeyAfterInsert stores the assigned row id. The
 * nine columns are the key plus eight nullable TEXT columns, so each non-key field is bound only
 * when non-null and read as null from a NULL column. For each column, the ordinal, the DDL
 * position, the cursor offset and the bind index minus one are the same number.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nornenix.privateclouds.models.SecretImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SECRET_IMAGE".
*/
public class SecretImageDao extends AbstractDao<SecretImage, Long> 
{

    /**
     * Same name as the one written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "SECRET_IMAGE";

    /**
     * Properties of entity SecretImage.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor offset + n and bind index n + 1; for example, OldPath with ordinal 1
         * is parameter 2 and offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OldPath = new Property(1, String.class, "old_path", false, "OLD_PATH");
        public final static Property NewPaht = new Property(2, String.class, "new_paht", false, "NEW_PAHT");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property ChildPath = new Property(4, String.class, "child_path", false, "CHILD_PATH");
        public final static Property FatherDir = new Property(5, String.class, "father_dir", false, "FATHER_DIR");
        public final static Property Longitude = new Property(6, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(7, String.class, "latitude", false, "LATITUDE");
        public final static Property OldDate = new Property(8, String.class, "old_date", false, "OLD_DATE");
    }


    /**
     * Built by DaoSession from its cloned config.
     */
    public SecretImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS "SECRET_IMAGE", which does nothing on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OLD_PATH UNIQUE rejects a second row with the same non-null old_path, though several
        // rows may hold a NULL old_path, since SQLite treats NULLs as distinct for UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "\"SECRET_IMAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OLD_PATH\" TEXT UNIQUE ," + // 1: old_path
                "\"NEW_PAHT\" TEXT," + // 2: new_paht
                "\"DATE\" TEXT," + // 3: date
                "\"CHILD_PATH\" TEXT," + // 4: child_path
                "\"FATHER_DIR\" TEXT," + // 5: father_dir
                "\"LONGITUDE\" TEXT," + // 6: longitude
                "\"LATITUDE\" TEXT," + // 7: latitude
                "\"OLD_DATE\" TEXT);"); // 8: old_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECRET_IMAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SecretImage entity) {
        // All nine parameters are reset to NULL first, so any null field skipped below is stored
        // as NULL rather than a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, and SQLite assigns the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String old_path = entity.getOld_path();
        if (old_path != null) {
            stmt.bindString(2, old_path);
        }
 
        String new_paht = entity.getNew_paht();
        if (new_paht != null) {
            stmt.bindString(3, new_paht);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String child_path = entity.getChild_path();
        if (child_path != null) {
            stmt.bindString(5, child_path);
        }
 
        String father_dir = entity.getFather_dir();
        if (father_dir != null) {
            stmt.bindString(6, father_dir);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String old_date = entity.getOld_date();
        if (old_date != null) {
            stmt.bindString(9, old_date);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SecretImage entity) {
        // Must bind the same indexes as the SQLiteStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String old_path = entity.getOld_path();
        if (old_path != null) {
            stmt.bindString(2, old_path);
        }
 
        String new_paht = entity.getNew_paht();
        if (new_paht != null) {
            stmt.bindString(3, new_paht);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String child_path = entity.getChild_path();
        if (child_path != null) {
            stmt.bindString(5, child_path);
        }
 
        String father_dir = entity.getFather_dir();
        if (father_dir != null) {
            stmt.bindString(6, father_dir);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String old_date = entity.getOld_date();
        if (old_date != null) {
            stmt.bindString(9, old_date);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's starting offset; a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SecretImage readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 8, which SecretImage's constructor must share; since
        // all of them are Strings, a mismatch compiles and swaps fields unnoticed.
        SecretImage entity = new SecretImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // old_path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // new_paht
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // child_path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // father_dir
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // old_date
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SecretImage entity, int offset) {
        // Refills an existing entity in place, writing null for each NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOld_path(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNew_paht(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChild_path(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFather_dir(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOld_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SecretImage entity, long rowId) {
        // rowId equals _id because that column is INTEGER PRIMARY KEY, so the entity receives the
        // key SQLite chose.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SecretImage entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SecretImage entity) {
        // True once the caller or updateKeyAfterInsert has set an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the base class modify the entity, as it does when storing the key after an insert.
        return true;
    }
    
}
