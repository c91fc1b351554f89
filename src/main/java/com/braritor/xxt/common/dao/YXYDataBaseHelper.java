/*
 * Upgrades the app's greenDAO SQLite schema from one version to the next while keeping existing
 * rows where it can. onUpgrade walks a fall-through switch of per-version steps. For each table
 * whose layout changes, a step first copies its rows into a temporary table named after it with
 * the _TEMP suffix, then drops and recreates the real table, then copies back only the columns
 * both layouts share and drops the copy. backupData must run before the drop and restoreData after
 * the create, because restoreData finds the copy by the same derived name.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.braritor.xxt.bean.generated.AlbumImageBeanDao;
import com.braritor.xxt.bean.generated.AttendanceBeanDao;
import com.braritor.xxt.bean.generated.ChildDao;
import com.braritor.xxt.bean.generated.ClassMsgBeanDao;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.bean.generated.DaoMaster;
import com.braritor.xxt.bean.generated.DepartmentDao;
import com.braritor.xxt.bean.generated.HomeworkBeanDao;
import com.braritor.xxt.bean.generated.ParentCircleListBeanDao;
import com.braritor.xxt.bean.generated.ParentCircleNewMsgBeanDao;
import com.braritor.xxt.bean.generated.SchMessageBeanDao;
import com.braritor.xxt.bean.generated.SchoolDataBeanDao;
import com.braritor.xxt.bean.generated.StudentScoreBeanDao;
import com.braritor.xxt.bean.generated.TempContactsBeanDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级需要用到的类
 * 
 *         greenDao的OpenHelper,用于处理不同版本的数据库升级问题
 * 
 */

class YXYDataBaseHelper extends DaoMaster.OpenHelper {

    private static final String TAG = "YXYDataBaseHelper";
    /**
     * Suffix added to a table name to form its backup name; for example, a table named X is backed
     * up into X_TEMP by backupData and read back from X_TEMP by restoreData.
     */
    private static final String DEFAULT_TEMP = "_TEMP";
    private static volatile YXYDataBaseHelper mInstance;

    /**
     * Both constructors hand the database name, and optionally a cursor factory, straight to the
     * greenDAO OpenHelper.
     */
    public YXYDataBaseHelper(Context context, String name) {
        super(context, name);
    }

    public YXYDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    /**
     * Runs only for a database with no schema yet, so it skips the migration steps; the parent
     * creates the tables.
     */
    @Override
    public void onCreate(Database db) {
        Log.e(TAG, "onCreate 创建数据库表");
        super.onCreate(db);
    }

    /**
     * Runs when the stored schema version is lower than the one the app declares; each step
     * assumes that the steps for lower versions have already run.
     */
    @Override
    public void onUpgrade(Database db, int mOldVersion, int mNewVersion) {
        Log.e(TAG, "onUpgrade : oldVersion " + mOldVersion + " newVersion " + mNewVersion);
        // Cases fall through until a break. Old version 12 runs cases 12, 13 and 14. Old version 3
        // runs 3, 4 and 5, then stops at case 5's break, so cases 6 to 14 do not run for it.
        switch (mOldVersion) {
            case 0:

                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 1:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 2:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 3:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 4:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            // Drops and recreates every table in the current schema at once, so only
            // ClassMsgBean's rows are carried over; the rows of every other table are lost.
            case 5:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                // The backup must come before dropAllTables, since the drop removes the rows being
                // copied.
                backupData(db, ClassMsgBeanDao.class);

                DaoMaster.dropAllTables(db, true);
                DaoMaster.createAllTables(db, true);

                restoreData(db, ClassMsgBeanDao.class);

                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");
                break;
            // Rebuilds only the SchoolDataBean table, keeping the columns that still match.
            case 6:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                backupData(db, SchoolDataBeanDao.class);

                SchoolDataBeanDao.dropTable(db, true);
                SchoolDataBeanDao.createTable(db, true);

                restoreData(db, SchoolDataBeanDao.class);

                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 7:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                // The Department table is new at this step, so it is only created (if not already
                // there) and needs no backup.
                DepartmentDao.createTable(db, true);
                backupData(db, ContactsBeanDao.class);

                ContactsBeanDao.dropTable(db, true);
                ContactsBeanDao.createTable(db, true);

                restoreData(db, ContactsBeanDao.class);

                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 8:
                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作"); // 记得打印log
                backupData(db, ParentCircleListBeanDao.class);

                ParentCircleListBeanDao.dropTable(db, true);
                ParentCircleListBeanDao.createTable(db, true);

                restoreData(db, ParentCircleListBeanDao.class);

                Log.e(TAG,"mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 9:
                Log.e(TAG,"开始升级数据库版本:9");
                // Both tables are backed up together and restored together; each uses its own
                // _TEMP copy, so the order inside the varargs does not matter.
                backupData(db, ClassMsgBeanDao.class, AlbumImageBeanDao.class);

                ClassMsgBeanDao.dropTable(db, true);
                ClassMsgBeanDao.createTable(db, true);

                AlbumImageBeanDao.dropTable(db, true);
                AlbumImageBeanDao.createTable(db, true);

                restoreData(db, ClassMsgBeanDao.class, AlbumImageBeanDao.class);

                // Adds the school message table; with the if-not-exists flag set, this is harmless
                // if it already exists.
                SchMessageBeanDao.createTable(db,true);     // 创建表
                ClassMsgBeanDao.dropTable(db, true);

                Log.e(TAG,"升级数据库版本9完成");

            case 10:
                Log.e(TAG,"开始升级数据库版本:10");
                Log.e(TAG,"升级数据库版本10->11完成，新版本为11");

            case 11:
                Log.e(TAG,"开始升级数据库版本:11");

                // 消除表结构的不同
                if (!isFieldExist(db, "SchoolMessageTable", "envelopeId")) {
                    // Runs when the stored CREATE statement lacks envelopeId or the table is
                    // missing; there is no backup here, so any existing school message rows are
                    // discarded.
                    SchMessageBeanDao.dropTable(db, true);
                    SchMessageBeanDao.createTable(db,true);
                }
                Log.e(TAG,"升级数据版本11->12完成,新版本为12");

            case 12:
                Log.e(TAG,"开始升级数据库版本:12"); // 记得打印log

                // Same pattern as case 6, now also rebuilding StudentScoreBean; the backup temp
                // names are distinct per table, so both copies coexist.
                backupData(db, StudentScoreBeanDao.class, SchoolDataBeanDao.class);

                StudentScoreBeanDao.dropTable(db, true);
                StudentScoreBeanDao.createTable(db, true);

                SchoolDataBeanDao.dropTable(db, true);
                SchoolDataBeanDao.createTable(db, true);

                restoreData(db, StudentScoreBeanDao.class, SchoolDataBeanDao.class);

                Log.e(TAG,"升级数据库版本12 -> 13 完成，新版本为 13"); // 记得打印log

            case 13:
                Log.d(TAG, "onUpgrade: 开始升级数据库版本:oldVersion 13"); // 记得打印log

                // Rebuilds three existing tables with their rows kept, then creates three new
                // empty tables, so they are present for the case 14 step and later.
                backupData(db, ChildDao.class, ContactsBeanDao.class, SchMessageBeanDao.class);

                ChildDao.dropTable(db, true);
                ChildDao.createTable(db, true);

                ContactsBeanDao.dropTable(db,true);
                ContactsBeanDao.createTable(db,true);

                SchMessageBeanDao.dropTable(db,true);
                SchMessageBeanDao.createTable(db,true);

                restoreData(db, ChildDao.class, ContactsBeanDao.class, SchMessageBeanDao.class);

                // 添加考勤、作业、家长圈新消息的表
                AttendanceBeanDao.createTable(db,true);
                HomeworkBeanDao.createTable(db,true);
                ParentCircleNewMsgBeanDao.createTable(db,true);

                Log.e(TAG,"升级数据版本13->14完成,新版本为14");
            case 14:
                Log.d(TAG,"onUpgrade: 开始升级数据库版本:oldVersion 14");  // 记得打印log
                // Last step; it only adds a table, and the break ends the chain.
                TempContactsBeanDao.createTable(db,true);
                break;
        }

    }

    /**
     * Same as the Database overload but goes through the session's database.
     */
    @Deprecated
    public void execSQL(AbstractDaoSession daoSession, String... sqls) {
        for (String sql : sqls) {
            Log.d(TAG, "执行的SQL是:\n" + sql);
            daoSession.getDatabase().execSQL(sql);
        }
    }

    /**
     * 自定义方法，用于执行SQL语句
     *
     * @param db
     *            执行SQL的database
     * @param sqls
     *            执行的SQL语句，以";"结束
     */
    public void execSQL(Database db, String... sqls) {
        // Runs the statements in order, logging each one first; an exception from any statement
        // propagates, and the ones after it are not run.
        for (String sql : sqls) {
            Log.d(TAG, "执行的SQL是:\n" + sql);
            db.execSQL(sql);
        }
    }

    /**
     * 备份表数据
     * @param daoClasses 待备份表的Dao
     */
    @SafeVarargs
    private final void backupData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {

        DaoConfig daoConfig;

        // A fresh DaoConfig is built per class to read its table name; the backup name is that
        // name plus _TEMP.
        for (int i=0; i<daoClasses.length; i++) {

            // 获取待备份表的DaoConfig
            daoConfig = daoConfig = new DaoConfig(db, daoClasses[i]);

            // 备份后在DB中的表名
            String bakTableName = daoConfig.tablename.concat(DEFAULT_TEMP);

            backupData(db, daoConfig, bakTableName);
        }
    }

    /**
     * 备份表数据
     * @param fromDao 待备份表的Dao
     * @param toTableName 备份后存放表的名字，不能为null
     */
    private void backupData(Database db,
                                   Class<? extends AbstractDao<?, ?>> fromDao,
                                   @NonNull String toTableName) {
        // Same as the DaoConfig overload, with the config built from the DAO class.
        backupData(db, new DaoConfig(db, fromDao), toTableName);
    }

    /**
     * 备份表数据
     * @param daoConfig 待备份表的DaoConfig
     * @param toTableName 备份后存放表的名字，不能为null
     */
    private void backupData(Database db, DaoConfig daoConfig, @NonNull String toTableName) {
        // 待备份的原始表名
        String fromTableName = daoConfig.tablename;
        // 原始表是否存在
        if (!isTableExist(db, fromTableName, false)) {
            // 不存在就直接不备份
            Log.d(TAG, "backupData: " + fromTableName + " 表不存在");
            // With no source table there is no _TEMP copy, so the matching restoreData call later
            // finds nothing and skips.
            return;
        }
        // 备份表是否已经存在
        if (isTableExist(db, toTableName, true)) {
            // 如果存在，就先删除原有的备份表
            Log.d(TAG, "backupData: "+toTableName+" 备份表存在");
            // An old copy left over from an earlier run would make CREATE TABLE fail, so it is
            // removed first.
            execSQL(db, "DROP TABLE " + toTableName);
            Log.d(TAG, "backupData: 删除备份表 " + toTableName);
        }

        // SQL语句
        String backupSql;

        try {
            // In SQLite, CREATE TEMPORARY TABLE AS SELECT copies column names and rows but not
            // keys or constraints. The table lives in the connection's temp schema, which is why
            // existence checks for it look in sqlite_temp_master.
            backupSql = "CREATE TEMPORARY TABLE " + toTableName + " AS SELECT * FROM "
                + fromTableName + ";";
            // 执行备份操作
            execSQL(db, backupSql);
        } catch (SQLException e) {
            // The error is logged and not rethrown, so the upgrade goes on; restoreData then finds
            // no copy and the recreated table stays empty.
            Log.e(TAG, "backupData: 创建备份表失败:" + toTableName);
            e.printStackTrace();
        }
    }

    /**
     * 从临时表恢复数据
     * @param to 要恢复数据的Dao
     */
    @SafeVarargs
    private final void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... to) {
        DaoConfig daoConfig;
        // 备份的表名
        String bakTableName;

        // Must run after the real tables are recreated, because the column list comes from the new
        // DAO config.
        for (int i=0; i<to.length; i++) {
            // 新表的配置
            daoConfig = new DaoConfig(db, to[i]);

            // 获取在DB中的表名
            bakTableName = daoConfig.tablename.concat(DEFAULT_TEMP);

            restoreData(db, bakTableName, daoConfig);
        }
    }

    /***
     * 从临时表恢复数据
     * @param from 要恢复的数据的表名
     * @param toTableDao 恢复后存放表的Dao
     */
    private void restoreData(Database db, @NonNull String from, Class<? extends AbstractDao<?, ?>> toTableDao) {
        // Lets a caller restore from a backup whose name is not the default tablename plus _TEMP.
        restoreData(db, from, new DaoConfig(db, toTableDao));
    }

    /**
     * 从备份表恢复数据
     * @param fromTableName 备份表的表名
     * @param toConfig 恢复后的表配置
     */
    private void restoreData(Database db, @NonNull String fromTableName, DaoConfig toConfig) {

        // 备份后在DB中的表是否存在
        if (!isTableExist(db, fromTableName, true)) {
            // 表不存在就不恢复
            Log.d(TAG, "restoreData: " + fromTableName + " 表不存在");
            // Covers tables that were absent before the upgrade or whose backup failed; the new
            // table is simply left empty.
            return;
        }

        String columnSQL;
        String restoreSql;

        try {

            // 备份表中的列
            List<String> bakColumns = getColumnsFromTable(db, fromTableName);
            // 保留的列
            List<String> remainColumns = new ArrayList<>();

            // 找到新表、旧表（备份表）共有的列
            for (int i=0; i<toConfig.properties.length; i++) {
                // Keeps only columns present in both layouts. For example, a backup with A, B, C
                // and a new layout with A, C, D gives A, C: B's data is dropped and D takes its
                // default.
                String colName = toConfig.properties[i].columnName;
                if (bakColumns.contains(colName)) {
                    remainColumns.add(colName);
                }
            }

            // When no columns are shared, nothing is copied, but the backup is still dropped
            // below.
            if (remainColumns.size() > 0) {
                // 存在共有的列，则恢复数据到新表

                // 列名拼接
                columnSQL = TextUtils.join(",", remainColumns);

                // REPLACE INTO lets a copied row overwrite an existing row with the same unique
                // key instead of failing; with the example above it reads REPLACE INTO T (A,C)
                // SELECT A,C FROM T_TEMP.
                restoreSql = "REPLACE INTO " + toConfig.tablename + " ("
                    + columnSQL + ") SELECT " + columnSQL + " FROM " + fromTableName + ";";

                // If this statement throws, the error reaches onUpgrade's caller, which rolls the
                // whole upgrade back, so the old tables and their rows stay.
                execSQL(db, restoreSql);
                Log.d(TAG, "restoreData: 恢复数据");
            }
            // 删除备份表
            execSQL(db, "DROP TABLE " + fromTableName);

            Log.d(TAG, "restoreData: 删除备份表");

        } catch (SQLException e) {
            Log.e(TAG, "restoreData: 恢复数据失败:");
            e.printStackTrace();
            // Rethrown, unlike in backupData, so a failed restore aborts the upgrade.
            throw e;
        }
    }

    /**
     * 获取表中的所有列名
     * @param tableName 要获取列名的表名
     * @return 列的集合
     */
    private List<String> getColumnsFromTable(Database db, String tableName) {
        List<String> columns = null;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still reports the column names, which is all that is
            // needed here.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 0", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                columns = Arrays.asList(cursor.getColumnNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }

            // Any failure or an empty result yields an empty list, which makes restoreData copy
            // nothing.
            if (null == columns) {
                columns = new ArrayList<>();
            }
        }
        return columns;
    }

    /**
     * 判断某数据字段是否存在
     * @param tableName 表名
     * @param filedName 字段名
     * @return 如果字段存在为true，不存在为false
     */
    private boolean isFieldExist(Database db, String tableName, String filedName) {
        // Reads the table's stored CREATE statement from sqlite_master and tests the field by
        // plain substring. Any occurrence counts, so a name that only appears inside another name
        // or a constraint also gives true.
        String findSql = String.format(
            "select sql from sqlite_master where type = 'table' and name = '%s'", tableName);
        Cursor cursor = db.rawQuery(findSql, null);

        String sql = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    sql = cursor.getString(cursor.getColumnIndex("sql"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        Log.d(TAG, "isFieldExist: 建表语句：" + sql);
        // A null statement means the table itself does not exist, which is also reported as false.
        if (sql == null || (!sql.contains(filedName))) {
            Log.e(TAG, "isFieldExist: " + tableName + " 表的 " + filedName + " 字段不存在");
            return false;
        }
        Log.e(TAG, "isFieldExist: " + tableName + " 表的 " + filedName + " 字段存在");
        return true;
    }

    /**
     * 判断某表是否存在
     * @param isTempTable 是否为临时表
     */
    private boolean isTableExist(Database db, String tableName, boolean isTempTable) {
        boolean result = false;
        // Temporary tables are listed in sqlite_temp_master and ordinary ones in sqlite_master, so
        // the flag must match how the table was created.
        String master = isTempTable ? "sqlite_temp_master" : "sqlite_master";
        String sql = "SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[] { "table", tableName });
            // No cursor or no row leaves the result false; a query exception is printed and also
            // gives false.
            if (cursor == null || !cursor.moveToFirst()) {
                return result;
            }
            int count = cursor.getInt(0);
            result = (count > 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
