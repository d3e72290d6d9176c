/*
 * Maps Image entities to rows of the IMAGE table for greenDAO. createTable and dropTable issue the
 * DDL, and the two bindValues overloads copy an entity's sixteen fields into statement parameters.
 * readKey and the two readEntity overloads read a cursor row back, and updateKeyAfterInsert stores
 * the row id SQLite assigned. All of these share one column order: a column's ordinal in
 * Properties is its position in CREATE TABLE, its cursor offset from the entity's start, and one
 * less than its bind index. A column that is added or moved must therefore change in every place.
 */
package com.zaldevex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nornenix.privateclouds.models.Image;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMAGE".
*/
public class ImageDao extends AbstractDao<Image, Long> 
{

    /**
     * Matches the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "IMAGE";

    /**
     * Properties of entity Image.
    */
    public static class Properties {
        /**
         * Each ordinal must match the column position in createTable and the cursor offset in readEntity().
         * The bind index is the ordinal plus one, so Path (ordinal 7, column PATH) is bound at
         * index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive boolean properties map to INTEGER NOT NULL columns, so IsUpdate, IsLocked and
         * IsDeleted are always bound and read without a null check.
         */
        public final static Property IsUpdate = new Property(1, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsLocked = new Property(2, boolean.class, "isLocked", false, "IS_LOCKED");
        public final static Property Imagetype = new Property(3, String.class, "imagetype", false, "IMAGETYPE");
        public final static Property Length = new Property(4, String.class, "length", false, "LENGTH");
        public final static Property Thumbnails = new Property(5, String.class, "thumbnails", false, "THUMBNAILS");
        public final static Property IsDeleted = new Property(6, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
        public final static Property Longttude = new Property(10, String.class, "longttude", false, "LONGTTUDE");
        public final static Property Lattude = new Property(11, String.class, "lattude", false, "LATTUDE");
        public final static Property Md5 = new Property(12, String.class, "md5", false, "MD5");
        /**
         * SizeOfmemory is a primitive long, so its column is NOT NULL and it is bound and read
         * directly; every other non-key column except the three booleans is nullable TEXT.
         */
        public final static Property SizeOfmemory = new Property(13, long.class, "sizeOfmemory", false, "SIZE_OFMEMORY");
        public final static Property Addr = new Property(14, String.class, "addr", false, "ADDR");
        public final static Property PcIds = new Property(15, String.class, "pcIds", false, "PC_IDS");
    }


    /**
     * Built by DaoSession with that session's cloned config.
     */
    public ImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "IMAGE" and does
        // nothing when the table exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id the SQLite rowid. PATH UNIQUE rejects a second row
        // with the same non-null path, while rows with a NULL path do not conflict, since SQLite
        // treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 1: isUpdate
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 2: isLocked
                "\"IMAGETYPE\" TEXT," + // 3: imagetype
                "\"LENGTH\" TEXT," + // 4: length
                "\"THUMBNAILS\" TEXT," + // 5: thumbnails
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 6: isDeleted
                "\"PATH\" TEXT UNIQUE ," + // 7: path
                "\"NAME\" TEXT," + // 8: name
                "\"TIME\" TEXT," + // 9: time
                "\"LONGTTUDE\" TEXT," + // 10: longttude
                "\"LATTUDE\" TEXT," + // 11: lattude
                "\"MD5\" TEXT," + // 12: md5
                "\"SIZE_OFMEMORY\" INTEGER NOT NULL ," + // 13: sizeOfmemory
                "\"ADDR\" TEXT," + // 14: addr
                "\"PC_IDS\" TEXT);"); // 15: pcIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Image entity) {
        // Clearing resets every parameter to NULL, so a field skipped below because it is null is
        // stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, which lets SQLite choose the rowid on insert;
            // updateKeyAfterInsert then copies it back.
            stmt.bindLong(1, id);
        }
        // Booleans are stored as 1 or 0 because these columns are INTEGER NOT NULL, and readEntity() reads
        // any non-zero value back as true.
        stmt.bindLong(2, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsLocked() ? 1L: 0L);
 
        String imagetype = entity.getImagetype();
        if (imagetype != null) {
            stmt.bindString(4, imagetype);
        }
 
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(5, length);
        }
 
        String thumbnails = entity.getThumbnails();
        if (thumbnails != null) {
            stmt.bindString(6, thumbnails);
        }
        // IS_DELETED sits at parameter 7, between thumbnails and path, because binding follows
        // column order rather than grouping the booleans.
        stmt.bindLong(7, entity.getIsDeleted() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String longttude = entity.getLongttude();
        if (longttude != null) {
            stmt.bindString(11, longttude);
        }
 
        String lattude = entity.getLattude();
        if (lattude != null) {
            stmt.bindString(12, lattude);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(13, md5);
        }
        // Bound unconditionally to match the NOT NULL SIZE_OFMEMORY column.
        stmt.bindLong(14, entity.getSizeOfmemory());
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(15, addr);
        }
 
        String pcIds = entity.getPcIds();
        if (pcIds != null) {
            stmt.bindString(16, pcIds);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Image entity) {
        // Binds exactly as the SQLiteStatement overload does, but through greenDAO's
        // DatabaseStatement type; the two must change together, or rows written by one would
        // differ from rows written by the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsLocked() ? 1L: 0L);
 
        String imagetype = entity.getImagetype();
        if (imagetype != null) {
            stmt.bindString(4, imagetype);
        }
 
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(5, length);
        }
 
        String thumbnails = entity.getThumbnails();
        if (thumbnails != null) {
            stmt.bindString(6, thumbnails);
        }
        stmt.bindLong(7, entity.getIsDeleted() ? 1L: 0L);
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
 
        String longttude = entity.getLongttude();
        if (longttude != null) {
            stmt.bindString(11, longttude);
        }
 
        String lattude = entity.getLattude();
        if (lattude != null) {
            stmt.bindString(12, lattude);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(13, md5);
        }
        stmt.bindLong(14, entity.getSizeOfmemory());
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(15, addr);
        }
 
        String pcIds = entity.getPcIds();
        if (pcIds != null) {
            stmt.bindString(16, pcIds);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key sits at offset +
        // 0, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Image readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in column order 0 to 15, so Image's constructor must
        // declare its parameters in that order; swapping two String columns would still compile
        // and silently swap the fields.
        Image entity = new Image( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isUpdate
            cursor.getShort(offset + 2) != 0, // isLocked
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imagetype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // length
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnails
            cursor.getShort(offset + 6) != 0, // isDeleted
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // longttude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lattude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // md5
            cursor.getLong(offset + 13), // sizeOfmemory
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // addr
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // pcIds
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Image entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null
        // wherever its column is NULL, with the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsUpdate(cursor.getShort(offset + 1) != 0);
        entity.setIsLocked(cursor.getShort(offset + 2) != 0);
        entity.setImagetype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLength(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDeleted(cursor.getShort(offset + 6) != 0);
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLongttude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLattude(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMd5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSizeOfmemory(cursor.getLong(offset + 13));
        entity.setAddr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPcIds(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Image entity, long rowId) {
        // With INTEGER PRIMARY KEY the insert's rowId is the _id value; for example, an insert
        // with a null id that SQLite numbers 5 leaves entity.getId() at 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Image entity) {
        // A null entity gives a null key rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Image entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity may be modified, which covers writing the
        // key back after an insert.
        return true;
    }
    
}
