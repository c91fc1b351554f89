/*
 * Maps semester rows between SemestersBean objects and the SEMESTERS_BEAN SQLite table through
 * greenDAO's AbstractDao. The base class calls bindValues to write an entity into a prepared
 * insert or update statement, and readKey or readEntity to rebuild one from a cursor. Columns are
 * positional: a property's ordinal, its cursor offset and its bind index minus one must agree. The
 * key is the caller-supplied text semestersId, not an SQLite rowid.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.SemestersBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEMESTERS_BEAN".
*/
public class SemestersBeanDao extends AbstractDao<SemestersBean, String> {

    /**
     * Table name as used in the quoted identifiers of createTable and dropTable.
     */
    public static final String TABLENAME = "SEMESTERS_BEAN";

    /**
     * Properties of entity SemestersBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is read at cursor offset + 0 and bound at index 1; the true flag marks it as
         * the primary key.
         */
        public final static Property SemestersId = new Property(0, String.class, "semestersId", true, "SEMESTERS_ID");
        public final static Property SemestersName = new Property(1, String.class, "semestersName", false, "semestersName");
    }


    public SemestersBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SemestersBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table already exists; with
        // false, creating twice fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is NOT NULL, so inserting an entity whose semestersId is null fails, and
        // a duplicate id violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"SEMESTERS_BEAN\" (" +
                "\"SEMESTERS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: semestersId
                "\"semestersName\" TEXT);"); // 1: semestersName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEMESTERS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SemestersBean entity) {
        // A reused statement keeps earlier bindings; clearing first stops one entity's values
        // leaking into the next.
        stmt.clearBindings();
 
        String semestersId = entity.getSemestersId();
        // A null field is left unbound, and after clearBindings that parameter is written as SQL
        // NULL.
        if (semestersId != null) {
            stmt.bindString(1, semestersId);
        }
 
        String semestersName = entity.getSemestersName();
        if (semestersName != null) {
            stmt.bindString(2, semestersName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SemestersBean entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android statement; both
        // must keep the same index order.
        stmt.clearBindings();
 
        String semestersId = entity.getSemestersId();
        if (semestersId != null) {
            stmt.bindString(1, semestersId);
        }
 
        String semestersName = entity.getSemestersName();
        if (semestersName != null) {
            stmt.bindString(2, semestersName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, so with offset 3 the key is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SemestersBean readEntity(Cursor cursor, int offset) {
        // Argument order must follow the constructor of SemestersBean: id first, then name.
        SemestersBean entity = new SemestersBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // semestersId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // semestersName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SemestersBean entity, int offset) {
        entity.setSemestersId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSemestersName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SemestersBean entity, long rowId) {
        // rowId is ignored because the text key already identifies the row.
        return entity.getSemestersId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SemestersBean entity) {
        if(entity != null) {
            return entity.getSemestersId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SemestersBean entity) {
        // Unlike getKey, this does not check entity for null.
        return entity.getSemestersId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the three-argument readEntity relies on the entity having setters.
        return true;
    }
    
}
