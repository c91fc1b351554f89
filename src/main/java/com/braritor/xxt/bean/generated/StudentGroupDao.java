/*
 * Maps StudentGroup entities to a two-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The bindValues overloads copy an entity into a
 * prepared statement by 1-based parameter index, and readKey and the readEntity overloads rebuild
 * it from a cursor by 0-based column offset. The Properties ordinals, the column order in
 * createTable and every bind and read position must stay aligned, so a new column has to be added
 * to all of them together. The key is the text id the entity carries, not a generated row id.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.StudentGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "StudentGroup".
*/
public class StudentGroupDao extends AbstractDao<StudentGroup, String> {

    public static final String TABLENAME = "StudentGroup";

    /**
     * Properties of entity StudentGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the first column in createTable and is read at offset + 0; the true
         * argument marks it as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
    }

    public StudentGroupDao(DaoConfig config) {
        super(config);
    }
    
    public StudentGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL reads CREATE TABLE IF NOT EXISTS "StudentGroup" (...),
        // so a second call leaves an existing table as it is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"StudentGroup\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"name\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentGroup\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentGroup entity) {
        // A null field is skipped rather than bound, so clearing first is what makes it NULL;
        // otherwise a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentGroup entity) {
        // Same mapping as the DatabaseStatement overload, for the platform statement type; the two
        // must change together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public StudentGroup readEntity(Cursor cursor, int offset) {
        StudentGroup entity = new StudentGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(StudentGroup entity, long rowId) {
        // SQLite's rowId is ignored because the key is the string id the entity already holds.
        return entity.getId();
    }
    
    @Override
    public String getKey(StudentGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentGroup entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
