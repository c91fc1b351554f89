/*
 * Maps ExamBean objects to the "ExamBean" SQLite table through greenDAO's AbstractDao, keyed by a
 * text id that the caller supplies. createTable and dropTable set up or remove the table. The base
 * class calls bindValues to fill insert and update statements, readEntity to build objects from
 * cursor rows, and the key methods to track which row an object belongs to. Column position ties
 * every method together: a Property ordinal, its place in CREATE TABLE, its bind index minus one
 * and its cursor offset must all match.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.ExamBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ExamBean".
*/
public class ExamBeanDao extends AbstractDao<ExamBean, String> {

    public static final String TABLENAME = "ExamBean";

    /**
     * Properties of entity ExamBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is TEXT PRIMARY KEY NOT NULL, so
         * every row needs a distinct, non-null id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Date = new Property(2, String.class, "date", false, "date");
        /**
         * Declared as a primitive int, so the column is NOT NULL and the value is always bound and
         * read, never null.
         */
        public final static Property ReadStatus = new Property(3, int.class, "readStatus", false, "readStatus");
    }

    public ExamBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ExamBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table; with false SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ExamBean\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"date\" TEXT," + // 2: date
                "\"readStatus\" INTEGER NOT NULL);"); // 3: readStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ExamBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamBean entity) {
        // The statement is reused, so clearing first matters: a field skipped below because it is
        // null then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind index is ordinal plus one because SQLite parameters count from 1. A null id
            // stays NULL, which the NOT NULL key rejects on insert.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // readStatus is always bound, at index 4 for ordinal 3.
        stmt.bindLong(4, entity.getReadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamBean entity) {
        // Binds exactly as the DatabaseStatement overload does, but on the platform statement
        // type; both overloads must keep the same indices.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getReadStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, so it is read at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExamBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+3 in ordinal order; with offset 2, readStatus comes from
        // cursor column 5.
        ExamBean entity = new ExamBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getInt(offset + 3) // readStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamBean entity, int offset) {
        // Refills an existing object in place, writing null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReadStatus(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExamBean entity, long rowId) {
        // The key is the caller-set text id, so the SQLite rowId is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(ExamBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamBean entity) {
        // The entity must not be null here; a null id means the object has no key yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
