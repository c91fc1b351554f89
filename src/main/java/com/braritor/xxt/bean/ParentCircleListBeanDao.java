package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ParentCircleListBean".
*/
public class ParentCircleListBeanDao extends AbstractDao<ParentCircleListBean, Long> {

    public static final String TABLENAME = "ParentCircleListBean";

    /**
     * Properties of entity ParentCircleListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PostId = new Property(0, String.class, "postId", false, "postId");
        public final static Property SendTeacherImage = new Property(1, String.class, "sendTeacherImage", false, "sendTeacherImage");
        public final static Property SendTeacherName = new Property(2, String.class, "sendTeacherName", false, "sendTeacherName");
        public final static Property SendTeacherId = new Property(3, String.class, "sendTeacherId", false, "sendTeacherId");
        public final static Property SendTime = new Property(4, String.class, "sendTime", false, "sendTime");
        public final static Property SentText = new Property(5, String.class, "sentText", false, "sentText");
        public final static Property ClazzId = new Property(6, String.class, "clazzId", false, "clazzId");
        public final static Property DiscussCount = new Property(7, String.class, "discussCount", false, "discussCount");
        public final static Property ZanCount = new Property(8, String.class, "zanCount", false, "zanCount");
        public final static Property IsTeacher = new Property(9, Boolean.class, "isTeacher", false, "isTeacher");
        public final static Property PraiseStatus = new Property(10, String.class, "praiseStatus", false, "praiseStatus");
        public final static Property Id = new Property(11, Long.class, "id", true, "id");
    }

    public ParentCircleListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ParentCircleListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ParentCircleListBean\" (" + //
                "\"postId\" TEXT," + // 0: postId
                "\"sendTeacherImage\" TEXT," + // 1: sendTeacherImage
                "\"sendTeacherName\" TEXT," + // 2: sendTeacherName
                "\"sendTeacherId\" TEXT," + // 3: sendTeacherId
                "\"sendTime\" TEXT," + // 4: sendTime
                "\"sentText\" TEXT," + // 5: sentText
                "\"clazzId\" TEXT," + // 6: clazzId
                "\"discussCount\" TEXT," + // 7: discussCount
                "\"zanCount\" TEXT," + // 8: zanCount
                "\"isTeacher\" INTEGER," + // 9: isTeacher
                "\"praiseStatus\" TEXT," + // 10: praiseStatus
                "\"id\" INTEGER PRIMARY KEY );"); // 11: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ParentCircleListBean\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ParentCircleListBean entity) {
        stmt.clearBindings();
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(1, postId);
        }
 
        String sendTeacherImage = entity.getSendTeacherImage();
        if (sendTeacherImage != null) {
            stmt.bindString(2, sendTeacherImage);
        }
 
        String sendTeacherName = entity.getSendTeacherName();
        if (sendTeacherName != null) {
            stmt.bindString(3, sendTeacherName);
        }
 
        String sendTeacherId = entity.getSendTeacherId();
        if (sendTeacherId != null) {
            stmt.bindString(4, sendTeacherId);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(5, sendTime);
        }
 
        String sentText = entity.getSentText();
        if (sentText != null) {
            stmt.bindString(6, sentText);
        }
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(7, clazzId);
        }
 
        String discussCount = entity.getDiscussCount();
        if (discussCount != null) {
            stmt.bindString(8, discussCount);
        }
 
        String zanCount = entity.getZanCount();
        if (zanCount != null) {
            stmt.bindString(9, zanCount);
        }
 
        Boolean isTeacher = entity.getIsTeacher();
        if (isTeacher != null) {
            stmt.bindLong(10, isTeacher ? 1L: 0L);
        }
 
        String praiseStatus = entity.getPraiseStatus();
        if (praiseStatus != null) {
            stmt.bindString(11, praiseStatus);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(12, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11);
    }    

    @Override
    public ParentCircleListBean readEntity(Cursor cursor, int offset) {
        ParentCircleListBean entity = new ParentCircleListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // postId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sendTeacherImage
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sendTeacherName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendTeacherId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sendTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sentText
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clazzId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // discussCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // zanCount
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isTeacher
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // praiseStatus
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ParentCircleListBean entity, int offset) {
        entity.setPostId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSendTeacherImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendTeacherName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendTeacherId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSentText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClazzId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDiscussCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setZanCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsTeacher(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setPraiseStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ParentCircleListBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ParentCircleListBean entity) {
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
