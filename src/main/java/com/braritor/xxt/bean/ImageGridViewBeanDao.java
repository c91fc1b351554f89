package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ImageGridViewBean".
*/
public class ImageGridViewBeanDao extends AbstractDao<ImageGridViewBean, Long> {

    public static final String TABLENAME = "ImageGridViewBean";

    /**
     * Properties of entity ImageGridViewBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Image = new Property(0, String.class, "image", false, "image");
        public final static Property PostId = new Property(1, String.class, "postId", false, "postId");
        public final static Property ClazzId = new Property(2, String.class, "clazzId", false, "clazzId");
        public final static Property Width = new Property(3, Integer.class, "width", false, "width");
        public final static Property Height = new Property(4, Integer.class, "height", false, "height");
        public final static Property Id = new Property(5, Long.class, "id", true, "id");
    }

    public ImageGridViewBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImageGridViewBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ImageGridViewBean\" (" + //
                "\"image\" TEXT," + // 0: image
                "\"postId\" TEXT," + // 1: postId
                "\"clazzId\" TEXT," + // 2: clazzId
                "\"width\" INTEGER," + // 3: width
                "\"height\" INTEGER," + // 4: height
                "\"id\" INTEGER PRIMARY KEY );"); // 5: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ImageGridViewBean\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImageGridViewBean entity) {
        stmt.clearBindings();
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(1, image);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(2, postId);
        }
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(3, clazzId);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(4, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(5, height);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }    

    @Override
    public ImageGridViewBean readEntity(Cursor cursor, int offset) {
        ImageGridViewBean entity = new ImageGridViewBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // image
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clazzId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // width
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImageGridViewBean entity, int offset) {
        entity.setImage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClazzId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWidth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ImageGridViewBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ImageGridViewBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
