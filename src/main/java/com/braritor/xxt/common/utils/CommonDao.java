/*
 * Static helpers for inserts, deletes and queries against the current user's DAO service. query
 * and queryCount both build on generateQueryBuilder, so they filter the same way.
 */
package com.braritor.xxt.common.utils;

import android.content.Context;

import com.braritor.xxt.common.dao.UserManager;
import com.evsatro.mothership.dao.MSDaoService;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 当前用户数据库(老师按用户id,家长按孩子id)的常用增删查
 * 主键已存在的插入会替换该行
 */
public class CommonDao {

    /**
     * Fetched from UserManager on every call and never cached, so after a user switch the next
     * call goes to the newly active database.
     */
    private static MSDaoService dao(Context context) {
        return UserManager.getInstance(context).getDaoService();
    }

    public static <T> long insert(Context context, T entity) {
        return dao(context).insert(entity);
    }

    /**
     * 在一个事务里插入整个列表; null(如加载更多时没有网络数据)什么也不插入
     */
    public static <T> void insert(Context context, final List<T> entities) {
        if (entities == null) return;
        // Fetched once, so the transaction and every insert inside it use the same service.
        final MSDaoService dao = dao(context);
        dao.runInTx(new Runnable() {
            @Override
            public void run() {
                for (T entity : entities) {
                    dao.insert(entity);
                }
            }
        });
    }

    public static <T> void delete(Context context, T entity) {
        dao(context).delete(entity);
    }

    /**
     * 所有条件同时满足
     */
    public static <T> QueryBuilder<T> generateQueryBuilder(Context context, Class<T> entityClass,
                                                           WhereCondition cond, WhereCondition... condMore) {
        return dao(context).query(entityClass).where(cond, condMore);
    }

    public static <T> List<T> query(Context context, Class<T> entityClass,
                                    WhereCondition cond, WhereCondition... condMore) {
        // list() loads every matching row into memory.
        return generateQueryBuilder(context, entityClass, cond, condMore).list();
    }

    public static <T> long queryCount(Context context, Class<T> entityClass,
                                      WhereCondition cond, WhereCondition... condMore) {
        // count() returns the number of matching rows without loading them.
        return generateQueryBuilder(context, entityClass, cond, condMore).count();
    }
}
