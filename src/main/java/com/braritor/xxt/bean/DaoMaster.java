/*
 * Holds the schema version and the full set of DAO classes for one SQLite database.
 * createAllTables and dropAllTables run every DAO's static table SQL. OpenHelper plugs
 * createAllTables into Android's SQLiteOpenHelper so the tables are built when the database is
 * first created, and DevOpenHelper handles a version change by dropping and recreating everything.
 * The constructor registers each DAO class so the base class builds one DaoConfig per DAO;
 * newSession passes that config map to a new DaoSession, which needs every DAO it uses to be
 * registered here first.
 */
package com.braritor.xxt.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; when the version stored in an existing database file is lower
     * than this number, Android calls onUpgrade on the helper.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same DAO list appears here, in dropAllTables and in the constructor; a new DAO has
        // to be added to all three and to DaoSession.
        ChildDao.createTable(db, ifNotExists);
        CollectonBeanDao.createTable(db, ifNotExists);
        ContactsBeanDao.createTable(db, ifNotExists);
        SchoolDataBeanDao.createTable(db, ifNotExists);
        ClassMsgBeanDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        DiscussListBeanDao.createTable(db, ifNotExists);
        ImageGridViewBeanDao.createTable(db, ifNotExists);
        ZanListBeanDao.createTable(db, ifNotExists);
        ParentCircleListBeanDao.createTable(db, ifNotExists);
        SemestersBeanDao.createTable(db, ifNotExists);
        IdentitiesBeanDao.createTable(db, ifNotExists);
        AlbumInfoBeanDao.createTable(db, ifNotExists);
        AlbumImageBeanDao.createTable(db, ifNotExists);
        ClazzDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        StudentScoreBeanDao.createTable(db, ifNotExists);
        ExamBeanDao.createTable(db, ifNotExists);
        ApplyBeanDao.createTable(db, ifNotExists);
        ShareFileBeanDao.createTable(db, ifNotExists);
        IMMessageBeanDao.createTable(db, ifNotExists);
        HornBeanDao.createTable(db, ifNotExists);
        SchMessageBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table missing from the database is skipped instead of causing an
        // SQL error, so a partial schema can still be cleared.
        ChildDao.dropTable(db, ifExists);
        CollectonBeanDao.dropTable(db, ifExists);
        ContactsBeanDao.dropTable(db, ifExists);
        SchoolDataBeanDao.dropTable(db, ifExists);
        ClassMsgBeanDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
        DiscussListBeanDao.dropTable(db, ifExists);
        ImageGridViewBeanDao.dropTable(db, ifExists);
        ZanListBeanDao.dropTable(db, ifExists);
        ParentCircleListBeanDao.dropTable(db, ifExists);
        SemestersBeanDao.dropTable(db, ifExists);
        IdentitiesBeanDao.dropTable(db, ifExists);
        AlbumInfoBeanDao.dropTable(db, ifExists);
        AlbumImageBeanDao.dropTable(db, ifExists);
        ClazzDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        StudentScoreBeanDao.dropTable(db, ifExists);
        ExamBeanDao.dropTable(db, ifExists);
        ApplyBeanDao.dropTable(db, ifExists);
        ShareFileBeanDao.dropTable(db, ifExists);
        IMMessageBeanDao.dropTable(db, ifExists);
        HornBeanDao.dropTable(db, ifExists);
        SchMessageBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade to subclasses; each subclass decides what happens to an
     * existing database at an older version.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a brand-new database file, where
            // no table exists yet; a table that did already exist would make the CREATE fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row in every table is lost here; onCreate then rebuilds the empty
            // schema. Example: a database at version 11 opened with SCHEMA_VERSION 12 ends up with
            // all tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * super keeps db and the version; each registerDaoClass call adds a DaoConfig for that DAO to
     * daoConfigMap, the map that newSession later hands to DaoSession.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChildDao.class);
        registerDaoClass(CollectonBeanDao.class);
        registerDaoClass(ContactsBeanDao.class);
        registerDaoClass(SchoolDataBeanDao.class);
        registerDaoClass(ClassMsgBeanDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(DiscussListBeanDao.class);
        registerDaoClass(ImageGridViewBeanDao.class);
        registerDaoClass(ZanListBeanDao.class);
        registerDaoClass(ParentCircleListBeanDao.class);
        registerDaoClass(SemestersBeanDao.class);
        registerDaoClass(IdentitiesBeanDao.class);
        registerDaoClass(AlbumInfoBeanDao.class);
        registerDaoClass(AlbumImageBeanDao.class);
        registerDaoClass(ClazzDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(StudentScoreBeanDao.class);
        registerDaoClass(ExamBeanDao.class);
        registerDaoClass(ApplyBeanDao.class);
        registerDaoClass(ShareFileBeanDao.class);
        registerDaoClass(IMMessageBeanDao.class);
        registerDaoClass(HornBeanDao.class);
        registerDaoClass(SchMessageBeanDao.class);
    }
    
    /**
     * Default session uses IdentityScopeType.Session, so within one session an entity loaded again
     * by the same key is returned as the same cached object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the identity scope, for example IdentityScopeType.None to skip entity
     * caching for this session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
