/*
 * Holds the schema version and the set of DAO classes for one SQLite database, and hands out
 * sessions built from them. The constructor registers each DAO class with the greenDAO base class,
 * which keeps one config per class in daoConfigMap. newSession passes that map and the shared db
 * to a DaoSession. createAllTables and dropAllTables run the static table methods of the same 25
 * DAOs in one fixed order. The nested open helpers call them when the platform opens a database at
 * a version it did not have: OpenHelper creates all tables, and DevOpenHelper on upgrade drops
 * every table and creates them again, so all stored rows are lost.
 */
package com.braritor.xxt.bean.generated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 15): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes both to the base class and to each open helper. When a stored database has a
     * lower version, the platform calls onUpgrade, so raising this number after a schema change is
     * what sets off the drop-and-recreate in DevOpenHelper.
     */
    public static final int SCHEMA_VERSION = 15;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails on a table that already exists, so onCreate,
        // which passes false, relies on a fresh database. Each DAO appears here, in dropAllTables
        // and in the constructor, and the three lists must stay in step.
        AlbumImageBeanDao.createTable(db, ifNotExists);
        AlbumInfoBeanDao.createTable(db, ifNotExists);
        SemestersBeanDao.createTable(db, ifNotExists);
        ZanListBeanDao.createTable(db, ifNotExists);
        ApplyBeanDao.createTable(db, ifNotExists);
        AttendanceBeanDao.createTable(db, ifNotExists);
        ChildDao.createTable(db, ifNotExists);
        ClassMsgBeanDao.createTable(db, ifNotExists);
        ClazzDao.createTable(db, ifNotExists);
        ContactsBeanDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        DiscussListBeanDao.createTable(db, ifNotExists);
        ExamBeanDao.createTable(db, ifNotExists);
        HomeworkBeanDao.createTable(db, ifNotExists);
        HornBeanDao.createTable(db, ifNotExists);
        IMMessageBeanDao.createTable(db, ifNotExists);
        ImageGridViewBeanDao.createTable(db, ifNotExists);
        ParentCircleListBeanDao.createTable(db, ifNotExists);
        ParentCircleNewMsgBeanDao.createTable(db, ifNotExists);
        SchMessageBeanDao.createTable(db, ifNotExists);
        SchoolDataBeanDao.createTable(db, ifNotExists);
        ShareFileBeanDao.createTable(db, ifNotExists);
        StudentGroupDao.createTable(db, ifNotExists);
        StudentScoreBeanDao.createTable(db, ifNotExists);
        TempContactsBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true the drop passes over tables that were never made, such as one whose
        // DAO was added after the stored version. With false, a missing table makes DROP TABLE
        // throw.
        AlbumImageBeanDao.dropTable(db, ifExists);
        AlbumInfoBeanDao.dropTable(db, ifExists);
        SemestersBeanDao.dropTable(db, ifExists);
        ZanListBeanDao.dropTable(db, ifExists);
        ApplyBeanDao.dropTable(db, ifExists);
        AttendanceBeanDao.dropTable(db, ifExists);
        ChildDao.dropTable(db, ifExists);
        ClassMsgBeanDao.dropTable(db, ifExists);
        ClazzDao.dropTable(db, ifExists);
        ContactsBeanDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        DiscussListBeanDao.dropTable(db, ifExists);
        ExamBeanDao.dropTable(db, ifExists);
        HomeworkBeanDao.dropTable(db, ifExists);
        HornBeanDao.dropTable(db, ifExists);
        IMMessageBeanDao.dropTable(db, ifExists);
        ImageGridViewBeanDao.dropTable(db, ifExists);
        ParentCircleListBeanDao.dropTable(db, ifExists);
        ParentCircleNewMsgBeanDao.dropTable(db, ifExists);
        SchMessageBeanDao.dropTable(db, ifExists);
        SchoolDataBeanDao.dropTable(db, ifExists);
        ShareFileBeanDao.dropTable(db, ifExists);
        StudentGroupDao.dropTable(db, ifExists);
        StudentScoreBeanDao.dropTable(db, ifExists);
        TempContactsBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named database file, running onCreate or onUpgrade as
        // its stored version requires, before the DaoMaster wraps it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw platform database in the greenDAO Database interface, so both constructors share
     * the registration path below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Registration must follow the super call, because registerDaoClass fills daoConfigMap,
        // which the base class holds. A DAO left out here is missing from every session made
        // later.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlbumImageBeanDao.class);
        registerDaoClass(AlbumInfoBeanDao.class);
        registerDaoClass(SemestersBeanDao.class);
        registerDaoClass(ZanListBeanDao.class);
        registerDaoClass(ApplyBeanDao.class);
        registerDaoClass(AttendanceBeanDao.class);
        registerDaoClass(ChildDao.class);
        registerDaoClass(ClassMsgBeanDao.class);
        registerDaoClass(ClazzDao.class);
        registerDaoClass(ContactsBeanDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(DiscussListBeanDao.class);
        registerDaoClass(ExamBeanDao.class);
        registerDaoClass(HomeworkBeanDao.class);
        registerDaoClass(HornBeanDao.class);
        registerDaoClass(IMMessageBeanDao.class);
        registerDaoClass(ImageGridViewBeanDao.class);
        registerDaoClass(ParentCircleListBeanDao.class);
        registerDaoClass(ParentCircleNewMsgBeanDao.class);
        registerDaoClass(SchMessageBeanDao.class);
        registerDaoClass(SchoolDataBeanDao.class);
        registerDaoClass(ShareFileBeanDao.class);
        registerDaoClass(StudentGroupDao.class);
        registerDaoClass(StudentScoreBeanDao.class);
        registerDaoClass(TempContactsBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one entity object per key within a session, so loading the same row
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick another identity scope; for example, IdentityScopeType.None skips the
     * per-session entity cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The platform calls this when the database is first created, which is why
            // createAllTables is passed ifNotExists false.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops and recreates, so every row in every table is lost. oldVersion and newVersion
            // are only logged, so a gap of one version and a gap of ten are handled the same way.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
