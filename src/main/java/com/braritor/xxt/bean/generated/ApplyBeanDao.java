/*
 * Maps ApplyBean objects to the SQLite table ApplyBean and back for greenDAO, with the String
 * applyId as key. Seventeen columns keep one fixed order everywhere: the Properties ordinals 0 to
 * 16, the column list in createTable, the statement indexes 1 to 17 in both bindValues methods and
 * the cursor positions offset + 0 to offset + 16 in both readEntity methods. Adding, removing or
 * moving a field means changing all of these together, or values land in the wrong column. Only
 * applyStatus is numeric; every other column is TEXT.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.ApplyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ApplyBean".
*/
public class ApplyBeanDao extends AbstractDao<ApplyBean, String> {

    /**
     * The same name also appears hard-coded and quoted in the SQL of createTable and dropTable, so
     * a rename must change all three.
     */
    public static final String TABLENAME = "ApplyBean";

    /**
     * Properties of entity ApplyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name; applyId is the only one marked as key.
         */
        public final static Property ApplyId = new Property(0, String.class, "applyId", true, "applyId");
        /**
         * The one Integer property; it maps to an INTEGER column, is bound with bindLong and is
         * read with getInt.
         */
        public final static Property ApplyStatus = new Property(1, Integer.class, "applyStatus", false, "applyStatus");
        public final static Property ApplyDetails = new Property(2, String.class, "applyDetails", false, "applyDetails");
        public final static Property ApplyType = new Property(3, String.class, "applyType", false, "applyType");
        public final static Property ParentId = new Property(4, String.class, "parentId", false, "parentId");
        /**
         * readStatus is a String here, stored as TEXT, so queries compare its values as text.
         */
        public final static Property ReadStatus = new Property(5, String.class, "readStatus", false, "readStatus");
        public final static Property ParentName = new Property(6, String.class, "parentName", false, "parentName");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "picUrl");
        public final static Property TeacherName = new Property(8, String.class, "teacherName", false, "teacherName");
        public final static Property TeacherId = new Property(9, String.class, "teacherId", false, "teacherId");
        public final static Property StudentName = new Property(10, String.class, "studentName", false, "studentName");
        public final static Property RejectReason = new Property(11, String.class, "rejectReason", false, "rejectReason");
        public final static Property ApplyTime = new Property(12, String.class, "applyTime", false, "applyTime");
        public final static Property ClazzId = new Property(13, String.class, "clazzId", false, "clazzId");
        public final static Property FromOrTo = new Property(14, String.class, "fromOrTo", false, "fromOrTo");
        public final static Property StudentId = new Property(15, String.class, "studentId", false, "studentId");
        /**
         * Ordinal 16 is the last column, so bindings run up to index 17.
         */
        public final static Property ClazzName = new Property(16, String.class, "clazzName", false, "clazzName");
    }

    /**
     * Builds the DAO from its config alone, with no DaoSession.
     */
    public ApplyBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO from its config and the DaoSession it belongs to.
     */
    public ApplyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // applyId is TEXT PRIMARY KEY NOT NULL, so a plain insert of a second row with the same
        // applyId fails and a row without one cannot be stored; all other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ApplyBean\" (" + //
                "\"applyId\" TEXT PRIMARY KEY NOT NULL ," + // 0: applyId
                "\"applyStatus\" INTEGER," + // 1: applyStatus
                "\"applyDetails\" TEXT," + // 2: applyDetails
                "\"applyType\" TEXT," + // 3: applyType
                "\"parentId\" TEXT," + // 4: parentId
                "\"readStatus\" TEXT," + // 5: readStatus
                "\"parentName\" TEXT," + // 6: parentName
                "\"picUrl\" TEXT," + // 7: picUrl
                "\"teacherName\" TEXT," + // 8: teacherName
                "\"teacherId\" TEXT," + // 9: teacherId
                "\"studentName\" TEXT," + // 10: studentName
                "\"rejectReason\" TEXT," + // 11: rejectReason
                "\"applyTime\" TEXT," + // 12: applyTime
                "\"clazzId\" TEXT," + // 13: clazzId
                "\"fromOrTo\" TEXT," + // 14: fromOrTo
                "\"studentId\" TEXT," + // 15: studentId
                "\"clazzName\" TEXT);"); // 16: clazzName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS "ApplyBean", so a missing table is
        // no error; with false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ApplyBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplyBean entity) {
        // The statement is reused for many entities and null fields are skipped below rather than
        // bound, so clearing first makes a skipped field NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Each index is the property ordinal plus one because SQL statement parameters count from
        // 1: applyId, ordinal 0, binds at 1.
        String applyId = entity.getApplyId();
        if (applyId != null) {
            stmt.bindString(1, applyId);
        }
 
        Integer applyStatus = entity.getApplyStatus();
        if (applyStatus != null) {
            // The Integer is unboxed and widened to long for bindLong, e.g. status 2 is bound as
            // 2L.
            stmt.bindLong(2, applyStatus);
        }
 
        String applyDetails = entity.getApplyDetails();
        if (applyDetails != null) {
            stmt.bindString(3, applyDetails);
        }
 
        String applyType = entity.getApplyType();
        if (applyType != null) {
            stmt.bindString(4, applyType);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        String readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindString(6, readStatus);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(9, teacherName);
        }
 
        String teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindString(10, teacherId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(11, studentName);
        }
 
        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(12, rejectReason);
        }
 
        String applyTime = entity.getApplyTime();
        if (applyTime != null) {
            stmt.bindString(13, applyTime);
        }
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(14, clazzId);
        }
 
        String fromOrTo = entity.getFromOrTo();
        if (fromOrTo != null) {
            stmt.bindString(15, fromOrTo);
        }
 
        String studentId = entity.getStudentId();
        // studentId, ordinal 15, binds at 16.
        if (studentId != null) {
            stmt.bindString(16, studentId);
        }
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            // clazzName, ordinal 16, binds at the last index, 17.
            stmt.bindString(17, clazzName);
        }
    }

    /**
     * Same bindings as the method above, for Android's own SQLiteStatement; the two methods must
     * stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplyBean entity) {
        // Cleared for the same reason as above: unbound parameters must read as NULL.
        stmt.clearBindings();
 
        String applyId = entity.getApplyId();
        if (applyId != null) {
            stmt.bindString(1, applyId);
        }
 
        Integer applyStatus = entity.getApplyStatus();
        if (applyStatus != null) {
            stmt.bindLong(2, applyStatus);
        }
 
        String applyDetails = entity.getApplyDetails();
        if (applyDetails != null) {
            stmt.bindString(3, applyDetails);
        }
 
        String applyType = entity.getApplyType();
        if (applyType != null) {
            stmt.bindString(4, applyType);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        String readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindString(6, readStatus);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(9, teacherName);
        }
 
        String teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindString(10, teacherId);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(11, studentName);
        }
 
        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(12, rejectReason);
        }
 
        String applyTime = entity.getApplyTime();
        if (applyTime != null) {
            stmt.bindString(13, applyTime);
        }
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(14, clazzId);
        }
 
        String fromOrTo = entity.getFromOrTo();
        if (fromOrTo != null) {
            stmt.bindString(15, fromOrTo);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(16, studentId);
        }
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(17, clazzName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ApplyBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from the row, reading column offset + i for property i; with offset 3,
        // applyId comes from column 3 and clazzName from column 19. Only the second argument is
        // not a String, so a swap among the others would compile but fill the wrong fields.
        ApplyBean entity = new ApplyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // applyId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // applyStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // applyDetails
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // applyType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // readStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // teacherName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // teacherId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // studentName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rejectReason
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // applyTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // clazzId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fromOrTo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // studentId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // clazzName
        );
        return entity;
    }
     
    /**
     * Refills an existing bean from the row with the same column mapping, overwriting every field
     * and setting a field to null where its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, ApplyBean entity, int offset) {
        entity.setApplyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Checking isNull first keeps a NULL applyStatus as null rather than a number.
        entity.setApplyStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setApplyDetails(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApplyType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTeacherName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTeacherId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStudentName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRejectReason(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setApplyTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClazzId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFromOrTo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStudentId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // The last column read is offset + 16, the same position the constructor call above uses
        // for clazzName.
        entity.setClazzName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * The key is the text applyId the entity already carries, so the SQLite rowId from the insert
     * is ignored and the entity is not changed.
     */
    @Override
    protected final String updateKeyAfterInsert(ApplyBean entity, long rowId) {
        return entity.getApplyId();
    }
    
    /**
     * Returns null for a null entity instead of failing, and otherwise the entity's applyId, which
     * may itself be null.
     */
    @Override
    public String getKey(ApplyBean entity) {
        if(entity != null) {
            return entity.getApplyId();
        } else {
            return null;
        }
    }

    /**
     * True once applyId is set; the rowId never serves as a key for this table.
     */
    @Override
    public boolean hasKey(ApplyBean entity) {
        return entity.getApplyId() != null;
    }

    /**
     * Returning true marks ApplyBean as updatable for AbstractDao, which fits the setter-based
     * readEntity above that rewrites a loaded bean in place.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
