/*
 * Keeps TempContactsBean entities in a four-column SQLite table through greenDAO's AbstractDao;
 * every column is text, and the table is keyed by the entity's own id. The bindValues overloads
 * write id, name, picUrl and type to parameters 1 to 4, and the readEntity overloads read them
 * back from cursor offsets 0 to 3. The Properties ordinals, the createTable column order and these
 * positions must therefore change together.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.common.contacts.dao.TempContactsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TempContactsBean".
*/
public class TempContactsBeanDao extends AbstractDao<TempContactsBean, String> {

    public static final String TABLENAME = "TempContactsBean";

    /**
     * Properties of entity TempContactsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key; the other three properties are
         * plain nullable text.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "picUrl");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
    }

    public TempContactsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TempContactsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS, so creating a table that already exists does
        // nothing rather than failing; with false, SQLite reports an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TempContactsBean\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"picUrl\" TEXT," + // 2: picUrl
                "\"type\" TEXT);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TempContactsBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempContactsBean entity) {
        // Cleared first because each null field is skipped; the cleared slot is what stores NULL,
        // and without it a reused statement would repeat the last entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempContactsBean entity) {
        // The platform-statement twin of the overload above; both carry the same four bindings.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of the id column within the row, so the key is read at offset + 0
        // without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TempContactsBean readEntity(Cursor cursor, int offset) {
        // Builds a new instance with positional arguments in the order id, name, picUrl, type; a
        // NULL column gives null for that argument.
        TempContactsBean entity = new TempContactsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempContactsBean entity, int offset) {
        // Refills an existing instance field by field from the same offsets used for a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TempContactsBean entity, long rowId) {
        // Returns the id the entity already has; the SQLite rowId plays no part in the key.
        return entity.getId();
    }
    
    @Override
    public String getKey(TempContactsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempContactsBean entity) {
        // An entity with a null id counts as unkeyed; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
