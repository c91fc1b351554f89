package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.album.common.bean.AlbumImageBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "AlbumImageBean".
*/
public class AlbumImageBeanDao extends AbstractDao<AlbumImageBean, String> {

    public static final String TABLENAME = "AlbumImageBean";

    /**
     * Properties of entity AlbumImageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ImageId = new Property(0, String.class, "imageId", true, "imageId");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "albumId");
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
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AlbumImageBean\" (" + //
                "\"imageId\" TEXT PRIMARY KEY NOT NULL ," + // 0: imageId
                "\"albumId\" TEXT," + // 1: albumId
                "\"coverPath\" TEXT," + // 2: rawUrl
                "\"name\" TEXT," + // 3: description
                "\"createrId\" TEXT);"); // 4: createId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AlbumImageBean\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AlbumImageBean entity) {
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
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AlbumImageBean readEntity(Cursor cursor, int offset) {
        AlbumImageBean entity = new AlbumImageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // imageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rawUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlbumImageBean entity, int offset) {
        entity.setImageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRawUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected String updateKeyAfterInsert(AlbumImageBean entity, long rowId) {
        return entity.getImageId();
    }
    
    @Override
    public String getKey(AlbumImageBean entity) {
        if(entity != null) {
            return entity.getImageId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
