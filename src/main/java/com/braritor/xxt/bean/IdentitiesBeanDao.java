package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "IdentitiesBean".
*/
public class IdentitiesBeanDao extends AbstractDao<IdentitiesBean, String> {

    public static final String TABLENAME = "IdentitiesBean";

    /**
     * Properties of entity IdentitiesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "userId");
        public final static Property UserName = new Property(1, String.class, "userName", false, "userName");
        public final static Property UserType = new Property(2, String.class, "userType", false, "userType");
    }

    public IdentitiesBeanDao(DaoConfig config) {
        super(config);
    }
    
    public IdentitiesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IdentitiesBean\" (" + //
                "\"userId\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"userName\" TEXT," + // 1: userName
                "\"userType\" TEXT);"); // 2: userType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IdentitiesBean\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, IdentitiesBean entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(3, userType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public IdentitiesBean readEntity(Cursor cursor, int offset) {
        IdentitiesBean entity = new IdentitiesBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IdentitiesBean entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected String updateKeyAfterInsert(IdentitiesBean entity, long rowId) {
        return entity.getUserId();
    }
    
    @Override
    public String getKey(IdentitiesBean entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
