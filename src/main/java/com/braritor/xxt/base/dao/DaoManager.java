/*
 * Serves one named database through a single greenDAO session that every method shares. The
 * constructor opens the database through the subclass, starts the session and registers itself
 * under the name. Single-entity calls go straight to the session, while batch forms loop over the
 * entities inside one session transaction. Each rx form wraps the matching plain call in
 * Observable.fromCallable, and each io form is built on its Sync form.
 */
package com.braritor.xxt.base.dao;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoHolder;
import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.dao.rx.Rx2QueryBuilder;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 一个数据库（按名字）的 {@link MSDaoService}：子类给出打开它的 DaoMaster。
 * 建立后即登记在 {@link MSDaoHolder}，同名的数据库只打开一次。
 * rx 方法在订阅时才执行；不带 Sync 的在 io 线程执行，带 Sync 的在订阅者的线程执行。
 */
public abstract class DaoManager implements MSDaoService {

    private final String mDbName;
    private final AbstractDaoSession mDaoSession;

    public DaoManager(Context context, String dbName) {
        mDbName = dbName;
        // Called from the constructor, so a subclass implementation runs before the subclass's own
        // fields are initialised and may rely only on its arguments.
        mDaoSession = generateDaoMaster(context, dbName).newSession();
        // Registered only after the session is open, so a manager found in the holder already has
        // its session.
        MSDaoHolder.put(dbName, this);
    }

    /**
     * 打开名为 dbName 的数据库（必要时建表或升级）并返回它的 DaoMaster
     */
    protected abstract AbstractDaoMaster generateDaoMaster(Context context, String dbName);

    public String getDbName() {
        return mDbName;
    }

    public AbstractDaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 主键已存在时替换该行
     */
    @Override
    public <T> long insert(T entity) {
        return mDaoSession.insertOrReplace(entity);
    }

    @Override
    public <T> void update(T entity) {
        mDaoSession.update(entity);
    }

    @Override
    public <T> void delete(T entity) {
        mDaoSession.delete(entity);
    }

    @Override
    public <T> void deleteAll(Class<T> entityClass) {
        mDaoSession.deleteAll(entityClass);
    }

    @Override
    public <T> List<T> loadAll(Class<T> entityClass) {
        return mDaoSession.loadAll(entityClass);
    }

    @Override
    public <T> QueryBuilder<T> query(Class<T> entityClass) {
        return mDaoSession.queryBuilder(entityClass);
    }

    @Override
    public void runInTx(Runnable runnable) {
        mDaoSession.runInTx(runnable);
    }

    @Override
    public <V> V callInTx(Callable<V> callable) throws Exception {
        return mDaoSession.callInTx(callable);
    }

    @Override
    public void close() {
        // Only the database is closed; the session field and the registration under the name stay
        // as they are.
        mDaoSession.getDatabase().close();
    }

    /**
     * Inserts every element in one transaction, so when one insert throws the transaction is
     * rolled back and the exception propagates. It returns the caller's own container, which the
     * Observable then emits.
     */
    private <T> T insertAll(T entities, Iterable<?> all) {
        mDaoSession.runInTx(() -> {
            for (Object e : all) {
                insert(e);
            }
        });
        return entities;
    }

    /**
     * Same pattern as insertAll, using update.
     */
    private <T> T updateAll(T entities, Iterable<?> all) {
        mDaoSession.runInTx(() -> {
            for (Object e : all) {
                update(e);
            }
        });
        return entities;
    }

    /**
     * Same pattern as insertAll, using delete.
     */
    private <T> T deleteAllOf(T entities, Iterable<?> all) {
        mDaoSession.runInTx(() -> {
            for (Object e : all) {
                delete(e);
            }
        });
        return entities;
    }

    @Override
    public <T> Observable<T> rxInsertSyn(T entities) {
        // fromCallable defers the insert until subscription, and an exception becomes onError
        // instead of being thrown to the caller.
        return Observable.fromCallable(() -> {
            insert(entities);
            return entities;
        });
    }

    @Override
    public <T> Observable<T> rxInsert(T entities) {
        // The emission also arrives on the io thread unless the subscriber adds observeOn.
        return rxInsertSyn(entities).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<T> rxUpdate(T entities) {
        return rxUpdateSync(entities).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<T> rxUpdateSync(T entities) {
        return Observable.fromCallable(() -> {
            update(entities);
            return entities;
        });
    }

    @Override
    public <T> Observable<T> rxDelete(T entity) {
        return rxDeleteSync(entity).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<T> rxDeleteSync(T entity) {
        return Observable.fromCallable(() -> {
            delete(entity);
            return entity;
        });
    }

    @Override
    @SafeVarargs
    public final <T> Observable<Object[]> rxInsertSync(T... entities) {
        // The varargs array is cast to Object[] to fit the declared type and wrapped again for the
        // loop. With no arguments the transaction is empty and an empty array is emitted.
        return Observable.fromCallable(() -> insertAll((Object[]) entities, Arrays.asList(entities)));
    }

    @Override
    public <T> Observable<Iterable<T>> rxInsertSync(Iterable<T> entities) {
        // The same Iterable is looped and then emitted, so subscribers receive the object they
        // passed in, after its elements are inserted.
        return Observable.fromCallable(() -> insertAll(entities, entities));
    }

    @Override
    @SafeVarargs
    public final <T> Observable<Object[]> rxUpdateSync(T... entities) {
        return Observable.fromCallable(() -> updateAll((Object[]) entities, Arrays.asList(entities)));
    }

    @Override
    public <T> Observable<Iterable<T>> rxUpdateSync(Iterable<T> entities) {
        return Observable.fromCallable(() -> updateAll(entities, entities));
    }

    @Override
    @SafeVarargs
    public final <T> Observable<Object[]> rxDeleteInTxSync(T... entities) {
        return Observable.fromCallable(() -> deleteAllOf((Object[]) entities, Arrays.asList(entities)));
    }

    @Override
    public <T> Observable<Iterable<T>> rxDeleteInTxSync(Iterable<T> entities) {
        return Observable.fromCallable(() -> deleteAllOf(entities, entities));
    }

    @Override
    @SafeVarargs
    public final <T> Observable<Object[]> rxInsert(T... entities) {
        return rxInsertSync(entities).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<Iterable<T>> rxInsert(Iterable<T> entities) {
        return rxInsertSync(entities).subscribeOn(Schedulers.io());
    }

    @Override
    @SafeVarargs
    public final <T> Observable<Object[]> rxUpdate(T... entities) {
        return rxUpdateSync(entities).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<Iterable<T>> rxUpdate(Iterable<T> entities) {
        return rxUpdateSync(entities).subscribeOn(Schedulers.io());
    }

    @Override
    @SafeVarargs
    public final <T> Observable<Object[]> rxDeleteInTx(T... entities) {
        return rxDeleteInTxSync(entities).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<Iterable<T>> rxDeleteInTx(Iterable<T> entities) {
        return rxDeleteInTxSync(entities).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<Class<T>> rxDeleteAll(Class<T> entityClass) {
        return rxDeleteAllSync(entityClass).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<Class<T>> rxDeleteAllSync(Class<T> entityClass) {
        // Emits the class passed in after its table has been cleared.
        return Observable.fromCallable(() -> {
            deleteAll(entityClass);
            return entityClass;
        });
    }

    @Override
    public <T> Observable<List<T>> rxLoadAll(Class<T> entityClass) {
        return rxLoadAllSync(entityClass).subscribeOn(Schedulers.io());
    }

    @Override
    public <T> Observable<List<T>> rxLoadAllSync(Class<T> entityClass) {
        // The list is read only at subscription, so each subscription loads the table again.
        return Observable.fromCallable(() -> loadAll(entityClass));
    }

    @Override
    public <T> Rx2QueryBuilder<T> rxQuery(Class<T> entityClass) {
        // Wraps the session's query builder; when its queries run is decided by Rx2QueryBuilder.
        return new Rx2QueryBuilder<>(query(entityClass));
    }
}
