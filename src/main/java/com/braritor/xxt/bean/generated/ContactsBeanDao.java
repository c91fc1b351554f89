/*
 * Maps ContactsBean objects to the 23-column table "ContactsTable", every column TEXT, for
 * greenDAO's AbstractDao. AbstractDao calls bindValues to fill insert and update statements, and
 * readKey or readEntity to read rows back. The primary key is dbKey, not userId, so several rows
 * may share a userId as long as their dbKey values differ. The Properties ordinals 0 to 22, the
 * CREATE TABLE list, the bind indices 1 to 23 and the cursor offsets 0 to 22 all follow one column
 * order. Adding or moving a column means changing each of them together.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.common.contacts.dao.ContactsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ContactsTable".
*/
public class ContactsBeanDao extends AbstractDao<ContactsBean, String> {

    /**
     * Raw SQL must use this name, which differs from the entity class name.
     */
    public static final String TABLENAME = "ContactsTable";

    /**
     * Properties of entity ContactsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DbKey, ordinal 0, is the only property marked as the key; the rest are plain columns
         * that query conditions can use.
         */
        public final static Property DbKey = new Property(0, String.class, "dbKey", true, "dbKey");
        /**
         * userId has no unique constraint in the schema, so a query on it can return more than one
         * row.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property ClassId = new Property(2, String.class, "classId", false, "classId");
        public final static Property LastUpdate = new Property(3, String.class, "lastUpdate", false, "lastUpdate");
        public final static Property Sex = new Property(4, String.class, "sex", false, "sex");
        public final static Property StudentName = new Property(5, String.class, "studentName", false, "studentName");
        public final static Property UserName = new Property(6, String.class, "userName", false, "userName");
        public final static Property Phone = new Property(7, String.class, "phone", false, "phone");
        public final static Property PicUrl = new Property(8, String.class, "picUrl", false, "picUrl");
        public final static Property StudentGroupIds = new Property(9, String.class, "studentGroupIds", false, "studentGroupIds");
        public final static Property StudentGroupNames = new Property(10, String.class, "studentGroupNames", false, "studentGroupNames");
        public final static Property ClassName = new Property(11, String.class, "className", false, "className");
        public final static Property IsTeacher = new Property(12, String.class, "isTeacher", false, "isTeacher");
        public final static Property Department = new Property(13, String.class, "department", false, "department");
        public final static Property DepartmentId = new Property(14, String.class, "departmentId", false, "departmentId");
        public final static Property IsHeadTeacher = new Property(15, String.class, "isHeadTeacher", false, "isHeadTeacher");
        public final static Property Subject = new Property(16, String.class, "subject", false, "subject");
        public final static Property Position = new Property(17, String.class, "position", false, "position");
        public final static Property TeacherClass = new Property(18, String.class, "teacherClass", false, "teacherClass");
        public final static Property ParentSex = new Property(19, String.class, "parentSex", false, "parentSex");
        public final static Property ParentType = new Property(20, String.class, "parentType", false, "parentType");
        public final static Property StudentId = new Property(21, String.class, "studentId", false, "studentId");
        /**
         * StudentIdCard has the last ordinal, 22. A new property would take 23 and must also be
         * appended to the schema, to both bindValues overloads and to both readEntity methods.
         */
        public final static Property StudentIdCard = new Property(22, String.class, "studentIdCard", false, "studentIdCard");
    }

    /**
     * Builds the DAO from a DaoConfig alone; the next constructor also passes a DaoSession to
     * AbstractDao.
     */
    public ContactsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContactsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS "ContactsTable"
        // (...), which does nothing when the table already exists. With false, a second call
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // dbKey alone is PRIMARY KEY NOT NULL; every other column allows NULL and none is unique.
        db.execSQL("CREATE TABLE " + constraint + "\"ContactsTable\" (" + //
                "\"dbKey\" TEXT PRIMARY KEY NOT NULL ," + // 0: dbKey
                "\"userId\" TEXT," + // 1: userId
                "\"classId\" TEXT," + // 2: classId
                "\"lastUpdate\" TEXT," + // 3: lastUpdate
                "\"sex\" TEXT," + // 4: sex
                "\"studentName\" TEXT," + // 5: studentName
                "\"userName\" TEXT," + // 6: userName
                "\"phone\" TEXT," + // 7: phone
                "\"picUrl\" TEXT," + // 8: picUrl
                "\"studentGroupIds\" TEXT," + // 9: studentGroupIds
                "\"studentGroupNames\" TEXT," + // 10: studentGroupNames
                "\"className\" TEXT," + // 11: className
                "\"isTeacher\" TEXT," + // 12: isTeacher
                "\"department\" TEXT," + // 13: department
                "\"departmentId\" TEXT," + // 14: departmentId
                "\"isHeadTeacher\" TEXT," + // 15: isHeadTeacher
                "\"subject\" TEXT," + // 16: subject
                "\"position\" TEXT," + // 17: position
                "\"teacherClass\" TEXT," + // 18: teacherClass
                "\"parentSex\" TEXT," + // 19: parentSex
                "\"parentType\" TEXT," + // 20: parentType
                "\"studentId\" TEXT," + // 21: studentId
                "\"studentIdCard\" TEXT);"); // 22: studentIdCard
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContactsTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsBean entity) {
        // Cleared first because each field is bound only when non-null. On a reused statement, a
        // skipped slot would otherwise keep the previous contact's value rather than being NULL.
        stmt.clearBindings();
 
        String dbKey = entity.getDbKey();
        if (dbKey != null) {
            // A null dbKey leaves index 1 NULL, which the NOT NULL primary key rejects, so dbKey
            // must be set before insert.
            stmt.bindString(1, dbKey);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Each index is the ordinal plus one: userId, ordinal 1, binds at 2.
            stmt.bindString(2, userId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(4, lastUpdate);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(6, studentName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(9, picUrl);
        }
 
        String studentGroupIds = entity.getStudentGroupIds();
        if (studentGroupIds != null) {
            stmt.bindString(10, studentGroupIds);
        }
 
        String studentGroupNames = entity.getStudentGroupNames();
        if (studentGroupNames != null) {
            stmt.bindString(11, studentGroupNames);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            // className, ordinal 11, binds at 12; the indices run in the schema's column order
            // without gaps.
            stmt.bindString(12, className);
        }
 
        String isTeacher = entity.getIsTeacher();
        if (isTeacher != null) {
            // Every column here is TEXT, so flag-like fields such as isTeacher also go through
            // bindString and are stored as the entity's strings.
            stmt.bindString(13, isTeacher);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(14, department);
        }
 
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(15, departmentId);
        }
 
        String isHeadTeacher = entity.getIsHeadTeacher();
        if (isHeadTeacher != null) {
            stmt.bindString(16, isHeadTeacher);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(17, subject);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(18, position);
        }
 
        String teacherClass = entity.getTeacherClass();
        if (teacherClass != null) {
            stmt.bindString(19, teacherClass);
        }
 
        String parentSex = entity.getParentSex();
        if (parentSex != null) {
            stmt.bindString(20, parentSex);
        }
 
        String parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindString(21, parentType);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            // studentId, ordinal 21, binds at 22, one slot before studentIdCard.
            stmt.bindString(22, studentId);
        }
 
        String studentIdCard = entity.getStudentIdCard();
        if (studentIdCard != null) {
            // studentIdCard is the 23rd and last parameter, matching the 23 columns of the schema.
            stmt.bindString(23, studentIdCard);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsBean entity) {
        // Mirrors the DatabaseStatement overload on a plain Android SQLiteStatement; the two must
        // bind the same indices.
        stmt.clearBindings();
 
        String dbKey = entity.getDbKey();
        if (dbKey != null) {
            stmt.bindString(1, dbKey);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(4, lastUpdate);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(6, studentName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(9, picUrl);
        }
 
        String studentGroupIds = entity.getStudentGroupIds();
        if (studentGroupIds != null) {
            stmt.bindString(10, studentGroupIds);
        }
 
        String studentGroupNames = entity.getStudentGroupNames();
        if (studentGroupNames != null) {
            stmt.bindString(11, studentGroupNames);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(12, className);
        }
 
        String isTeacher = entity.getIsTeacher();
        if (isTeacher != null) {
            stmt.bindString(13, isTeacher);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(14, department);
        }
 
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(15, departmentId);
        }
 
        String isHeadTeacher = entity.getIsHeadTeacher();
        if (isHeadTeacher != null) {
            stmt.bindString(16, isHeadTeacher);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(17, subject);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(18, position);
        }
 
        String teacherClass = entity.getTeacherClass();
        if (teacherClass != null) {
            stmt.bindString(19, teacherClass);
        }
 
        String parentSex = entity.getParentSex();
        if (parentSex != null) {
            stmt.bindString(20, parentSex);
        }
 
        String parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindString(21, parentType);
        }
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(22, studentId);
        }
 
        String studentIdCard = entity.getStudentIdCard();
        if (studentIdCard != null) {
            stmt.bindString(23, studentIdCard);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, 0 when the query reads this
        // table alone, so dbKey is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContactsBean readEntity(Cursor cursor, int offset) {
        // Arguments pass in column order, dbKey through studentIdCard, so the constructor's
        // parameter order must match. A NULL column gives null, never an empty string. For
        // example, with offset 0, column 7 supplies phone and column 22 supplies studentIdCard.
        ContactsBean entity = new ContactsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dbKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastUpdate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // studentName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // picUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // studentGroupIds
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // studentGroupNames
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // className
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isTeacher
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // department
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // departmentId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // isHeadTeacher
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // subject
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // position
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // teacherClass
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // parentSex
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // parentType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // studentId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // studentIdCard
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactsBean entity, int offset) {
        // Overwrites every field of an existing ContactsBean from the row, nulls included, using
        // the same offsets as the constructor path.
        entity.setDbKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastUpdate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStudentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPicUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStudentGroupIds(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStudentGroupNames(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsTeacher(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDepartment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDepartmentId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsHeadTeacher(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubject(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPosition(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTeacherClass(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setParentSex(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setParentType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStudentId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // This is the last column, offset + 22, so the cursor row must hold all 23 columns from
        // offset on.
        entity.setStudentIdCard(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContactsBean entity, long rowId) {
        // The dbKey already bound is the key; rowId, the number SQLite assigns to the row, is
        // ignored.
        return entity.getDbKey();
    }
    
    @Override
    public String getKey(ContactsBean entity) {
        // A null entity returns null instead of throwing.
        if(entity != null) {
            return entity.getDbKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactsBean entity) {
        // There is no null check, so entity must not be null. A set dbKey says nothing about
        // whether the row exists.
        return entity.getDbKey() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update and refresh stored ContactsBean rows.
        return true;
    }
    
}
