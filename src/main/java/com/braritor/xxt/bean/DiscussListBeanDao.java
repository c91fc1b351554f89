package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DiscussListBean".
*/
public class DiscussListBeanDao extends AbstractDao<DiscussListBean, Long> {

    public static final String TABLENAME = "DiscussListBean";

    /**
     * Properties of entity DiscussListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DiscussId = new Property(0, String.class, "discussId", false, "discussId");
        public final static Property PostId = new Property(1, String.class, "postId", false, "postId");
        public final static Property ClazzId = new Property(2, String.class, "clazzId", false, "clazzId");
        public final static Property DiscussText = new Property(3, String.class, "discussText", false, "discussText");
        public final static Property OwnerId = new Property(4, String.class, "ownerId", false, "ownerId");
        public final static Property OwnerName = new Property(5, String.class, "ownerName", false, "ownerName");
        public final static Property ReplyerId = new Property(6, String.class, "replyerId", false, "replyerId");
        public final static Property ReplyerName = new Property(7, String.class, "replyerName", false, "replyerName");
        public final static Property ReplyerImage = new Property(8, String.class, "replyerImage", false, "replyerImage");
        public final static Property ReplyTime = new Property(9, String.class, "replyTime", false, "replyTime");
        public final static Property LId = new Property(10, Long.class, "lId", true, "id");
    }

    public DiscussListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DiscussListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DiscussListBean\" (" + //
                "\"discussId\" TEXT," + // 0: discussId
                "\"postId\" TEXT," + // 1: postId
                "\"clazzId\" TEXT," + // 2: clazzId
                "\"discussText\" TEXT," + // 3: discussText
                "\"ownerId\" TEXT," + // 4: ownerId
                "\"ownerName\" TEXT," + // 5: ownerName
                "\"replyerId\" TEXT," + // 6: replyerId
                "\"replyerName\" TEXT," + // 7: replyerName
                "\"replyerImage\" TEXT," + // 8: replyerImage
                "\"replyTime\" TEXT," + // 9: replyTime
                "\"id\" INTEGER PRIMARY KEY );"); // 10: lId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DiscussListBean\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DiscussListBean entity) {
        stmt.clearBindings();
 
        String discussId = entity.getDiscussId();
        if (discussId != null) {
            stmt.bindString(1, discussId);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(2, postId);
        }
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(3, clazzId);
        }
 
        String discussText = entity.getDiscussText();
        if (discussText != null) {
            stmt.bindString(4, discussText);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(5, ownerId);
        }
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(6, ownerName);
        }
 
        String replyerId = entity.getReplyerId();
        if (replyerId != null) {
            stmt.bindString(7, replyerId);
        }
 
        String replyerName = entity.getReplyerName();
        if (replyerName != null) {
            stmt.bindString(8, replyerName);
        }
 
        String replyerImage = entity.getReplyerImage();
        if (replyerImage != null) {
            stmt.bindString(9, replyerImage);
        }
 
        String replyTime = entity.getReplyTime();
        if (replyTime != null) {
            stmt.bindString(10, replyTime);
        }
 
        Long lId = entity.getLId();
        if (lId != null) {
            stmt.bindLong(11, lId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
    }    

    @Override
    public DiscussListBean readEntity(Cursor cursor, int offset) {
        DiscussListBean entity = new DiscussListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // discussId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clazzId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // discussText
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ownerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ownerName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // replyerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // replyerName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // replyerImage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // replyTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // lId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiscussListBean entity, int offset) {
        entity.setDiscussId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClazzId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDiscussText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwnerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplyerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReplyerName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReplyerImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReplyTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DiscussListBean entity, long rowId) {
        entity.setLId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiscussListBean entity) {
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
