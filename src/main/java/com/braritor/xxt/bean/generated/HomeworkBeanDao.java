/*
 * Maps HomeworkBean objects to the "HomeworkBean" SQLite table, which has no primary-key column.
 * The key type is therefore Void: readKey, getKey and updateKeyAfterInsert always return null and
 * hasKey always returns false, so these objects carry no identity and rows differ only by their
 * values. createTable fixes 26 columns whose order defines the Property ordinals. Both bindValues
 * overloads write fields to parameters 1 to 26, and both readEntity methods read them back from
 * the cursor at offset plus ordinal, so a change to one column must be made in all five places at
 * the same position.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.HomeworkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HomeworkBean".
*/
public class HomeworkBeanDao extends AbstractDao<HomeworkBean, Void> {

    public static final String TABLENAME = "HomeworkBean";

    /**
     * Properties of entity HomeworkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every Property here passes false as the primary-key flag, which is why the table is
         * created without a key column.
         */
        public final static Property StudentId = new Property(0, String.class, "studentId", false, "studentId");
        public final static Property ClazzId = new Property(1, String.class, "clazzId", false, "clazzId");
        public final static Property Message = new Property(2, String.class, "message", false, "message");
        public final static Property HomeworkId = new Property(3, String.class, "homeworkId", false, "homeworkId");
        public final static Property CreatTime = new Property(4, String.class, "creatTime", false, "creatTime");
        public final static Property Content = new Property(5, String.class, "content", false, "content");
        public final static Property EngTime = new Property(6, String.class, "engTime", false, "engTime");
        public final static Property SumitTime = new Property(7, String.class, "sumitTime", false, "sumitTime");
        public final static Property StudentName = new Property(8, String.class, "studentName", false, "studentName");
        /**
         * A boxed Boolean stored in an INTEGER column as 1 or 0, so the three states true, false
         * and null all survive a round trip.
         */
        public final static Property IsTeacher = new Property(9, Boolean.class, "isTeacher", false, "isTeacher");
        public final static Property IsSubmit = new Property(10, Boolean.class, "isSubmit", false, "isSubmit");
        public final static Property CurriculaVariableId = new Property(11, String.class, "curriculaVariableId", false, "curriculaVariableId");
        /**
         * Primitive int, so the column is NOT NULL and always bound; countOfSubmitStudent and
         * submitType follow the same rule.
         */
        public final static Property CountOfAllStudent = new Property(12, int.class, "countOfAllStudent", false, "countOfAllStudent");
        public final static Property CountOfSubmitStudent = new Property(13, int.class, "countOfSubmitStudent", false, "countOfSubmitStudent");
        public final static Property Deadline = new Property(14, String.class, "deadline", false, "deadline");
        public final static Property PublishId = new Property(15, String.class, "publishId", false, "publishId");
        public final static Property PublisherName = new Property(16, String.class, "publisherName", false, "publisherName");
        public final static Property SubjectName = new Property(17, String.class, "subjectName", false, "subjectName");
        /**
         * Property and column names are used exactly as spelled here, and queries built from these
         * Property objects refer to these column names.
         */
        public final static Property Tiele = new Property(18, String.class, "tiele", false, "tiele");
        public final static Property BeginTime = new Property(19, String.class, "beginTime", false, "beginTime");
        public final static Property PublisherId = new Property(20, String.class, "publisherId", false, "publisherId");
        public final static Property ImageUrl = new Property(21, String.class, "imageUrl", false, "imageUrl");
        public final static Property ClassAverageTime = new Property(22, String.class, "classAverageTime", false, "classAverageTime");
        public final static Property MyAverageTime = new Property(23, String.class, "myAverageTime", false, "myAverageTime");
        public final static Property SubmitType = new Property(24, int.class, "submitType", false, "submitType");
        /**
         * The last ordinal, 25, binds at parameter 26 and reads at offset + 25.
         */
        public final static Property MVoicePath = new Property(25, String.class, "mVoicePath", false, "mVoicePath");
    }

    public HomeworkBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HomeworkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false SQLite
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here sets ordinals 0 to 25. With no PRIMARY KEY declared, SQLite still
        // keeps its own hidden rowid for each row, but nothing in this class reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"HomeworkBean\" (" + //
                "\"studentId\" TEXT," + // 0: studentId
                "\"clazzId\" TEXT," + // 1: clazzId
                "\"message\" TEXT," + // 2: message
                "\"homeworkId\" TEXT," + // 3: homeworkId
                "\"creatTime\" TEXT," + // 4: creatTime
                "\"content\" TEXT," + // 5: content
                "\"engTime\" TEXT," + // 6: engTime
                "\"sumitTime\" TEXT," + // 7: sumitTime
                "\"studentName\" TEXT," + // 8: studentName
                "\"isTeacher\" INTEGER," + // 9: isTeacher
                "\"isSubmit\" INTEGER," + // 10: isSubmit
                "\"curriculaVariableId\" TEXT," + // 11: curriculaVariableId
                "\"countOfAllStudent\" INTEGER NOT NULL," + // 12: countOfAllStudent
                "\"countOfSubmitStudent\" INTEGER NOT NULL," + // 13: countOfSubmitStudent
                "\"deadline\" TEXT," + // 14: deadline
                "\"publishId\" TEXT," + // 15: publishId
                "\"publisherName\" TEXT," + // 16: publisherName
                "\"subjectName\" TEXT," + // 17: subjectName
                "\"tiele\" TEXT," + // 18: tiele
                "\"beginTime\" TEXT," + // 19: beginTime
                "\"publisherId\" TEXT," + // 20: publisherId
                "\"imageUrl\" TEXT," + // 21: imageUrl
                "\"classAverageTime\" TEXT," + // 22: classAverageTime
                "\"myAverageTime\" TEXT," + // 23: myAverageTime
                "\"submitType\" INTEGER NOT NULL," + // 24: submitType
                "\"mVoicePath\" TEXT);"); // 25: mVoicePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error; true makes it
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HomeworkBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeworkBean entity) {
        // Resets every parameter so that any field skipped below because it is null binds as NULL
        // rather than a stale value from an earlier entity.
        stmt.clearBindings();
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            // Bind index is ordinal plus one because SQLite parameters start at 1; studentId,
            // ordinal 0, goes to parameter 1.
            stmt.bindString(1, studentId);
        }
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(2, clazzId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String homeworkId = entity.getHomeworkId();
        if (homeworkId != null) {
            stmt.bindString(4, homeworkId);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(5, creatTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String engTime = entity.getEngTime();
        if (engTime != null) {
            stmt.bindString(7, engTime);
        }
 
        String sumitTime = entity.getSumitTime();
        if (sumitTime != null) {
            stmt.bindString(8, sumitTime);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(9, studentName);
        }
 
        Boolean isTeacher = entity.getIsTeacher();
        if (isTeacher != null) {
            // true binds as 1L and false as 0L; a null Boolean is left unbound and therefore
            // stored as NULL.
            stmt.bindLong(10, isTeacher ? 1L: 0L);
        }
 
        Boolean isSubmit = entity.getIsSubmit();
        if (isSubmit != null) {
            stmt.bindLong(11, isSubmit ? 1L: 0L);
        }
 
        String curriculaVariableId = entity.getCurriculaVariableId();
        if (curriculaVariableId != null) {
            stmt.bindString(12, curriculaVariableId);
        }
        // The two counts are primitives, so they are bound unconditionally, at parameters 13 and
        // 14 for ordinals 12 and 13.
        stmt.bindLong(13, entity.getCountOfAllStudent());
        stmt.bindLong(14, entity.getCountOfSubmitStudent());
 
        String deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindString(15, deadline);
        }
 
        String publishId = entity.getPublishId();
        if (publishId != null) {
            stmt.bindString(16, publishId);
        }
 
        String publisherName = entity.getPublisherName();
        if (publisherName != null) {
            stmt.bindString(17, publisherName);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(18, subjectName);
        }
 
        String tiele = entity.getTiele();
        if (tiele != null) {
            stmt.bindString(19, tiele);
        }
 
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(20, beginTime);
        }
 
        String publisherId = entity.getPublisherId();
        if (publisherId != null) {
            stmt.bindString(21, publisherId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(22, imageUrl);
        }
 
        String classAverageTime = entity.getClassAverageTime();
        if (classAverageTime != null) {
            stmt.bindString(23, classAverageTime);
        }
 
        String myAverageTime = entity.getMyAverageTime();
        if (myAverageTime != null) {
            stmt.bindString(24, myAverageTime);
        }
        // submitType is primitive and always bound, at parameter 25 for ordinal 24.
        stmt.bindLong(25, entity.getSubmitType());
 
        String mVoicePath = entity.getMVoicePath();
        if (mVoicePath != null) {
            // Parameter 26 is the last one and must match the 26th column in createTable.
            stmt.bindString(26, mVoicePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeworkBean entity) {
        // Binds the same values at the same indices as the DatabaseStatement overload, on the
        // platform statement type; the two overloads must be kept identical.
        stmt.clearBindings();
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(1, studentId);
        }
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(2, clazzId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String homeworkId = entity.getHomeworkId();
        if (homeworkId != null) {
            stmt.bindString(4, homeworkId);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(5, creatTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String engTime = entity.getEngTime();
        if (engTime != null) {
            stmt.bindString(7, engTime);
        }
 
        String sumitTime = entity.getSumitTime();
        if (sumitTime != null) {
            stmt.bindString(8, sumitTime);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(9, studentName);
        }
 
        Boolean isTeacher = entity.getIsTeacher();
        if (isTeacher != null) {
            // Same 1/0 encoding as the other overload, so either statement type stores identical
            // values.
            stmt.bindLong(10, isTeacher ? 1L: 0L);
        }
 
        Boolean isSubmit = entity.getIsSubmit();
        if (isSubmit != null) {
            stmt.bindLong(11, isSubmit ? 1L: 0L);
        }
 
        String curriculaVariableId = entity.getCurriculaVariableId();
        if (curriculaVariableId != null) {
            stmt.bindString(12, curriculaVariableId);
        }
        // Counts bound as in the other overload, without null checks because the getters return
        // primitives.
        stmt.bindLong(13, entity.getCountOfAllStudent());
        stmt.bindLong(14, entity.getCountOfSubmitStudent());
 
        String deadline = entity.getDeadline();
        if (deadline != null) {
            stmt.bindString(15, deadline);
        }
 
        String publishId = entity.getPublishId();
        if (publishId != null) {
            stmt.bindString(16, publishId);
        }
 
        String publisherName = entity.getPublisherName();
        if (publisherName != null) {
            stmt.bindString(17, publisherName);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(18, subjectName);
        }
 
        String tiele = entity.getTiele();
        if (tiele != null) {
            stmt.bindString(19, tiele);
        }
 
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(20, beginTime);
        }
 
        String publisherId = entity.getPublisherId();
        if (publisherId != null) {
            stmt.bindString(21, publisherId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(22, imageUrl);
        }
 
        String classAverageTime = entity.getClassAverageTime();
        if (classAverageTime != null) {
            stmt.bindString(23, classAverageTime);
        }
 
        String myAverageTime = entity.getMyAverageTime();
        if (myAverageTime != null) {
            stmt.bindString(24, myAverageTime);
        }
        // submitType at parameter 25, matching the DatabaseStatement overload.
        stmt.bindLong(25, entity.getSubmitType());
 
        String mVoicePath = entity.getMVoicePath();
        if (mVoicePath != null) {
            stmt.bindString(26, mVoicePath);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so every row yields a null key and the cursor is not read.
        return null;
    }    

    @Override
    public HomeworkBean readEntity(Cursor cursor, int offset) {
        // Reads 26 consecutive columns starting at offset in ordinal order; with offset 0,
        // countOfAllStudent comes from column 12 and mVoicePath from column 25.
        HomeworkBean entity = new HomeworkBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // studentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clazzId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // homeworkId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creatTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // engTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sumitTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // studentName
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isTeacher
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isSubmit
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // curriculaVariableId
            cursor.getInt(offset + 12), // countOfAllStudent
            cursor.getInt(offset + 13), // countOfSubmitStudent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deadline
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // publishId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // publisherName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // subjectName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tiele
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // beginTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // publisherId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // imageUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // classAverageTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // myAverageTime
            cursor.getInt(offset + 24), // submitType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // mVoicePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeworkBean entity, int offset) {
        // Refills an existing object in place, overwriting every field, including setting nullable
        // fields to null when their column is NULL.
        entity.setStudentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClazzId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHomeworkId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEngTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSumitTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStudentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads as true, so 1 or 2 give true and 0 gives false, while
        // NULL stays null.
        entity.setIsTeacher(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsSubmit(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setCurriculaVariableId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // The counts are read with getInt and no isNull check; the NOT NULL columns always hold a
        // value to read.
        entity.setCountOfAllStudent(cursor.getInt(offset + 12));
        entity.setCountOfSubmitStudent(cursor.getInt(offset + 13));
        entity.setDeadline(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPublishId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPublisherName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSubjectName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTiele(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBeginTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPublisherId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setImageUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setClassAverageTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMyAverageTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // submitType is read the same way, from its NOT NULL column at offset + 24.
        entity.setSubmitType(cursor.getInt(offset + 24));
        entity.setMVoicePath(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /**
     * With no key property, the rowid that SQLite returns for the insert is not stored anywhere,
     * and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(HomeworkBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(HomeworkBean entity) {
        // Returns null for every entity, whatever its field values.
        return null;
    }

    @Override
    public boolean hasKey(HomeworkBean entity) {
        // Returns false for every entity, since none has a key field.
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true here even though these entities have no key.
        return true;
    }
    
}
