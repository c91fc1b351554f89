package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "IMMessageTable".
*/
public class IMMessageBeanDao extends AbstractDao<IMMessageBean, String> {

    public static final String TABLENAME = "IMMessageTable";

    /**
     * Properties of entity IMMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MessageId = new Property(0, String.class, "messageId", true, "messageId");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property SenderUserId = new Property(2, String.class, "senderUserId", false, "senderUserId");
        public final static Property ReceiverUserId = new Property(3, String.class, "receiverUserId", false, "receiverUserId");
        public final static Property ReceiveTime = new Property(4, Long.class, "receiveTime", false, "receiveTime");
        public final static Property GroupId = new Property(5, Long.class, "groupId", false, "groupId");
        public final static Property ReadStatus = new Property(6, Integer.class, "readStatus", false, "readStatus");
        public final static Property FromOrTo = new Property(7, Integer.class, "fromOrTo", false, "fromOrTo");
        public final static Property ContentType = new Property(8, Integer.class, "contentType", false, "contentType");
        public final static Property MessageStatus = new Property(9, Integer.class, "messageStatus", false, "messageStatus");
        public final static Property VoiceDuration = new Property(10, Integer.class, "voiceDuration", false, "voiceDuration");
        public final static Property VoiceLocalPath = new Property(11, String.class, "voiceLocalPath", false, "voiceLocalPath");
        public final static Property ImageLocalPath = new Property(12, String.class, "imageLocalPath", false, "imageLocalPath");
        public final static Property ImageThumbnailPath = new Property(13, String.class, "imageThumbnailPath", false, "imageThumbnailPath");
        public final static Property SenderNickName = new Property(14, String.class, "senderNickName", false, "senderNickName");
        public final static Property SenderAvatarUrl = new Property(15, String.class, "senderAvatarUrl", false, "senderAvatarUrl");
        public final static Property ReceiverNickName = new Property(16, String.class, "receiverNickName", false, "receiverNickName");
        public final static Property ReceiverAvatarUrl = new Property(17, String.class, "receiverAvatarUrl", false, "receiverAvatarUrl");
    }

    public IMMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public IMMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMMessageTable\" (" + //
                "\"messageId\" TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "\"content\" TEXT," + // 1: content
                "\"senderUserId\" TEXT," + // 2: senderUserId
                "\"receiverUserId\" TEXT," + // 3: receiverUserId
                "\"receiveTime\" INTEGER," + // 4: receiveTime
                "\"groupId\" INTEGER," + // 5: groupId
                "\"readStatus\" INTEGER," + // 6: readStatus
                "\"fromOrTo\" INTEGER," + // 7: fromOrTo
                "\"contentType\" INTEGER," + // 8: contentType
                "\"messageStatus\" INTEGER," + // 9: messageStatus
                "\"voiceDuration\" INTEGER," + // 10: voiceDuration
                "\"voiceLocalPath\" TEXT," + // 11: voiceLocalPath
                "\"imageLocalPath\" TEXT," + // 12: imageLocalPath
                "\"imageThumbnailPath\" TEXT," + // 13: imageThumbnailPath
                "\"senderNickName\" TEXT," + // 14: senderNickName
                "\"senderAvatarUrl\" TEXT," + // 15: senderAvatarUrl
                "\"receiverNickName\" TEXT," + // 16: receiverNickName
                "\"receiverAvatarUrl\" TEXT);"); // 17: receiverAvatarUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMessageTable\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, IMMessageBean entity) {
        stmt.clearBindings();
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindString(3, senderUserId);
        }
 
        String receiverUserId = entity.getReceiverUserId();
        if (receiverUserId != null) {
            stmt.bindString(4, receiverUserId);
        }
 
        Long receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindLong(5, receiveTime);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(6, groupId);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(7, readStatus);
        }
 
        Integer fromOrTo = entity.getFromOrTo();
        if (fromOrTo != null) {
            stmt.bindLong(8, fromOrTo);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(9, contentType);
        }
 
        Integer messageStatus = entity.getMessageStatus();
        if (messageStatus != null) {
            stmt.bindLong(10, messageStatus);
        }
 
        Integer voiceDuration = entity.getVoiceDuration();
        if (voiceDuration != null) {
            stmt.bindLong(11, voiceDuration);
        }
 
        String voiceLocalPath = entity.getVoiceLocalPath();
        if (voiceLocalPath != null) {
            stmt.bindString(12, voiceLocalPath);
        }
 
        String imageLocalPath = entity.getImageLocalPath();
        if (imageLocalPath != null) {
            stmt.bindString(13, imageLocalPath);
        }
 
        String imageThumbnailPath = entity.getImageThumbnailPath();
        if (imageThumbnailPath != null) {
            stmt.bindString(14, imageThumbnailPath);
        }
 
        String senderNickName = entity.getSenderNickName();
        if (senderNickName != null) {
            stmt.bindString(15, senderNickName);
        }
 
        String senderAvatarUrl = entity.getSenderAvatarUrl();
        if (senderAvatarUrl != null) {
            stmt.bindString(16, senderAvatarUrl);
        }
 
        String receiverNickName = entity.getReceiverNickName();
        if (receiverNickName != null) {
            stmt.bindString(17, receiverNickName);
        }
 
        String receiverAvatarUrl = entity.getReceiverAvatarUrl();
        if (receiverAvatarUrl != null) {
            stmt.bindString(18, receiverAvatarUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public IMMessageBean readEntity(Cursor cursor, int offset) {
        IMMessageBean entity = new IMMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // senderUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receiverUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // receiveTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // groupId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // readStatus
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // fromOrTo
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // contentType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // messageStatus
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // voiceDuration
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // voiceLocalPath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageLocalPath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imageThumbnailPath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // senderNickName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // senderAvatarUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // receiverNickName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // receiverAvatarUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMMessageBean entity, int offset) {
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiverUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiveTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setGroupId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setReadStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFromOrTo(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setContentType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMessageStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setVoiceDuration(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setVoiceLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageLocalPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImageThumbnailPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSenderNickName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSenderAvatarUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReceiverNickName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReceiverAvatarUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected String updateKeyAfterInsert(IMMessageBean entity, long rowId) {
        return entity.getMessageId();
    }
    
    @Override
    public String getKey(IMMessageBean entity) {
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
