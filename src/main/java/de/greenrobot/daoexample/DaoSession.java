/*
 * Sets up a session over a SQLite database holding one DAO, for download records. The constructor
 * copies that DAO's config from the given map, gives the copy an identity scope of the requested
 * type, builds the DAO with it and registers it under DownLoadRecord.
 */
package de.greenrobot.daoexample;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库操作管理器
 */

public class DaoSession extends AbstractDaoSession {

    private final  DaoConfig downLoadRecordDaoConfig;

    private final DownLoadRecordDao downLoadRecordDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMapMap) {
        super(db);
        // Works on a clone so the identity scope set next belongs to this session, not the map's
        // entry; a map without this DAO throws here.
        downLoadRecordDaoConfig = daoConfigMapMap.get(DownLoadRecordDao.class).clone();
        downLoadRecordDaoConfig.initIdentityScope(type);

        downLoadRecordDao = new DownLoadRecordDao(downLoadRecordDaoConfig, this);

        registerDao(DownLoadRecord.class, downLoadRecordDao);

    }

    /**
     * Empties the identity scope's cached records, so later reads come from the database.
     */
    public void clear() {
        downLoadRecordDaoConfig.getIdentityScope().clear();
    }

    public DownLoadRecordDao getDownLoadRecordDao() {
        return downLoadRecordDao;
    }

}
