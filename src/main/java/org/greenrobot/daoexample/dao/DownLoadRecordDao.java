/*
 * Maps DownLoadRecord beans to rows of DOWN_LOAD_RECORD using the greenDAO API that is built on
 * its Database wrapper. Two bindValues methods fill a statement in the same way, one for
 * greenDAO's DatabaseStatement and one for Android's SQLiteStatement; any change to one must be
 * copied to the other. Properties, createTable, the bind methods and both readEntity methods must
 * keep the same column order. An insert writes the new row id back into the bean, and hasKey tells
 * whether a bean has been stored yet.
 */
package org.greenrobot.daoexample.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.daoexample.bean.DownLoadRecord;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_RECORD".
 */
public class DownLoadRecordDao extends AbstractDao<DownLoadRecord, Long> {

    public static final String TABLENAME = "DOWN_LOAD_RECORD";

    /**
     * Gives each column its ordinal, type, field name, primary-key flag and column name, for use
     * in queries.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property ContentLength = new Property(3, long.class, "contentLength", false, "CONTENT_LENGTH");
        public final static Property DownloadedLength = new Property(4, long.class, "downloadedLength", false, "DOWNLOADED_LENGTH");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
    }

    public DownLoadRecordDao(DaoConfig config) {
        super(config);
    }

    public DownLoadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional clause lets createTable run against a database that already has the table
        // without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"CONTENT_LENGTH\" INTEGER NOT NULL ," + // 3: contentLength
                "\"DOWNLOADED_LENGTH\" INTEGER NOT NULL ," + // 4: downloadedLength
                "\"STATUS\" INTEGER NOT NULL );"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadRecord entity) {
        // Clearing removes values left from an earlier bind; otherwise a null url or filePath
        // would keep the previous bean's value, because null fields are not bound.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        // These three are primitives and NOT NULL columns, so they are always bound.
        stmt.bindLong(4, entity.getContentLength());
        stmt.bindLong(5, entity.getDownloadedLength());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadRecord entity) {
        // Same binding rules as the DatabaseStatement version above, written against Android's
        // statement class.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        stmt.bindLong(4, entity.getContentLength());
        stmt.bindLong(5, entity.getDownloadedLength());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns start at offset in the cursor, so the key is read from offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadRecord readEntity(Cursor cursor, int offset) {
        // The two text columns and the id can be null; the three numeric columns cannot, because
        // of their NOT NULL constraints.
        return new DownLoadRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
                cursor.getLong(offset + 3), // contentLength
                cursor.getLong(offset + 4), // downloadedLength
                cursor.getInt(offset + 5) // status
        );
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadRecord entity, int offset) {
        // Overwrites every field of an existing bean in place, in column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentLength(cursor.getLong(offset + 3));
        entity.setDownloadedLength(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadRecord entity, long rowId) {
        // The row id returned by the insert becomes the bean's id, so the next save targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownLoadRecord entity) {
        // Unlike getKey, this calls entity.getId() without a null check, so the bean passed in
        // must not be null. It returns false for a bean that has never been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
