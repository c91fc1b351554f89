/*
 * Gives the base DaoManager a greenDAO master built on a writable database, which
 * YXYDataBaseHelper opens under the given name.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;

import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.generated.DaoMaster;

import org.greenrobot.greendao.AbstractDaoMaster;

class YXYDaoManager extends DaoManager {

    public YXYDaoManager(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    protected AbstractDaoMaster generateDaoMaster(Context context, String dbName) {
        return new DaoMaster(new YXYDataBaseHelper(context, dbName).getWritableDb());
    }

}
