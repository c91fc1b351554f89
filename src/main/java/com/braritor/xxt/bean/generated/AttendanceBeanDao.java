/*
 * Maps AttendanceBean objects to rows of the AttendanceBean SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads and updates rows. Properties, the
 * CREATE TABLE column list, the bind indexes and the cursor offsets all share one column order. A
 * Property's ordinal n is bind index n+1 and cursor column offset+n, so a column can only be added
 * or moved by changing all four together. Id is the key, and a row inserted without one gets its
 * SQLite row id written back through updateKeyAfterInsert.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.AttendanceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AttendanceBean".
*/
public class AttendanceBeanDao extends AbstractDao<AttendanceBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "AttendanceBean";

    /**
     * Properties of entity AttendanceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the column's position in the table and in every cursor read below.
         */
        public final static Property StudentName = new Property(0, String.class, "studentName", false, "studentName");
        /**
         * Id is the only primary key, and it is a Long so that null can mean the entity has not
         * been stored yet.
         */
        public final static Property Id = new Property(1, Long.class, "Id", true, "Id");
        public final static Property StudentId = new Property(2, String.class, "studentId", false, "studentId");
        public final static Property ImageUrl = new Property(3, String.class, "ImageUrl", false, "ImageUrl");
        public final static Property ApplyDetail = new Property(4, String.class, "ApplyDetail", false, "ApplyDetail");
        public final static Property ApplyDay = new Property(5, String.class, "ApplyDay", false, "ApplyDay");
        /**
         * ApplyType is a primitive int, so its column is NOT NULL and it is bound and read without
         * null checks.
         */
        public final static Property ApplyType = new Property(6, int.class, "ApplyType", false, "ApplyType");
        public final static Property ClassId = new Property(7, String.class, "classId", false, "classId");
    }

    public AttendanceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AttendanceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, createTable can run on every start without failing once the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "Id" INTEGER PRIMARY KEY makes Id SQLite's rowid, so an insert with Id left unbound
        // (NULL) gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"AttendanceBean\" (" + //
                "\"studentName\" TEXT," + // 0: studentName
                "\"Id\" INTEGER PRIMARY KEY ," + // 1: Id
                "\"studentId\" TEXT," + // 2: studentId
                "\"ImageUrl\" TEXT," + // 3: ImageUrl
                "\"ApplyDetail\" TEXT," + // 4: ApplyDetail
                "\"ApplyDay\" TEXT," + // 5: ApplyDay
                "\"ApplyType\" INTEGER NOT NULL," + // 6: ApplyType
                "\"classId\" TEXT);"); // 7: classId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AttendanceBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttendanceBean entity) {
        // Statements are reused, and a null field is simply not bound, so without clearing it the
        // previous entity's value would stay; cleared parameters are written as NULL.
        stmt.clearBindings();
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(1, studentName);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            // SQLite parameters count from 1, so Id (ordinal 1) binds at index 2.
            stmt.bindLong(2, Id);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(3, studentId);
        }
 
        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(4, ImageUrl);
        }
 
        String ApplyDetail = entity.getApplyDetail();
        if (ApplyDetail != null) {
            stmt.bindString(5, ApplyDetail);
        }
 
        String ApplyDay = entity.getApplyDay();
        if (ApplyDay != null) {
            stmt.bindString(6, ApplyDay);
        }
        // No null check here because getApplyType returns an int.
        stmt.bindLong(7, entity.getApplyType());
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
    }

    /**
     * Same binding as the DatabaseStatement version above, for a plain SQLiteStatement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttendanceBean entity) {
        stmt.clearBindings();
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(1, studentName);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(2, Id);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(3, studentId);
        }
 
        String ImageUrl = entity.getImageUrl();
        if (ImageUrl != null) {
            stmt.bindString(4, ImageUrl);
        }
 
        String ApplyDetail = entity.getApplyDetail();
        if (ApplyDetail != null) {
            stmt.bindString(5, ApplyDetail);
        }
 
        String ApplyDay = entity.getApplyDay();
        if (ApplyDay != null) {
            stmt.bindString(6, ApplyDay);
        }
        stmt.bindLong(7, entity.getApplyType());
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and Id is ordinal 1; for
        // example, offset 0 reads column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public AttendanceBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Property ordinal order, each read at offset plus that
        // ordinal.
        AttendanceBean entity = new AttendanceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // studentName
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ImageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ApplyDetail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ApplyDay
            cursor.getInt(offset + 6), // ApplyType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // classId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AttendanceBean entity, int offset) {
        // Overwrites every field of an existing entity in place instead of creating a new one.
        entity.setStudentName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStudentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApplyDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApplyDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApplyType(cursor.getInt(offset + 6));
        entity.setClassId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AttendanceBean entity, long rowId) {
        // Because Id is the rowid, the row id SQLite returns from the insert is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AttendanceBean entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttendanceBean entity) {
        // Unlike getKey, this does not check for null, so entity must not be null.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows be updated in place through this DAO.
        return true;
    }
    
}
