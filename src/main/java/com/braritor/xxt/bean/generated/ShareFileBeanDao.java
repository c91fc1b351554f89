/*
 * Persists ShareFileBean objects in the SQLite table ShareFileBean via greenDAO's AbstractDao,
 * with the string column id as primary key. Eleven columns run in one fixed order across
 * Properties, createTable, bindValues and readEntity: nine nullable TEXT columns, then
 * downloadTime as a long and status as an int, both INTEGER NOT NULL. Writes go entity to
 * statement parameters 1 to 11, and reads go cursor columns offset to offset+10 back into a new or
 * existing bean.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.ShareFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ShareFileBean".
*/
public class ShareFileBeanDao extends AbstractDao<ShareFileBean, String> {

    public static final String TABLENAME = "ShareFileBean";

    /**
     * Properties of entity ShareFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only Property with the primary-key flag set, at ordinal 0, so greenDAO's keyed
         * operations use id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Size = new Property(2, String.class, "size", false, "size");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        public final static Property UploadTime = new Property(4, String.class, "uploadTime", false, "uploadTime");
        public final static Property Uploader = new Property(5, String.class, "uploader", false, "uploader");
        public final static Property UploaderId = new Property(6, String.class, "uploaderId", false, "uploaderId");
        public final static Property ClassId = new Property(7, String.class, "classId", false, "classId");
        public final static Property FilePath = new Property(8, String.class, "filePath", false, "filePath");
        /**
         * A long field, so the column is INTEGER and the value is bound with bindLong and read
         * with getLong, with no narrowing.
         */
        public final static Property DownloadTime = new Property(9, long.class, "downloadTime", false, "downloadTime");
        /**
         * An int field, stored as INTEGER; it is bound as a long and read back with getInt.
         */
        public final static Property Status = new Property(10, int.class, "status", false, "status");
    }

    public ShareFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShareFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The position of each column here is the cursor index readEntity relies on; downloadTime
        // and status are NOT NULL to match their primitive fields, while the TEXT columns other
        // than id may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ShareFileBean\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"size\" TEXT," + // 2: size
                "\"type\" TEXT," + // 3: type
                "\"uploadTime\" TEXT," + // 4: uploadTime
                "\"uploader\" TEXT," + // 5: uploader
                "\"uploaderId\" TEXT," + // 6: uploaderId
                "\"classId\" TEXT," + // 7: classId
                "\"filePath\" TEXT," + // 8: filePath
                "\"downloadTime\" INTEGER NOT NULL," + // 9: downloadTime
                "\"status\" INTEGER NOT NULL);"); // 10: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ShareFileBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareFileBean entity) {
        // Clearing the reused statement first makes every string field skipped below for being
        // null end up as NULL in the row.
        stmt.clearBindings();
 
        // id goes to parameter 1; a null id leaves it NULL, which the NOT NULL primary key
        // rejects.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(3, size);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(5, uploadTime);
        }
 
        String uploader = entity.getUploader();
        if (uploader != null) {
            stmt.bindString(6, uploader);
        }
 
        String uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindString(7, uploaderId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
        // Primitive fields cannot be null, so they are always bound: downloadTime at 10 and status
        // at 11, each ordinal plus one.
        stmt.bindLong(10, entity.getDownloadTime());
        stmt.bindLong(11, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareFileBean entity) {
        // Same binding for Android's SQLiteStatement; keep it in step with the DatabaseStatement
        // version above.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(3, size);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(5, uploadTime);
        }
 
        String uploader = entity.getUploader();
        if (uploader != null) {
            stmt.bindString(6, uploader);
        }
 
        String uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindString(7, uploaderId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
        stmt.bindLong(10, entity.getDownloadTime());
        stmt.bindLong(11, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column, so it is read at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ShareFileBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; the nine string columns map NULL to null,
        // while the last two are read as long and int directly, since the table forbids NULL in
        // them.
        ShareFileBean entity = new ShareFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // size
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uploadTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uploader
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uploaderId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // classId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filePath
            cursor.getLong(offset + 9), // downloadTime
            cursor.getInt(offset + 10) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShareFileBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUploadTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploader(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUploaderId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // downloadTime is read with getLong to keep the full 64-bit value written by bindLong.
        entity.setDownloadTime(cursor.getLong(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ShareFileBean entity, long rowId) {
        // The key is the string id the entity already has, so the rowId argument is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(ShareFileBean entity) {
        if(entity != null) {
            // Returns null for a null entity rather than throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareFileBean entity) {
        // entity itself must be non-null, since it is called without a check; only a null id
        // reports no key.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the greenDAO base class treat these entities as updatable.
        return true;
    }
    
}
