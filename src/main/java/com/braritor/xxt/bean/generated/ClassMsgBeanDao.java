/*
 * Maps ClassMsgBean objects to the fifteen-column table "ClassMsgBean" through greenDAO's
 * AbstractDao. AbstractDao calls bindValues to fill insert and update statements, and readEntity
 * or readKey to turn cursor rows back into objects. Twelve columns are TEXT, and three
 * (messageType, notificationType and readState) are INTEGER, held as nullable Integer. One column
 * order, id first and urls last, is shared by the Properties ordinals, the CREATE TABLE list, the
 * bind indices (ordinal plus one) and the cursor offsets. A column change must touch each of them,
 * and the key is the text id supplied by the caller.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.ClassMsgBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ClassMsgBean".
*/
public class ClassMsgBeanDao extends AbstractDao<ClassMsgBean, String> {

    /**
     * The table name used in the SQL below; here it matches the entity class name.
     */
    public static final String TABLENAME = "ClassMsgBean";

    /**
     * Properties of entity ClassMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column's ordinal, Java type, field name, whether it is the
         * primary key, and the column name. Only Id is the key, and these constants are what query
         * conditions are built from.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "conversationId");
        public final static Property ConversationName = new Property(2, String.class, "conversationName", false, "conversationName");
        public final static Property KidId = new Property(3, String.class, "kidId", false, "kidId");
        public final static Property SenderId = new Property(4, String.class, "senderId", false, "senderId");
        public final static Property SendName = new Property(5, String.class, "sendName", false, "sendName");
        public final static Property SenderImage = new Property(6, String.class, "senderImage", false, "senderImage");
        public final static Property ReceiverId = new Property(7, String.class, "receiverId", false, "receiverId");
        public final static Property MsgContent = new Property(8, String.class, "msgContent", false, "msgContent");
        public final static Property ReceiveTime = new Property(9, String.class, "receiveTime", false, "receiveTime");
        /**
         * The three Integer properties map to INTEGER columns. Their ordinals 10 to 12 are the
         * positions readEntity reads them at, and plus one they give the indices 11 to 13 that
         * bindValues uses.
         */
        public final static Property MessageType = new Property(10, Integer.class, "messageType", false, "messageType");
        public final static Property NotificationType = new Property(11, Integer.class, "notificationType", false, "notificationType");
        public final static Property ReadState = new Property(12, Integer.class, "readState", false, "readState");
        public final static Property IsGroupType = new Property(13, String.class, "isGroupType", false, "isGroupType");
        public final static Property Urls = new Property(14, String.class, "urls", false, "urls");
    }

    /**
     * Builds the DAO from a DaoConfig alone; the second constructor also hands a DaoSession to
     * AbstractDao.
     */
    public ClassMsgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ClassMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must stay in the Properties order. Only id carries a constraint, PRIMARY
        // KEY NOT NULL, so every other column accepts NULL. With ifNotExists true the statement
        // gains IF NOT EXISTS and does nothing when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"ClassMsgBean\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"conversationId\" TEXT," + // 1: conversationId
                "\"conversationName\" TEXT," + // 2: conversationName
                "\"kidId\" TEXT," + // 3: kidId
                "\"senderId\" TEXT," + // 4: senderId
                "\"sendName\" TEXT," + // 5: sendName
                "\"senderImage\" TEXT," + // 6: senderImage
                "\"receiverId\" TEXT," + // 7: receiverId
                "\"msgContent\" TEXT," + // 8: msgContent
                "\"receiveTime\" TEXT," + // 9: receiveTime
                "\"messageType\" INTEGER," + // 10: messageType
                "\"notificationType\" INTEGER," + // 11: notificationType
                "\"readState\" INTEGER," + // 12: readState
                "\"isGroupType\" TEXT," + // 13: isGroupType
                "\"urls\" TEXT);"); // 14: urls
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent; dropTable(db, true) on a
        // database without the table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ClassMsgBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassMsgBean entity) {
        // Clearing comes first because each field below is bound only when non-null. A reused
        // statement would otherwise keep the previous message's value in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Index 1 is the id. A null id leaves it unbound, so the row carries NULL into the NOT
            // NULL primary key and the insert fails.
            stmt.bindString(1, id);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(3, conversationName);
        }
 
        String kidId = entity.getKidId();
        if (kidId != null) {
            stmt.bindString(4, kidId);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(6, sendName);
        }
 
        String senderImage = entity.getSenderImage();
        if (senderImage != null) {
            stmt.bindString(7, senderImage);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(8, receiverId);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(9, msgContent);
        }
 
        String receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(10, receiveTime);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // The Integer is unboxed and widened for bindLong. For example, messageType 3 is bound
            // as 3L at index 11, one past its ordinal 10.
            stmt.bindLong(11, messageType);
        }
 
        Integer notificationType = entity.getNotificationType();
        if (notificationType != null) {
            stmt.bindLong(12, notificationType);
        }
 
        Integer readState = entity.getReadState();
        if (readState != null) {
            // readState, ordinal 12, binds at 13. A null readState stays NULL in the row rather
            // than becoming 0.
            stmt.bindLong(13, readState);
        }
 
        String isGroupType = entity.getIsGroupType();
        if (isGroupType != null) {
            stmt.bindString(14, isGroupType);
        }
 
        String urls = entity.getUrls();
        if (urls != null) {
            // urls is the last column, ordinal 14, so it takes the highest index, 15; a new column
            // would take 16.
            stmt.bindString(15, urls);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassMsgBean entity) {
        // Same bindings as the DatabaseStatement overload, but on a plain Android SQLiteStatement;
        // any change to one must be copied to the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(3, conversationName);
        }
 
        String kidId = entity.getKidId();
        if (kidId != null) {
            stmt.bindString(4, kidId);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(6, sendName);
        }
 
        String senderImage = entity.getSenderImage();
        if (senderImage != null) {
            stmt.bindString(7, senderImage);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(8, receiverId);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(9, msgContent);
        }
 
        String receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(10, receiveTime);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(11, messageType);
        }
 
        Integer notificationType = entity.getNotificationType();
        if (notificationType != null) {
            stmt.bindLong(12, notificationType);
        }
 
        Integer readState = entity.getReadState();
        if (readState != null) {
            stmt.bindLong(13, readState);
        }
 
        String isGroupType = entity.getIsGroupType();
        if (isGroupType != null) {
            stmt.bindString(14, isGroupType);
        }
 
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(15, urls);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, 0 for a query on
        // this table alone. The key therefore sits at offset + 0, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ClassMsgBean readEntity(Cursor cursor, int offset) {
        // Arguments go in column order, id through urls, so the constructor's parameter order must
        // match. For the three Integer columns, the isNull test keeps an unset value null instead
        // of whatever number getInt would return. For example, with offset 0, column 10 supplies
        // messageType.
        ClassMsgBean entity = new ClassMsgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conversationName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // kidId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // senderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // senderImage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // receiverId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msgContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receiveTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // messageType
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // notificationType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // readState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isGroupType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // urls
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassMsgBean entity, int offset) {
        // Fills an existing object in place, in the same column order, so it can be refreshed
        // without building a new one. Every field is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKidId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSenderImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReceiverId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiveTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Same isNull guard as in the constructor path, so a NULL messageType is set as null
        // rather than a number.
        entity.setMessageType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setNotificationType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setReadState(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsGroupType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrls(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ClassMsgBean entity, long rowId) {
        // rowId, the number SQLite assigns to the new row, is ignored; the key is the text id the
        // entity already had when it was bound.
        return entity.getId();
    }
    
    @Override
    public String getKey(ClassMsgBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassMsgBean entity) {
        // There is no null check here, so the entity must not be null. True only means the id is
        // set, not that a row with it exists.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update and refresh existing ClassMsgBean rows.
        return true;
    }
    
}
