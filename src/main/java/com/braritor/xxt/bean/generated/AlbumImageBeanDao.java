/*
 * Maps AlbumImageBean objects to the AlbumImageBean SQLite table for greenDAO, keyed by the String
 * imageId. Properties, createTable, both bindValues overloads and both readEntity methods share
 * one column order: property ordinal n is SQL bind index n+1 and cursor column offset+n. Three
 * properties are stored under different column names: rawUrl in coverPath, description in name and
 * createId in createrId. Queries must therefore use the Property constants rather than the Java
 * field names. greenDAO's AbstractDao drives the calls, and this class supplies the per-column
 * conversions.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.album.common.bean.AlbumImageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlbumImageBeanDao extends AbstractDao<AlbumImageBean, String> {

    public static final String TABLENAME = "AlbumImageBean";

    /**
     * Properties of entity AlbumImageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ImageId = new Property(0, String.class, "imageId", true, "imageId");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "albumId");
        /**
         * The column name differs from the property name; the fifth Property argument is the name
         * SQL sees.
         */
        public final static Property RawUrl = new Property(2, String.class, "rawUrl", false, "coverPath");
        public final static Property Description = new Property(3, String.class, "description", false, "name");
        public final static Property CreateId = new Property(4, String.class, "createId", false, "createrId");
    }


    public AlbumImageBeanDao(DaoConfig config) {
        super(config);
    }

    public AlbumImageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and bind indexes. imageId is TEXT
        // PRIMARY KEY NOT NULL, so an entity whose imageId is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"AlbumImageBean\" (" +
                "\"imageId\" TEXT PRIMARY KEY NOT NULL ," + // 0: imageId
                "\"albumId\" TEXT," + // 1: albumId
                "\"coverPath\" TEXT," + // 2: rawUrl
                "\"name\" TEXT," + // 3: description
                "\"createrId\" TEXT);"); // 4: createId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AlbumImageBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumImageBean entity) {
        // Clearing first matters because statements are reused. A null field is simply not bound,
        // and without the clear it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(1, imageId);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String rawUrl = entity.getRawUrl();
        if (rawUrl != null) {
            stmt.bindString(3, rawUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(5, createId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumImageBean entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(1, imageId);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String rawUrl = entity.getRawUrl();
        if (rawUrl != null) {
            stmt.bindString(3, rawUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(5, createId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 2 imageId is read
        // from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlbumImageBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that SQL NULL becomes a Java null. With offset 3,
        // albumId comes from column 4 and createId from column 7.
        AlbumImageBean entity = new AlbumImageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // imageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rawUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlbumImageBean entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setImageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRawUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AlbumImageBean entity, long rowId) {
        // The key is the entity's own imageId and the SQLite rowId is ignored, since a String key
        // cannot come from rowId.
        return entity.getImageId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AlbumImageBean entity) {
        if(entity != null) {
            return entity.getImageId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlbumImageBean entity) {
        // Dereferences entity without a null check, unlike getKey, so callers must pass a non-null
        // entity.
        return entity.getImageId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
