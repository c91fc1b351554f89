package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SCHOOL_DATA_BEAN".
*/
public class SchoolDataBeanDao extends AbstractDao<SchoolDataBean, String> {

    public static final String TABLENAME = "SCHOOL_DATA_BEAN";

    /**
     * Properties of entity SchoolDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Informid = new Property(0, String.class, "informid", true, "informid");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Path = new Property(2, String.class, "path", false, "path");
        public final static Property Createtime = new Property(3, String.class, "createtime", false, "createtime");
        public final static Property Type = new Property(4, String.class, "type", false, "type");
        public final static Property IsTop = new Property(5, boolean.class, "isTop", false, "isTop");
        public final static Property ReadState = new Property(6, int.class, "readState", false, "readState");
    }

    public SchoolDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SchoolDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_DATA_BEAN\" (" + //
                "\"informid\" TEXT PRIMARY KEY NOT NULL ," + // 0: informid
                "\"title\" TEXT," + // 1: title
                "\"path\" TEXT," + // 2: path
                "\"createtime\" TEXT," + // 3: createtime
                "\"type\" TEXT," + // 4: type
                "\"isTop\" INTEGER NOT NULL," + // 5: isTop
                "\"readState\" INTEGER NOT NULL);"); // 6: readState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SchoolDataBean entity) {
        stmt.clearBindings();
 
        String informid = entity.getInformid();
        if (informid != null) {
            stmt.bindString(1, informid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(4, createtime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        stmt.bindLong(6, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(7, entity.getReadState());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SchoolDataBean readEntity(Cursor cursor, int offset) {
        SchoolDataBean entity = new SchoolDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // informid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.getShort(offset + 5) != 0, // isTop
            cursor.getInt(offset + 6) // readState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SchoolDataBean entity, int offset) {
        entity.setInformid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatetime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsTop(cursor.getShort(offset + 5) != 0);
        entity.setReadState(cursor.getInt(offset + 6));
     }
    
    @Override
    protected String updateKeyAfterInsert(SchoolDataBean entity, long rowId) {
        return entity.getInformid();
    }
    
    @Override
    public String getKey(SchoolDataBean entity) {
        if(entity != null) {
            return entity.getInformid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
