/*
 * Maps AlbumInfoBean objects to the AlbumInfoBean SQLite table for greenDAO, keyed by the String
 * albumId. Property ordinals, CREATE TABLE column order, bind indexes (ordinal+1) and cursor
 * columns (offset+ordinal) all line up, and here every column name equals its property name. Two
 * fields are nullable Integers stored as INTEGER. The bind and read paths therefore convert
 * between Integer, long and int while keeping NULL distinct from zero.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.album.common.bean.AlbumInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlbumInfoBeanDao extends AbstractDao<AlbumInfoBean, String> {

    public static final String TABLENAME = "AlbumInfoBean";

    /**
     * Properties of entity AlbumInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AlbumId = new Property(0, String.class, "albumId", true, "albumId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property CoverPath = new Property(2, String.class, "coverPath", false, "coverPath");
        /**
         * Integer.class rather than int lets childCount be null in both the entity and the column.
         */
        public final static Property ChildCount = new Property(3, Integer.class, "childCount", false, "childCount");
        public final static Property Type = new Property(4, Integer.class, "type", false, "type");
    }


    public AlbumInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public AlbumInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay in step with the Property ordinals. albumId is the NOT NULL
        // primary key, so an entity without an albumId cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"AlbumInfoBean\" (" +
                "\"albumId\" TEXT PRIMARY KEY NOT NULL ," + // 0: albumId
                "\"name\" TEXT," + // 1: name
                "\"coverPath\" TEXT," + // 2: coverPath
                "\"childCount\" INTEGER," + // 3: childCount
                "\"type\" INTEGER);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AlbumInfoBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumInfoBean entity) {
        // Clearing is needed because statements are reused and null fields are skipped. Without
        // it, a skipped index would keep the previous row's value.
        stmt.clearBindings();
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(1, albumId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
 
        // The null check comes before bindLong because unboxing a null Integer would throw. When
        // present, a childCount of 12 is widened and bound as long 12 at index 4.
        Integer childCount = entity.getChildCount();
        if (childCount != null) {
            stmt.bindLong(4, childCount);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumInfoBean entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, so any column change
        // must be made in both.
        stmt.clearBindings();
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(1, albumId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
 
        Integer childCount = entity.getChildCount();
        if (childCount != null) {
            stmt.bindLong(4, childCount);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's block in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlbumInfoBean readEntity(Cursor cursor, int offset) {
        // getInt results are boxed into Integer, and isNull keeps a stored NULL as null instead of
        // 0. With offset 0, a row whose column 3 is 12 and column 4 is NULL yields childCount 12
        // and type null.
        AlbumInfoBean entity = new AlbumInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // albumId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverPath
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // childCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlbumInfoBean entity, int offset) {
        // Overwrites every field of the existing instance, setting each column that holds NULL to
        // null.
        entity.setAlbumId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChildCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AlbumInfoBean entity, long rowId) {
        // Returns the entity's own albumId; rowId is unused because the key is a String.
        return entity.getAlbumId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AlbumInfoBean entity) {
        if(entity != null) {
            return entity.getAlbumId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlbumInfoBean entity) {
        // Dereferences entity without a null check, unlike getKey, so it must be non-null.
        return entity.getAlbumId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
