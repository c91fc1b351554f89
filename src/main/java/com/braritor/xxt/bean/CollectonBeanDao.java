/*
 * Maps CollectonBean objects to and from the CollectonBean SQLite table through greenDAO's
 * AbstractDao. DaoMaster calls createTable and dropTable to build or remove the table. bindValues
 * fills a prepared insert or update statement from an entity, and both readEntity methods turn a
 * cursor row back into one. The key type is Void: readKey, getKey and updateKeyAfterInsert all
 * return null, so the DAO neither reads nor assigns a key, and the ID column is stored as an
 * ordinary nullable value.
 */
package com.braritor.xxt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CollectonBean".
*/
public class CollectonBeanDao extends AbstractDao<CollectonBean, Void> {

    /**
     * Table name for this DAO; it must stay equal to the quoted name written into the SQL of
     * createTable and dropTable.
     */
    public static final String TABLENAME = "CollectonBean";

    /**
     * Properties of entity CollectonBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives column ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor index relative to offset in readEntity and one less than
         * the bind index in bindValues. Id is flagged false, so not even the ID column is treated
         * as a primary key.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "ID");
        public final static Property DataId = new Property(1, String.class, "dataId", false, "dataId");
        public final static Property CollectId = new Property(2, String.class, "collectId", false, "collectId");
        public final static Property Type = new Property(3, Integer.class, "type", false, "type");
    };


    public CollectonBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form used by DaoSession, which passes its own cloned config and itself.
     */
    public CollectonBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has PRIMARY KEY or NOT NULL, so every column accepts NULL and identical rows
        // may be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"CollectonBean\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"dataId\" TEXT," + // 1: dataId
                "\"collectId\" TEXT," + // 2: collectId
                "\"type\" INTEGER);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CollectonBean\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CollectonBean entity) {
        // The statement is reused from one entity to the next. Clearing first makes any field
        // skipped below stay SQL NULL instead of keeping the previous entity's value. Example: id
        // 5, dataId null, collectId "a", type 2 binds slot 1=5, 3="a" and 4=2, while slot 2 stays
        // NULL.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(2, dataId);
        }
 
        String collectId = entity.getCollectId();
        if (collectId != null) {
            stmt.bindString(3, collectId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CollectonBean readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, so with offset 4 the id comes from index 4
        // and type from index 7. isNull is checked first so SQL NULL becomes Java null rather than
        // whatever getInt or getString yield for NULL.
        CollectonBean entity = new CollectonBean( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dataId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collectId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollectonBean entity, int offset) {
        // Same column layout and null handling as the constructor form above, but writes into an
        // existing entity instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setDataId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(CollectonBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CollectonBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for CollectonBean entities.
        return true;
    }
    
}
