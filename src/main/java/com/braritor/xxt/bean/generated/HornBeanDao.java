/*
 * Maps HornBean objects to the "HornBean" SQLite table, keyed by a Long whose column "id" is
 * declared INTEGER PRIMARY KEY and so stands for the SQLite rowid. Binding and reading follow the
 * ordinal-to-column layout of createTable. After an insert, updateKeyAfterInsert writes the
 * assigned rowid back into the object, so a HornBean saved without an id comes back keyed and can
 * then be updated.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.HornBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HornBean".
*/
public class HornBeanDao extends AbstractDao<HornBean, Long> {

    public static final String TABLENAME = "HornBean";

    /**
     * Properties of entity HornBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is named lId but its column is "id", so queries built from this
         * Property refer to column "id".
         */
        public final static Property LId = new Property(0, Long.class, "lId", true, "id");
        public final static Property Message = new Property(1, String.class, "message", false, "message");
    }

    public HornBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HornBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column has no NOT NULL, so an insert with a NULL id lets SQLite pick the next
        // rowid itself.
        db.execSQL("CREATE TABLE " + constraint + "\"HornBean\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: lId
                "\"message\" TEXT);"); // 1: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HornBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HornBean entity) {
        // Clearing first makes a null lId or message bind as NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        Long lId = entity.getLId();
        if (lId != null) {
            // A null lId is left unbound, which is what lets SQLite assign the key on insert.
            stmt.bindLong(1, lId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HornBean entity) {
        // Same bindings as the DatabaseStatement overload, on the platform statement type; keep
        // both in step.
        stmt.clearBindings();
 
        Long lId = entity.getLId();
        if (lId != null) {
            stmt.bindLong(1, lId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read as a boxed Long so a NULL column gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HornBean readEntity(Cursor cursor, int offset) {
        HornBean entity = new HornBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // message
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HornBean entity, int offset) {
        entity.setLId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HornBean entity, long rowId) {
        // Writes the rowid SQLite returned into the object; a returned rowId of 7 sets lId to 7,
        // and 7 is also returned as the key.
        entity.setLId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HornBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HornBean entity) {
        // The entity must not be null; the result is false until an id is set by the caller or
        // assigned by an insert.
        return entity.getLId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
