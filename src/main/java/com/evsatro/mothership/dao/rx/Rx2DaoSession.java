/*
 * Wraps one greenDAO `AbstractDaoSession` and forwards each synchronous operation straight to it.
 * It also creates two `Rx2Transaction` helpers on first request and keeps them in volatile fields
 * for reuse. The plain helper carries no scheduler. The other helper subscribes its work on
 * `Schedulers.io()`.
 */
package com.evsatro.mothership.dao.rx;

import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class Rx2DaoSession {
    private AbstractDaoSession mDaoSession;
    private volatile Rx2Transaction mRxTxPlain;
    private volatile Rx2Transaction mRxTxIo;

    public Rx2DaoSession(AbstractDaoSession daoSession) {
        mDaoSession = daoSession;
    }

    /**
     * The returned transaction has no scheduler, so its observables run the work on the
     * subscribing thread. The instance is created on the first call and returned on later calls.
     */
    public Rx2Transaction rx2Plain() {
        if (mRxTxPlain == null) {
            mRxTxPlain = new Rx2Transaction(mDaoSession);
        }
        return mRxTxPlain;
    }

    /**
     * Transactions from this helper subscribe on `Schedulers.io()`, which moves database work off
     * the caller's thread.
     */
    public Rx2Transaction rx2Tx() {
        if (mRxTxIo == null) {
            mRxTxIo = new Rx2Transaction(mDaoSession, Schedulers.io());
        }
        return mRxTxIo;
    }

    public <T> long insert(T entity) {
        return mDaoSession.insert(entity);
    }

    public <T> long insertOrReplace(T entity) {
        return mDaoSession.insertOrReplace(entity);
    }

    public <T> void refresh(T entity) {
        mDaoSession.refresh(entity);
    }

    public <T> void update(T entity) {
        mDaoSession.update(entity);
    }

    public <T> void delete(T entity) {
        mDaoSession.delete(entity);
    }

    public <T> void deleteAll(Class<T> entityClass) {
        mDaoSession.deleteAll(entityClass);
    }

    /**
     * Loads one entity of the given class by its primary key through the session's DAO for that
     * class.
     */
    public <T, K> T load(Class<T> entityClass, K key) {
        return mDaoSession.load(entityClass, key);
    }
    public <T, K> List<T> loadAll(Class<T> entityClass) {
        return mDaoSession.loadAll(entityClass);
    }

    /**
     * `where` is a raw SQL clause for the entity's table, and the `selectionArg` values fill its
     * placeholders.
     */
    public <T, K> List<T> queryRaw(Class<T> entityClass, String where, String... selectionArg) {
        return mDaoSession.queryRaw(entityClass, where, selectionArg);
    }

    public <T> QueryBuilder<T> queryBuilder(Class<T> entityClass) {
        return mDaoSession.queryBuilder(entityClass);
    }

    public AbstractDao<?, ?> getDao(Class<? extends Object> entity) {
        return mDaoSession.getDao(entity);
    }

    public void runInTx(Runnable runnable) {
        mDaoSession.runInTx(runnable);
    }

    public <V> V callInTx(Callable<V> callable) throws Exception {
        return mDaoSession.callInTx(callable);
    }

    /**
     * Same transaction as `callInTx`, but declares no checked exception, so callers need no
     * try/catch.
     */
    public <V> V callInTxNoException(Callable<V> callable) {
        return mDaoSession.callInTxNoException(callable);
    }

    public Database getDatabase() {
        return mDaoSession.getDatabase();
    }

    public Collection<AbstractDao<?, ?>> getAllDaos() {
        return mDaoSession.getAllDaos();
    }

    public AsyncSession startAsyncSession() {
        return mDaoSession.startAsyncSession();
    }

    public AbstractDaoSession getDaoSession() {
        return mDaoSession;
    }
}
