package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ZanListBean".
*/
public class ZanListBeanDao extends AbstractDao<ZanListBean, Long> {

    public static final String TABLENAME = "ZanListBean";

    /**
     * Properties of entity ZanListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ZanId = new Property(0, String.class, "zanId", false, "zanId");
        public final static Property PostId = new Property(1, String.class, "postId", false, "postId");
        public final static Property PraiserId = new Property(2, String.class, "praiserId", false, "praiserId");
        public final static Property PraiserName = new Property(3, String.class, "praiserName", false, "praiserName");
        public final static Property PraiserTime = new Property(4, String.class, "praiserTime", false, "praiserTime");
        public final static Property PraiserImage = new Property(5, String.class, "praiserImage", false, "praiserImage");
        public final static Property LId = new Property(6, Long.class, "lId", true, "id");
    }

    public ZanListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ZanListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ZanListBean\" (" + //
                "\"zanId\" TEXT," + // 0: zanId
                "\"postId\" TEXT," + // 1: postId
                "\"praiserId\" TEXT," + // 2: praiserId
                "\"praiserName\" TEXT," + // 3: praiserName
                "\"praiserTime\" TEXT," + // 4: praiserTime
                "\"praiserImage\" TEXT," + // 5: praiserImage
                "\"id\" INTEGER PRIMARY KEY );"); // 6: lId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZanListBean\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ZanListBean entity) {
        stmt.clearBindings();
 
        String zanId = entity.getZanId();
        if (zanId != null) {
            stmt.bindString(1, zanId);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(2, postId);
        }
 
        String praiserId = entity.getPraiserId();
        if (praiserId != null) {
            stmt.bindString(3, praiserId);
        }
 
        String praiserName = entity.getPraiserName();
        if (praiserName != null) {
            stmt.bindString(4, praiserName);
        }
 
        String praiserTime = entity.getPraiserTime();
        if (praiserTime != null) {
            stmt.bindString(5, praiserTime);
        }
 
        String praiserImage = entity.getPraiserImage();
        if (praiserImage != null) {
            stmt.bindString(6, praiserImage);
        }
 
        Long lId = entity.getLId();
        if (lId != null) {
            stmt.bindLong(7, lId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }    

    @Override
    public ZanListBean readEntity(Cursor cursor, int offset) {
        ZanListBean entity = new ZanListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // zanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // praiserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // praiserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // praiserTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // praiserImage
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // lId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZanListBean entity, int offset) {
        entity.setZanId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPraiserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPraiserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPraiserTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPraiserImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ZanListBean entity, long rowId) {
        entity.setLId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZanListBean entity) {
        if(entity != null) {
            return entity.getLId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
