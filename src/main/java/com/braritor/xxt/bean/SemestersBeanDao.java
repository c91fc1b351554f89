package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SEMESTERS_BEAN".
*/
public class SemestersBeanDao extends AbstractDao<SemestersBean, String> {

    public static final String TABLENAME = "SEMESTERS_BEAN";

    /**
     * Properties of entity SemestersBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SemestersId = new Property(0, String.class, "semestersId", true, "SEMESTERS_ID");
        public final static Property SemestersName = new Property(1, String.class, "semestersName", false, "semestersName");
    }

    public SemestersBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SemestersBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEMESTERS_BEAN\" (" + //
                "\"SEMESTERS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: semestersId
                "\"semestersName\" TEXT);"); // 1: semestersName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEMESTERS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SemestersBean entity) {
        stmt.clearBindings();
 
        String semestersId = entity.getSemestersId();
        if (semestersId != null) {
            stmt.bindString(1, semestersId);
        }
 
        String semestersName = entity.getSemestersName();
        if (semestersName != null) {
            stmt.bindString(2, semestersName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SemestersBean readEntity(Cursor cursor, int offset) {
        SemestersBean entity = new SemestersBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // semestersId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // semestersName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SemestersBean entity, int offset) {
        entity.setSemestersId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSemestersName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected String updateKeyAfterInsert(SemestersBean entity, long rowId) {
        return entity.getSemestersId();
    }
    
    @Override
    public String getKey(SemestersBean entity) {
        if(entity != null) {
            return entity.getSemestersId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
