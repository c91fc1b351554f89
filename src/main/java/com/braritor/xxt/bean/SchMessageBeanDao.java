package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SchoolMessageTable".
*/
public class SchMessageBeanDao extends AbstractDao<SchMessageBean, String> {

    public static final String TABLENAME = "SchoolMessageTable";

    /**
     * Properties of entity SchMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MessageId = new Property(0, String.class, "messageId", false, "messageId");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property ReceiversId = new Property(2, String.class, "receiversId", false, "receiversId");
        public final static Property ParentKidIds = new Property(3, String.class, "parentKidIds", false, "parentKidIds");
        public final static Property ReceiversName = new Property(4, String.class, "receiversName", false, "receiversName");
        public final static Property SendTime = new Property(5, String.class, "sendTime", false, "sendTime");
        public final static Property SenderName = new Property(6, String.class, "senderName", false, "senderName");
        public final static Property SenderId = new Property(7, String.class, "senderId", false, "senderId");
        public final static Property MessageType = new Property(8, String.class, "messageType", false, "messageType");
        public final static Property IsReceived = new Property(9, String.class, "isReceived", false, "isReceived");
        public final static Property ReadState = new Property(10, String.class, "readState", false, "readState");
        public final static Property SendingState = new Property(11, String.class, "sendingState", false, "sendingState");
        public final static Property IsGroup = new Property(12, String.class, "isGroup", false, "isGroup");
        public final static Property GroupTypes = new Property(13, String.class, "groupTypes", false, "groupTypes");
        public final static Property Urls = new Property(14, String.class, "urls", false, "urls");
        public final static Property EnvelopeId = new Property(15, String.class, "envelopeId", true, "envelopeId");
    }

    public SchMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SchMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SchoolMessageTable\" (" + //
                "\"messageId\" TEXT," + // 0: messageId
                "\"content\" TEXT," + // 1: content
                "\"receiversId\" TEXT," + // 2: receiversId
                "\"parentKidIds\" TEXT," + // 3: parentKidIds
                "\"receiversName\" TEXT," + // 4: receiversName
                "\"sendTime\" TEXT," + // 5: sendTime
                "\"senderName\" TEXT," + // 6: senderName
                "\"senderId\" TEXT," + // 7: senderId
                "\"messageType\" TEXT," + // 8: messageType
                "\"isReceived\" TEXT," + // 9: isReceived
                "\"readState\" TEXT," + // 10: readState
                "\"sendingState\" TEXT," + // 11: sendingState
                "\"isGroup\" TEXT," + // 12: isGroup
                "\"groupTypes\" TEXT," + // 13: groupTypes
                "\"urls\" TEXT," + // 14: urls
                "\"envelopeId\" TEXT PRIMARY KEY NOT NULL );"); // 15: envelopeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SchoolMessageTable\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SchMessageBean entity) {
        stmt.clearBindings();
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String receiversId = entity.getReceiversId();
        if (receiversId != null) {
            stmt.bindString(3, receiversId);
        }
 
        String parentKidIds = entity.getParentKidIds();
        if (parentKidIds != null) {
            stmt.bindString(4, parentKidIds);
        }
 
        String receiversName = entity.getReceiversName();
        if (receiversName != null) {
            stmt.bindString(5, receiversName);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(6, sendTime);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(7, senderName);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(8, senderId);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(9, messageType);
        }
 
        String isReceived = entity.getIsReceived();
        if (isReceived != null) {
            stmt.bindString(10, isReceived);
        }
 
        String readState = entity.getReadState();
        if (readState != null) {
            stmt.bindString(11, readState);
        }
 
        String sendingState = entity.getSendingState();
        if (sendingState != null) {
            stmt.bindString(12, sendingState);
        }
 
        String isGroup = entity.getIsGroup();
        if (isGroup != null) {
            stmt.bindString(13, isGroup);
        }
 
        String groupTypes = entity.getGroupTypes();
        if (groupTypes != null) {
            stmt.bindString(14, groupTypes);
        }
 
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(15, urls);
        }
 
        String envelopeId = entity.getEnvelopeId();
        if (envelopeId != null) {
            stmt.bindString(16, envelopeId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
    }    

    @Override
    public SchMessageBean readEntity(Cursor cursor, int offset) {
        SchMessageBean entity = new SchMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // receiversId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentKidIds
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiversName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // senderName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // messageType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isReceived
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // readState
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sendingState
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isGroup
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupTypes
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // urls
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // envelopeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SchMessageBean entity, int offset) {
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiversId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentKidIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiversName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSenderName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsReceived(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSendingState(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsGroup(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupTypes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrls(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEnvelopeId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected String updateKeyAfterInsert(SchMessageBean entity, long rowId) {
        return entity.getEnvelopeId();
    }
    
    @Override
    public String getKey(SchMessageBean entity) {
        if(entity != null) {
            return entity.getEnvelopeId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
