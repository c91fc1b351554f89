/*
 * Creates and upgrades the app's greenDAO-backed SQLite schema through one shared
 * OnSQLiteDatabaseListener. onCreate builds every table known to DaoMaster. onUpgrade walks a
 * switch on the old version whose cases fall through, so one call applies each later step in order
 * until it reaches a break. The steps change the schema through exeSQL, which runs raw statements
 * on the session's database, and through isFieldExist, which reads a table's CREATE statement from
 * sqlite_master. Case 5 keeps ClassMsgBean rows across a full drop and rebuild by loading them
 * first and inserting them again afterward.
 */
package com.braritor.xxt.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.braritor.xxt.base.dao.OnSQLiteDatabaseListener;
import com.braritor.xxt.bean.ClassMsgBean;
import com.braritor.xxt.bean.ClassMsgBeanDao;
import com.braritor.xxt.bean.DaoMaster;
import com.braritor.xxt.bean.DepartmentDao;
import com.braritor.xxt.bean.SchMessageBeanDao;

import de.greenrobot.dao.AbstractDaoSession;

import java.util.ArrayList;
import java.util.List;

public class YXYDataBaseHelper implements OnSQLiteDatabaseListener {

    private static volatile YXYDataBaseHelper mInstance;
    private static final String TAG = "YXYDataBaseHelper";

    /**
     * Builds the single instance on first use; the method-level lock stops two threads from each
     * creating one.
     */
    public static synchronized YXYDataBaseHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YXYDataBaseHelper();
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate 创建数据库表");
        // Passing true makes greenDAO use CREATE TABLE IF NOT EXISTS, so tables that already exist
        // are left as they are.
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(AbstractDaoSession daoSession, int mOldVersion, int mNewVersion) {
        Log.e(TAG, "onUpgrade : oldVersion " + mOldVersion + " newVersion " +mNewVersion);
        // 各版本的升级步骤依次向下执行
        switch (mOldVersion){
            case 0:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");

                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 1:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");

                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 2:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");

                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");
            case 3:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");

                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 4:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");

                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");

            case 5:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");
                // The list starts empty, so a failed read below leaves nothing to reinsert rather
                // than a null list.
                List<ClassMsgBean> classMsgBeenList = new ArrayList<ClassMsgBean>();
                try {
                    List<ClassMsgBean> temp = daoSession.loadAll(ClassMsgBean.class);
                    classMsgBeenList.addAll(temp);
                } catch (Exception e) {
                    // 读取失败时不迁移旧数据
                }
                Log.e(TAG, "校园通知数据数量：ClassMsgBean size: " + classMsgBeenList.size());
                // Order matters here: the rows must be in memory before this drop. The two legacy
                // tables that DaoMaster does not know are dropped by name before every table is
                // recreated empty.
                DaoMaster.dropAllTables(daoSession.getDatabase(), true);
                String dropOldContactSQL = "drop table if exists ContactsBean";
                String dropOldClazzSQL = "drop table if exists Clazz";
                exeSQL(daoSession, dropOldContactSQL, dropOldClazzSQL);
                DaoMaster.createAllTables(daoSession.getDatabase(), true);

                // Each saved row is written back into the freshly created ClassMsgBean table.
                for (ClassMsgBean bean : classMsgBeenList) {
                    daoSession.insert(bean);
                }
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");
                // This break ends the chain, so an upgrade entering at version 5 or lower stops
                // here and runs none of the steps under cases 6 to 11.
                break;
            case 6:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");
                // 在 SCHOOL_DATA_BEAN 中添加 readState 字段，默认-1
                String addNewOneColumnSQLForSDB = " alter table \"SCHOOL_DATA_BEAN\" add readState int default -1";
                // Existing rows get -1 in the new readState column through the default clause.
                exeSQL(daoSession, addNewOneColumnSQLForSDB);
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");


            case 7:
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");
                // 创建部门表，并在通讯录表中添加 departmentId 字段
                DepartmentDao.createTable(daoSession.getDatabase(), true);

                String addNewOneColumnSQLForCB = " alter table \"ContactsTable\" add departmentId text";
                exeSQL(daoSession, addNewOneColumnSQLForCB);
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");


            case 8:

                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作");
                //在 家长圈bean 添增加一个字段 isTeacher   默认false
                String addNewColunmToTable = " alter table \"ParentCircleListBean\" add isTeacher boolean default false";
                exeSQL(daoSession, addNewColunmToTable);
                Log.e(TAG, "mOldVersion: " + mOldVersion + " 升级操作  完成");
            case 9:
                Log.i(TAG, "开始升级数据库版本:" + 9);
                //在ClassMsgBean 表中添加isGroupType字段 和 urls 字段
                String addNewColumnSQL = " alter table \"ClassMsgBean\" add isGroupType text";
                exeSQL(daoSession, addNewColumnSQL);
                // The same variable now holds the urls statement, which runs only after the
                // AlbumImageBean change below.
                addNewColumnSQL = " alter table \"ClassMsgBean\" add urls text";

                // 相册表增加 createrId 字段，默认值为空字符串
                String addCreaterIdColumnToAlbum = " alter table \"AlbumImageBean\" add createrId text default '' ";
                exeSQL(daoSession, addCreaterIdColumnToAlbum);
                //添加列
                exeSQL(daoSession, addNewColumnSQL);
                // 创建校园消息表并删除 ClassMsgBean 表
                SchMessageBeanDao.createTable(daoSession.getDatabase(), true);
                // ClassMsgBean is dropped after its two new columns were added, and
                // SchoolMessageTable is created just before that.
                ClassMsgBeanDao.dropTable(daoSession.getDatabase(), true);
                Log.i(TAG, "升级数据库版本9完成");
            case 10:
                Log.i(TAG, "开始升级数据库版本:" + 10);
                Log.i(TAG, "升级数据库版本10->11完成");

            case 11:
                Log.i(TAG, "开始升级数据库版本:" + 11);
                // SchoolMessageTable 中没有 envelopeId 字段时删除并重建表
                if (!isFieldExist(daoSession, "SchoolMessageTable", "envelopeId")) {
                    SchMessageBeanDao.dropTable(daoSession.getDatabase(), true);
                    SchMessageBeanDao.createTable(daoSession.getDatabase(), true);
                }

                Log.i(TAG, "升级数据版本11->12完成,新版本为12");
                break;
            default:
                break;
        }
    }

    /**
     * Runs each statement on the session's database in the order given; an error from execSQL
     * propagates, and the statements after it do not run.
     */
    public void exeSQL(AbstractDaoSession daoSession, String... sqls) {
        for (String sql : sqls) {
            Log.d(TAG, "执行的SQL是:\n" + sql);
            daoSession.getDatabase().execSQL(sql);
        }
    }

    /**
     * Looks up the table's row in sqlite_master and returns true only when its stored CREATE text
     * contains fieldName. The test is a plain substring match on that whole text.
     */
    private boolean isFieldExist(AbstractDaoSession daoSession, String tableName, String fieldName) {
        String querySql = String.format("select sql from sqlite_master where type = 'table' and name = '%s'", tableName);
        Cursor cursor = daoSession.getDatabase().rawQuery(querySql, null);
        String createTableSql = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    createTableSql = cursor.getString(cursor.getColumnIndex("sql"));
                }
            }

        } finally {
            // The cursor is closed in finally, so it is released even if reading the column
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        Log.d(TAG, "isFieldExist: 建表语句：" + createTableSql);

        // A missing table leaves createTableSql null, which yields false.
        if (createTableSql != null && createTableSql.contains(fieldName)) {
            Log.e(TAG, "isFieldExist: " + tableName + " 表的 " + fieldName + " 字段存在");
            return true;
        } else {
            Log.e(TAG, "isFieldExist: " + tableName + " 表的 " + fieldName + " 字段不存在");
            return false;
        }
    }


}
