package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nornenix.privateclouds.models.SecretImage;

import d.b.a.g;

/** 
 * DAO for table "SECRET_IMAGE".
*/
public class SecretImageDao extends d.b.a.a_2<SecretImage, Long> 
{

    public static final String TABLENAME = "SECRET_IMAGE";

    /**
     * Properties of entity SecretImage.
    */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        /**
         * Java names such as old_path and the column NEW_PAHT are stored as spelled. Changing them
         * no longer matches tables already on disk.
         */
        public final static g OldPath = new g(1, String.class, "old_path", false, "OLD_PATH");
        public final static g NewPaht = new g(2, String.class, "new_paht", false, "NEW_PAHT");
        public final static g Date = new g(3, String.class, "date", false, "DATE");
        public final static g ChildPath = new g(4, String.class, "child_path", false, "CHILD_PATH");
        public final static g FatherDir = new g(5, String.class, "father_dir", false, "FATHER_DIR");
        public final static g Longitude = new g(6, String.class, "longitude", false, "LONGITUDE");
        public final static g Latitude = new g(7, String.class, "latitude", false, "LATITUDE");
        public final static g OldDate = new g(8, String.class, "old_date", false, "OLD_DATE");
    }


    public SecretImageDao(d.b.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(d.b.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only OLD_PATH is constrained, as UNIQUE. Every other column is nullable TEXT, so any
        // field may be left unbound.
        db.a("CREATE TABLE " + constraint + "\"SECRET_IMAGE\" (" + //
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
    public static void dropTable(d.b.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECRET_IMAGE\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, SecretImage entity) {
        // Fields are skipped when null. Clearing first keeps a previous entity's values from
        // leaking into unbound slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key unbound so SQLite assigns the rowid.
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
    protected final void a(d.b.a.a.c_2 stmt, SecretImage entity) {
        // This mirrors the SQLiteStatement binding above, index for index. Keep both in step with
        // the Properties ordinals.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String old_path = entity.getOld_path();
        if (old_path != null) {
            stmt.a(2, old_path);
        }
 
        String new_paht = entity.getNew_paht();
        if (new_paht != null) {
            stmt.a(3, new_paht);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.a(4, date);
        }
 
        String child_path = entity.getChild_path();
        if (child_path != null) {
            stmt.a(5, child_path);
        }
 
        String father_dir = entity.getFather_dir();
        if (father_dir != null) {
            stmt.a(6, father_dir);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.a(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.a(8, latitude);
        }
 
        String old_date = entity.getOld_date();
        if (old_date != null) {
            stmt.a(9, old_date);
        }
    }

    /** @inheritdoc */
    @Override
    public Long c(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SecretImage d(Cursor cursor, int offset) {
        // Every column is nullable TEXT apart from the key, so each is read through isNull.
        // Argument order must follow the Properties ordinals.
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
    protected final Long a(SecretImage entity, long rowId) {
        // Writes the given row id back as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long a(SecretImage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean a() {
        return true;
    }
    
}
