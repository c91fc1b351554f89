/*
 * Stores ParentCircleNewMsgBean objects in a thirteen-column SQLite table for greenDAO's
 * AbstractDao. bindValues binds fields into statements, the two readEntity methods build or
 * refresh objects from a cursor, and updateKeyAfterInsert copies the new row id back. Column order
 * is shared by all of these: Properties ordinal n is bind parameter n + 1 and cursor column offset
 * + n, with id last at ordinal 12. Unlike the nullable String and Long fields, type, userMark and
 * isRead are primitives. Their columns are NOT NULL, they are bound unconditionally and they are
 * read without an isNull check.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.ParentCircleNewMsgBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ParentCircleNewMsgBean".
*/
public class ParentCircleNewMsgBeanDao extends AbstractDao<ParentCircleNewMsgBean, Long> {

    public static final String TABLENAME = "ParentCircleNewMsgBean";

    /**
     * Properties of entity ParentCircleNewMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. PostContext at ordinal 0 is parameter 1 and cursor column offset + 0.
         */
        public final static Property PostContext = new Property(0, String.class, "postContext", false, "postContext");
        public final static Property ReplyContext = new Property(1, String.class, "replyContext", false, "replyContext");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "createTime");
        public final static Property PostId = new Property(3, String.class, "postId", false, "postId");
        public final static Property PostPic = new Property(4, String.class, "postPic", false, "postPic");
        /**
         * Declared with the primitive int.class rather than Integer, which is why createTable
         * marks its column NOT NULL.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "type");
        public final static Property UserId = new Property(6, String.class, "userId", false, "userId");
        public final static Property UserMark = new Property(7, int.class, "userMark", false, "userMark");
        public final static Property UserName = new Property(8, String.class, "userName", false, "userName");
        public final static Property UserPic = new Property(9, String.class, "userPic", false, "userPic");
        /**
         * A primitive boolean, stored as INTEGER 1 or 0 in a NOT NULL column, so it can never read
         * back as null.
         */
        public final static Property IsRead = new Property(10, boolean.class, "isRead", false, "isRead");
        public final static Property ClassId = new Property(11, String.class, "classId", false, "classId");
        /**
         * The key property, last at ordinal 12: bind parameter 13 and cursor column offset + 12.
         */
        public final static Property Id = new Property(12, Long.class, "id", true, "id");
    }

    public ParentCircleNewMsgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ParentCircleNewMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // type, userMark and isRead are NOT NULL because their fields are primitives. The nullable
        // columns accept NULL. id as INTEGER PRIMARY KEY is the rowid, assigned by SQLite when
        // inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ParentCircleNewMsgBean\" (" + //
                "\"postContext\" TEXT," + // 0: postContext
                "\"replyContext\" TEXT," + // 1: replyContext
                "\"createTime\" TEXT," + // 2: createTime
                "\"postId\" TEXT," + // 3: postId
                "\"postPic\" TEXT," + // 4: postPic
                "\"type\" INTEGER NOT NULL," + // 5: type
                "\"userId\" TEXT," + // 6: userId
                "\"userMark\" INTEGER NOT NULL," + // 7: userMark
                "\"userName\" TEXT," + // 8: userName
                "\"userPic\" TEXT," + // 9: userPic
                "\"isRead\" INTEGER NOT NULL," + // 10: isRead
                "\"classId\" TEXT," + // 11: classId
                "\"id\" INTEGER PRIMARY KEY );"); // 12: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ParentCircleNewMsgBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParentCircleNewMsgBean entity) {
        // Resets every parameter to NULL so that nullable fields skipped below do not carry over
        // values from a previously bound entity.
        stmt.clearBindings();
 
        String postContext = entity.getPostContext();
        if (postContext != null) {
            stmt.bindString(1, postContext);
        }
 
        String replyContext = entity.getReplyContext();
        if (replyContext != null) {
            stmt.bindString(2, replyContext);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(4, postId);
        }
 
        String postPic = entity.getPostPic();
        if (postPic != null) {
            stmt.bindString(5, postPic);
        }
        // Bound with no null check because getType returns a primitive, which keeps the NOT NULL
        // constraint on column 6 satisfied.
        stmt.bindLong(6, entity.getType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getUserMark());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(10, userPic);
        }
        // Always binds 1 for true or 0 for false. The NOT NULL isRead column therefore never
        // receives NULL.
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(12, classId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound stores NULL, so SQLite generates the key on insert.
            stmt.bindLong(13, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParentCircleNewMsgBean entity) {
        // Must bind exactly as the DatabaseStatement overload does, including the unconditional
        // binds of parameters 6, 8 and 11.
        stmt.clearBindings();
 
        String postContext = entity.getPostContext();
        if (postContext != null) {
            stmt.bindString(1, postContext);
        }
 
        String replyContext = entity.getReplyContext();
        if (replyContext != null) {
            stmt.bindString(2, replyContext);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(4, postId);
        }
 
        String postPic = entity.getPostPic();
        if (postPic != null) {
            stmt.bindString(5, postPic);
        }
        stmt.bindLong(6, entity.getType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getUserMark());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(10, userPic);
        }
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(12, classId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(13, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the id column, at offset + 12, returning null when it is NULL.
        return cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12);
    }    

    @Override
    public ParentCircleNewMsgBean readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so NULL becomes Java null. The NOT NULL columns at
        // offsets 5, 7 and 10 are read directly into the primitive constructor parameters.
        // Argument order must match the bean constructor.
        ParentCircleNewMsgBean entity = new ParentCircleNewMsgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // postContext
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // replyContext
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // postId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // postPic
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.getInt(offset + 7), // userMark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userPic
            cursor.getShort(offset + 10) != 0, // isRead
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // classId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ParentCircleNewMsgBean entity, int offset) {
        entity.setPostContext(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReplyContext(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPostId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPostPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check is needed here because the column is NOT NULL, and a primitive setter
        // could not accept null anyway.
        entity.setType(cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserMark(cursor.getInt(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero stored value reads as true, matching the 1 or 0 written in bindValues.
        entity.setIsRead(cursor.getShort(offset + 10) != 0);
        entity.setClassId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ParentCircleNewMsgBean entity, long rowId) {
        // Because id is the rowid column, rowId is the new row's id. Setting it lets the same
        // object be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ParentCircleNewMsgBean entity) {
        // Returns null for a null entity as well as for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParentCircleNewMsgBean entity) {
        // Requires a non-null entity, since it calls getId directly.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks the entity as writable after creation, which the setters used in
        // readEntity and updateKeyAfterInsert depend on.
        return true;
    }
    
}
