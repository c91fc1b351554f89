package com.braritor.xxt.base.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * 数据库建立与升级的回调（greenDAO 2 的数据库）
 */
public interface OnSQLiteDatabaseListener {

    /**
     * 数据库首次建立
     */
    void onCreate(SQLiteDatabase db);

    /**
     * 数据库版本升级，daoSession 连着要升级的数据库
     */
    void onUpgrade(AbstractDaoSession daoSession, int oldVersion, int newVersion);
}
