/*
 * Deprecated callbacks for first creation of a database and for upgrades between two version
 * numbers.
 */
package com.evsatro.mothership.dao;

import org.greenrobot.greendao.database.Database;

@Deprecated
public interface OnSQLiteDatabaseListener {

    /**
     * 数据库首次建立
     */
    void onCreate(Database database);

    /**
     * 数据库版本升级
     */
    void onUpgrade(Database database, int oldVersion, int newVersion);
}
