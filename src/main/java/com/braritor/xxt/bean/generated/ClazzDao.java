/*
 * Maps Clazz objects to the four-column, all-TEXT table "ClazzTable" for greenDAO's AbstractDao.
 * bindValues fills insert and update statements, and readKey and readEntity read rows back from a
 * cursor. The table name differs from the entity name, so raw SQL must use TABLENAME, not the
 * class name. id is the text primary key supplied by the caller. The column order id, name,
 * quality, tScGradeId is shared by the Properties ordinals, the schema, the bind indices and the
 * cursor offsets.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.Clazz;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ClazzTable".
*/
public class ClazzDao extends AbstractDao<Clazz, String> {

    public static final String TABLENAME = "ClazzTable";

    /**
     * Properties of entity Clazz.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give each column's position in a cursor row and, plus one, its bind
         * index; only Id is marked as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Quality = new Property(2, String.class, "quality", false, "quality");
        public final static Property TScGradeId = new Property(3, String.class, "tScGradeId", false, "tScGradeId");
    }

    /**
     * Builds the DAO from a DaoConfig alone; the next constructor also passes a DaoSession to
     * AbstractDao.
     */
    public ClazzDao(DaoConfig config) {
        super(config);
    }
    
    public ClazzDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id is constrained, as PRIMARY KEY NOT NULL; name, quality and tScGradeId accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ClazzTable\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"quality\" TEXT," + // 2: quality
                "\"tScGradeId\" TEXT);"); // 3: tScGradeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails if "ClazzTable" is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ClazzTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Clazz entity) {
        // Cleared first so that a field left unbound because it is null becomes NULL, rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, which the NOT NULL primary key rejects on insert.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(3, quality);
        }
 
        String tScGradeId = entity.getTScGradeId();
        if (tScGradeId != null) {
            // tScGradeId, ordinal 3, binds at index 4, the last slot.
            stmt.bindString(4, tScGradeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Clazz entity) {
        // Must bind exactly as the DatabaseStatement overload does, only on a plain Android
        // statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(3, quality);
        }
 
        String tScGradeId = entity.getTScGradeId();
        if (tScGradeId != null) {
            stmt.bindString(4, tScGradeId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity in the row, at offset + 0; offset is 0 for a
        // query on this table alone.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Clazz readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, so a Clazz whose quality column is NULL gets null as
        // its third argument.
        Clazz entity = new Clazz( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // quality
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tScGradeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Clazz entity, int offset) {
        // Overwrites every field of an existing Clazz from the row, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuality(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTScGradeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Clazz entity, long rowId) {
        // The text id is kept as the key; the SQLite rowId is ignored.
        return entity.getId();
    }
    
    @Override
    public String getKey(Clazz entity) {
        if(entity != null) {
            // A null entity gives a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Clazz entity) {
        // This throws if entity is null, unlike getKey.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
