package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.album.common.bean.AlbumInfoBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "AlbumInfoBean".
*/
public class AlbumInfoBeanDao extends AbstractDao<AlbumInfoBean, String> {

    public static final String TABLENAME = "AlbumInfoBean";

    /**
     * Properties of entity AlbumInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AlbumId = new Property(0, String.class, "albumId", true, "albumId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property CoverPath = new Property(2, String.class, "coverPath", false, "coverPath");
        public final static Property ChildCount = new Property(3, Integer.class, "childCount", false, "childCount");
        public final static Property Type = new Property(4, Integer.class, "type", false, "type");
    }

    public AlbumInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AlbumInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AlbumInfoBean\" (" + //
                "\"albumId\" TEXT PRIMARY KEY NOT NULL ," + // 0: albumId
                "\"name\" TEXT," + // 1: name
                "\"coverPath\" TEXT," + // 2: coverPath
                "\"childCount\" INTEGER," + // 3: childCount
                "\"type\" INTEGER);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AlbumInfoBean\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AlbumInfoBean entity) {
        stmt.clearBindings();
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(1, albumId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
 
        Integer childCount = entity.getChildCount();
        if (childCount != null) {
            stmt.bindLong(4, childCount);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AlbumInfoBean readEntity(Cursor cursor, int offset) {
        AlbumInfoBean entity = new AlbumInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // albumId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverPath
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // childCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlbumInfoBean entity, int offset) {
        entity.setAlbumId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChildCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected String updateKeyAfterInsert(AlbumInfoBean entity, long rowId) {
        return entity.getAlbumId();
    }
    
    @Override
    public String getKey(AlbumInfoBean entity) {
        if(entity != null) {
            return entity.getAlbumId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
